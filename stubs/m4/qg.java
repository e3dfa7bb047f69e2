// Stand-in for an ads SDK internal (not served by any registry): an event owner.
package m4;

public class qg {
    public Object r;
}
