// Stand-in for an ads SDK internal (not served by any registry): an ad web view.
package m4;

public class vn {
    public View m;

    public interface View {
        ho b0();
    }
}
