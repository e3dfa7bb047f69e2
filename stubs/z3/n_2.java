// Stand-in for a Play services internal (not served by any registry): a messenger IPC error.
package z3;

public class n_2 extends Exception {
    public n_2(int code, String message) {
        super(message);
    }
}
