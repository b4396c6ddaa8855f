/*
 * Checks how refreshCartCount changes BaseApplication.pendingCount and when it posts a
 * CartRemindChangeEvent, which Listener counts through the EventBus. The listener is registered
 * inside the test and unregistered in tearDown, so it does not keep counting events posted during
 * other tests.
 */
package com.lorrevo.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cart badge count (BaseApplication.pendingCount) as refreshCartCount keeps it; the signed-in
 * count itself is checked where an item goes into the cart (ProductDetailNewActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CartRemindManagerTest {

    public static class Listener {
        int events;

        /**
         * Counts each CartRemindChangeEvent delivered to the registered listener.
         */
        public void onEventMainThread(CartRemindChangeEvent event) {
            events++;
        }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void signedOutKeepsTheCountAndARefusedSessionClearsIt() {
        EventBus.getDefault().register(listener);
        BaseApplication.getInstance().pendingCount = 3;

        CartRemindManager.refreshCartCount();
        // With no access token stored, the pump gives any work time to run; the count of 3 must
        // stay unchanged and no event may arrive.
        AppDriver.pump(500);
        assertEquals("no session: no request, the count stays", 3, BaseApplication.getInstance().pendingCount);
        assertEquals(0, listener.events);

        // A stored but expired token lets the refresh go out and be refused; the test waits for
        // the one event before it reads the count, which must then be 0.
        MKStorage.setStringValue("access_token", "expired-token");
        CartRemindManager.refreshCartCount();
        assertTrue(AppDriver.waitUntil(() -> listener.events == 1, 5000));
        assertEquals(0, BaseApplication.getInstance().pendingCount);
    }
}
