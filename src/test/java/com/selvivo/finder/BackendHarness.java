package com.selvivo.finder;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for the tests and the start command, and a wait on the app's background work. */
public final class BackendHarness {

    public static final BackendServer server = BackendServer.start(0);

    static {
        System.setProperty("finder.baseUrl", server.baseUrl());
        System.setProperty("finder.directionsUrl", server.baseUrl());
    }

    /** Runs the main looper until done holds: the app's HTTP calls answer on background threads. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }
}
