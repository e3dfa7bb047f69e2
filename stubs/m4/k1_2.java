// Stand-in for an ads SDK internal (not served by any registry): a content queue.
package m4;

import java.util.ArrayList;
import java.util.List;

public class k1_2 {
    public final Object c = new Object();
    public final List<m11> b = new ArrayList<>();

    public void e(m11 content) {
        synchronized (c) {
            b.add(content);
        }
    }
}
