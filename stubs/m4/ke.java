// Stand-in for an ads SDK internal (not served by any registry): an event source.
package m4;

public class ke {
    public Object p;
}
