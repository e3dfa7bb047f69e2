// Stand-in for an ads SDK internal (not served by any registry): a queued request.
package m4;

public class v_2 {
}
