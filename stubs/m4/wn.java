// Stand-in for an ads SDK internal (not served by any registry): a message handler.
package m4;

public class wn {
    public vn a;
}
