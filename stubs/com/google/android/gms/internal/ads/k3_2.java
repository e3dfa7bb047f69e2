// Stand-in for an ads SDK internal (not served by any registry): future helpers: a done future, and the value of a done future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import m4.jl0;
import m4.l10;

public class k3_2 {
    public static jl0 A(l10 value) {
        jl0 future = new jl0();
        future.complete(value);
        return future;
    }

    public static <V> V w(Future<V> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
