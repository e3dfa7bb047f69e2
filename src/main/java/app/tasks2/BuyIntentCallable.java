/*
 * Wraps one purchase-intent request as a Callable. call passes the stored API version, the package
 * name from client.e, the SKU's b() value, the SKU type, a null and the extra bundle to
 * client.f.N1, then returns its result unchanged.
 */
package app.tasks2;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
    public final com.android.billingclient.api.b_2 client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extraParams;

    /**
     * The fifth parameter is not stored.
     */
    public BuyIntentCallable(
        com.android.billingclient.api.b_2 client,
        int apiVersion,
        SkuDetails skuDetails,
        String skuType,
        e_2 unusedCallback,
        Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        // A RemoteException from N1 is thrown to whoever calls call.
        return this.client.f.N1(this.apiVersion, this.client.e.getPackageName(), this.skuDetails.b(),
                this.skuType, null, this.extraParams);
    }
}
