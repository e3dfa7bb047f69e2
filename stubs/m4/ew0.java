// Stand-in for an ads SDK internal (not served by any registry): a format event.
package m4;

public class ew0 {
}
