/*
 * Binder interface to read an advertising ID and to read or set the limit-ad-tracking flag.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean setLimitAdTracking(boolean limitAdTracking) throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    String getId() throws RemoteException;
}
