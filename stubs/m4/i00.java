// Stand-in for an ads SDK internal (not served by any registry): a value.
package m4;

public class i00 {
}
