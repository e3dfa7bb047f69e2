// Stand-in for a Play services internal (not served by any registry): a pending messenger IPC request.
package z3;

public abstract class o_2 {
    public int a;

    public abstract void c(n_2 error);
}
