// Stand-in for an ads SDK internal (not served by any registry): an event forwarder.
package com.google.android.gms.internal.ads;

public class l1_2 {
    public Inner d;

    public static class Inner {
        public Object p;
    }
}
