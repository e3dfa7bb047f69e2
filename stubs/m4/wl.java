// Stand-in for an ads SDK internal (not served by any registry): a player.
package m4;

import java.lang.ref.WeakReference;

public class wl {
    public WeakReference<ml> v;
    public bm w;
    public State r;

    public static class State {
        public boolean k;
    }
}
