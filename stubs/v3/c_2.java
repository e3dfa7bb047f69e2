// Stand-in for an ads SDK internal (not served by any registry): an overlay owner.
package v3;

public class c_2 {
    public Object c;
}
