// Stand-in for an ads SDK internal (not served by any registry): the SDK's registry of the error reporter and the app context (no context: the SDK never starts).
package com.google.android.gms.ads.internal;

import android.content.Context;

import m4.kj;

public class zzr {
    private static final kj errorReporter = new kj();
    private static final ContextHolder contextHolder = new ContextHolder();

    public static kj zzkz() {
        return errorReporter;
    }

    public static ContextHolder zzky() {
        return contextHolder;
    }

    public static class ContextHolder {
        public Context context;

        public Context b() {
            return context;
        }
    }
}
