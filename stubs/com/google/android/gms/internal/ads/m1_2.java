// Stand-in for an ads SDK internal (not served by any registry): a queue owner.
package com.google.android.gms.internal.ads;

import m4.nf0;

public class m1_2 {
    public nf0 r;
}
