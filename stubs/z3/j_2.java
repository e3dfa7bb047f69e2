// Stand-in for a Play services internal (not served by any registry): a messenger IPC client: its pending requests by id.
package z3;

import android.util.SparseArray;

public abstract class j_2 {
    public final SparseArray<o_2> e = new SparseArray<>();

    public abstract void c();
}
