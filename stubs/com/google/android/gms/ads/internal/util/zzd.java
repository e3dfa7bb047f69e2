// Stand-in for an ads SDK internal (not served by any registry): the ads logger.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class zzd {
    public static void zza(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
