/*
 * Client side of the advertising ID Binder interface. Each method writes the interface token into
 * a fresh parcel, adds its arguments, sends the parcel through transact under that method's code
 * and reads the reply. transactRemote owns cleanup of both parcels: it always recycles the
 * request, and on success it hands back the reply for the caller to read and recycle.
 */
package com.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {
    public final IBinder remote;

    public AdvertisingIdServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override // com.google.android.gms.ads.identifier.internal.AdvertisingIdService
    public final String getId() throws RemoteException {
        Parcel obtainHeaderParcel = obtainHeaderParcel();
        Parcel transactRemote = transactRemote(1, obtainHeaderParcel);
        String readString = transactRemote.readString();
        transactRemote.recycle();
        return readString;
    }

    @Override // com.google.android.gms.ads.identifier.internal.AdvertisingIdService
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel transactRemote = transactRemote(6, obtainHeaderParcel());
        // Booleans come back as ints, and any nonzero value counts as true, so 1 gives true and 0
        // gives false.
        boolean enabled = transactRemote.readInt() != 0;
        transactRemote.recycle();
        return enabled;
    }

    public final Parcel obtainHeaderParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return obtain;
    }

    @Override // com.google.android.gms.ads.identifier.internal.AdvertisingIdService
    public final boolean setLimitAdTracking(boolean limitAdTracking) throws RemoteException {
        Parcel obtainHeaderParcel = obtainHeaderParcel();
        obtainHeaderParcel.writeInt(limitAdTracking ? 1 : 0);
        Parcel transactRemote = transactRemote(2, obtainHeaderParcel);
        boolean result = transactRemote.readInt() != 0;
        transactRemote.recycle();
        return result;
    }

    public final Parcel transactRemote(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply before a
            // result is read; on failure the reply is recycled here because the caller never
            // receives it.
            obtain.readException();
            return obtain;
        } catch (RuntimeException | RemoteException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
