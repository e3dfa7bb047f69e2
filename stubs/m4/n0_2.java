// Stand-in for an ads SDK internal (not served by any registry): a constructor marker.
package m4;

public class n0_2 {
}
