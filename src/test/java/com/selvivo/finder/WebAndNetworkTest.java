/*
 * Checks that the web screen shows the title and loads the URL from its intent and closes on back.
 * It also checks that NetworkStateReceiver's static connected flag follows connectivity
 * broadcasts.
 */
package com.selvivo.finder;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivo.finder.controls.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen and the connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class WebAndNetworkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendHarness.host();
    }

    @Test
    public void webPageShowsTitleAndUrlAndBackCloses() {
        String url = BackendHarness.server.baseUrl() + "media/page.png";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra(AppConfig.TITLE_KEY, "Help").putExtra(AppConfig.URL_KEY, url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Help", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView fetches nothing, and its shadow records the last URL loaded, which
        // is what gets compared.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        // Clicking back alone is enough to finish the screen.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void receiverFollowsConnectivityBroadcasts() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting at true proves it is the broadcast that clears the flag. The flag is static and
        // outlives the test.
        NetworkStateReceiver.connected = true;
        // The arguments are the detailed state, network type, subtype, availability and state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts reach receivers through the main looper, so it is idled before the flag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkStateReceiver.connected);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkStateReceiver.connected);
    }
}
