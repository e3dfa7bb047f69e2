// Stand-in for an ads SDK internal (not served by any registry): an event listener.
package m4;

import java.util.Map;

public interface i8_2 {
    void K(String event, Map params);
}
