// Stand-in for an ads SDK internal (not served by any registry): a scheduler.
package m4;

public class yp {
}
