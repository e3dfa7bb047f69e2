// Stand-in for an ads SDK internal (not served by any registry): an executor.
package m4;

import java.util.concurrent.Executor;

public interface gk extends il0, Executor {
}
