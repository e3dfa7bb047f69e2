// Stand-in for an ads SDK internal (not served by any registry): a load-error listener.
package m4;

import java.io.IOException;

public interface bm {
    void g(String event, IOException error);

    void a(String event, IOException error);
}
