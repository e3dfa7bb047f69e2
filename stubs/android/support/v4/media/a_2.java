// Stand-in for an ads SDK internal (not served by any registry): a constructor marker.
package android.support.v4.media;

public class a_2 {
}
