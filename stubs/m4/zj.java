// Stand-in for an ads SDK internal (not served by any registry): the ads logger.
package m4;

import android.util.Log;

public class zj {
    public static void zzex(String message) {
        Log.e("Ads", message);
    }

    public static void zzc(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
