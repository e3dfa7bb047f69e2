/*
 * Abstract Binder base for serving the advertising ID interface, holding one static int constant
 * set to zero.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }
}
