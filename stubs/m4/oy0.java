// Stand-in for an ads SDK internal (not served by any registry): a load source.
package m4;

public class oy0 {
    public sy0 q;
}
