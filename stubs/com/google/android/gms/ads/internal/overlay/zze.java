// Stand-in for an ads SDK internal (not served by any registry): an ad overlay.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zze {
    public Activity m;
}
