// Stand-in for an ads SDK internal (not served by any registry): the user-agent holder; g() is the system's default HTTP agent.
package com.google.android.gms.ads.internal.util;

public class zzj {
    public final Object d = new Object();
    public String userAgent;

    public static String g() {
        return System.getProperty("http.agent");
    }
}
