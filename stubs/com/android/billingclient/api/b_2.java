// Stand-in for the Play Billing Library's client (not served by any registry): answers UNPAID unless a test sets it paid.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;

public class b_2 {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    private static boolean paid;

    public final Context e;
    public final Service f = new Service();

    public b_2(Context context) {
        this.e = context;
    }

    /** Only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static class Service {
        public Bundle N1(int apiVersion, String packageName, String sku, String skuType, String developerPayload, Bundle extraParams) {
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, paid ? OK : USER_CANCELED);
            return answer;
        }
    }
}
