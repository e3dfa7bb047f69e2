// Stand-in for an ads SDK internal (not served by any registry): a content fetch task.
package m4;

import android.view.View;

public abstract class q11 {
    public Object r, s, t, u, v, w, x, A;
    public String y;
    public k1_2 p;

    public abstract l0.l_2 a(View view, m11 content);
}
