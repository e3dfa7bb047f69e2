// Stand-in for an ads SDK internal (not served by any registry): fetched content.
package m4;

public class m11 {
    public int k;

    public m11(Object r, Object s, Object t, Object u, Object v, Object w, Object x, Object a) {
    }

    public void d() {
    }
}
