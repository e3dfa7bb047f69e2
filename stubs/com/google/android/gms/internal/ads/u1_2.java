// Stand-in for an ads SDK internal (not served by any registry): an event forwarder.
package com.google.android.gms.internal.ads;

import m4.eu;

public class u1_2 {
    public eu e;
}
