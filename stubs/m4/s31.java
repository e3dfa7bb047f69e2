// Stand-in for an ads SDK internal (not served by any registry): an event.
package m4;

public class s31 {
}
