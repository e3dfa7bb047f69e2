// Stand-in for an ads SDK internal (not served by any registry): a listener holder.
package m4;

public class t0_2 {
    public Object o;
}
