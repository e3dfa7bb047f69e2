// Stand-in for an ads SDK internal (not served by any registry): a request dispatcher.
package m4;

import java.util.concurrent.BlockingQueue;

public class yx0 {
    public BlockingQueue<v_2> n;
}
