// Stand-in for an ads SDK internal (not served by any registry): a value receiver.
package m4;

public interface fz {
    void j(i00 value);
}
