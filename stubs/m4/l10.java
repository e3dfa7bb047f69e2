// Stand-in for an ads SDK internal (not served by any registry): a queued item.
package m4;

public class l10 {
}
