// Stand-in for an ads SDK internal (not served by any registry): an executor type.
package m4;

public interface il0 {
}
