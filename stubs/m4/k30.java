// Stand-in for an ads SDK internal (not served by any registry): a data source.
package m4;

public interface k30 {
    Object d();
}
