// Stand-in for an ads SDK internal (not served by any registry): a load callback type.
package m4;

public interface sy0 {
}
