// Stand-in for an ads SDK internal (not served by any registry): an event receiver.
package m4;

public interface eu {
    void c0(s31 event);
}
