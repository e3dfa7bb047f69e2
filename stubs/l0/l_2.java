// Stand-in for an ads SDK internal (not served by any registry): a fetch result: two counts.
package l0;

public class l_2 {
    public int a;
    public int b;
}
