// Stand-in for an ads SDK internal (not served by any registry): an event owner.
package m4;

public class zg0 {
    public Sink c;

    public interface Sink {
        void I(ah0 event);
    }
}
