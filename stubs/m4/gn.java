// Stand-in for an ads SDK internal (not served by any registry): an ad web-view client.
package m4;

import android.net.Uri;

public interface gn extends ho {
    void Y(Uri uri);
}
