/*
 * Tests AdvertisingIdServiceProxy against a local Binder subclass that plays the service side.
 * Each proxy call sends the interface token and a transaction code. Service checks the token,
 * records the code and writes a reply. The tests can then assert both the sequence of codes and
 * the values the proxy decodes, including an exception carried in the reply.
 */
package com.google.android.gms.ads.identifier.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    /**
     * The interface descriptor the proxy must write first. enforceInterface throws
     * SecurityException if the received token differs.
     */
    static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The service side: checks the token, notes the code, and answers as the service would. */
    static class Service extends Binder {
        final List<Integer> codes = new ArrayList<>();
        boolean limited;
        SecurityException failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TOKEN);
            codes.add(code);
            // writeException puts the failure into the reply parcel, and the proxy's read of the
            // reply rethrows it on the caller's side.
            if (failure != null) {
                reply.writeException(failure);
                return true;
            }
            reply.writeNoException();
            // Code 1 answers "id-" plus the number of calls so far, so the first getId gives
            // "id-1". Code 2 stores the flag read from the request and answers 1. Any other code,
            // 6 in these tests, answers the stored flag.
            if (code == 1) {
                reply.writeString("id-" + codes.size());
            } else if (code == 2) {
                limited = data.readInt() != 0;
                reply.writeInt(1);
            } else {
                reply.writeInt(limited ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void eachCallSendsItsCodeAndReadsTheReply() throws Exception {
        Service service = new Service();
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);
        assertEquals("id-1", proxy.getId());
        assertFalse(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.setLimitAdTracking(true));
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.setLimitAdTracking(false));
        assertFalse(proxy.isLimitAdTrackingEnabled());
        // getId sends code 1, each isLimitAdTrackingEnabled sends 6, and each setLimitAdTracking
        // sends 2.
        assertEquals(List.of(1, 6, 2, 6, 2, 6), service.codes);
    }

    @Test
    public void anExceptionTheServiceWritesReachesTheCaller() {
        Service service = new Service();
        service.failure = new SecurityException("not allowed");
        SecurityException thrown = assertThrows(SecurityException.class,
                () -> new AdvertisingIdServiceProxy(service).getId());
        assertEquals("not allowed", thrown.getMessage());
    }
}
