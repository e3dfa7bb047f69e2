// Stand-in for an ads SDK internal (not served by any registry): a value holder node.
package m4;

public class nk {
    public Object n;
    public Object o;

    public nk(n0_2 marker) {
    }
}
