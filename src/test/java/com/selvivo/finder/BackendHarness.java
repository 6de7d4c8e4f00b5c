package com.selvivo.finder;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for the tests and the start command, and a wait on the app's background work. */
public final class BackendHarness {

    public static final BackendServer server = BackendServer.start(0);

    static {
        // Android's VM name: Retrofit then hands its callbacks to the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Both the API calls and the Directions calls go to the same local server.
        System.setProperty("finder.baseUrl", server.baseUrl());
        System.setProperty("finder.directionsUrl", server.baseUrl());
    }

    /** What Android gives the app and Robolectric does not: a signing certificate and the manifest's Picasso provider. */
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Robolectric's package info starts without signatures. This gives it a single one-byte
        // certificate.
        info.signatures = new Signature[] {new Signature(new byte[] {1})};
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until done holds: the app's HTTP calls answer on background threads. */
    public static boolean await(BooleanSupplier done) {
        // 10-second ceiling. Each round idles the main looper, checks done, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // done is checked after idling, so callbacks that background threads posted have
            // already run.
            if (done.getAsBoolean()) return true;
            // An interruption ends the wait as a failure.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }
}
