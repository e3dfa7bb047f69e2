// Stand-in for an ads SDK internal (not served by any registry): an initializer.
package m4;

import android.content.Context;

public interface o71 {
    void b(Context context);
}
