// Stand-in for an ads SDK internal (not served by any registry): an event value.
package m4;

public class ah0 {
}
