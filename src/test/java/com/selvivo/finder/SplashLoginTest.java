/*
 * Drives the splash and login activities under Robolectric against an HTTP backend reached through
 * BackendHarness, whose JSON data the tests both edit and inspect. setUp hosts the backend, forces
 * English and keeps a deep copy of the versions entry, and restore puts that copy back so version
 * values set by one test never reach the next. splash() and login() build an activity, and
 * splash() also waits for it to react. tap(), google() and facebook() press a sign-in button and
 * feed a provider result back through the shadow activity. Outcomes are read from the next started
 * intent, toasts, dialogs, the saved customer id and the users array.
 */
package com.selvivo.finder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash's version check, the login screen, Google and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests edit this object to steer the backend and read it to check what sign-in stored.
     */
    private final JsonObject data = BackendHarness.server.data();
    private JsonElement versions;

    @Before
    public void setUp() {
        BackendHarness.host();
        // Both the static language and the saved preference are set, so code reading either one
        // sees English.
        Utilities.language = "en";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppConfig.LANG_KEY, "en").commit();
        // A deep copy is needed because versions() changes the nested object in place, so a plain
        // reference would change with it.
        versions = data.get("versions").deepCopy();
    }

    @After
    public void restore() {
        synchronized (data) { data.add("versions", versions); }
    }

    /**
     * Sets the current version and the oldest version the backend still accepts. The tests' values
     * assume the app's own version is at least 0.9 and below 2.0: the forced case lifts the oldest
     * to 2.0, and the advised case keeps the oldest at 0.9 and the current at 2.0.
     */
    private void versions(String current, String oldest) {
        synchronized (data) {
            data.getAsJsonObject("versions").addProperty("current", current);
            data.getAsJsonObject("versions").addProperty("oldest", oldest);
        }
    }

    private SplashActivity splash() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for any splash outcome: a started screen, finishing, a toast, or a showing upgrade
        // dialog. Because && binds tighter than ||, isShowing is asked only when a dialog exists.
        assertTrue(BackendHarness.await(() -> shadowOf(s).peekNextStartedActivity() != null || s.isFinishing()
                || ShadowToast.getLatestToast() != null || dialog() != null && dialog().isShowing()));
        return s;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String next(Activity a) {
        // Unlike the peek used while waiting, getNextStartedActivity takes the intent off
        // Robolectric's queue, so each started screen is read only once. An intent without a
        // component, such as the upgrade link, gives null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private int savedUserId() {
        return app.getSharedPreferences("customer", 0).getInt(AppConfig.USER_ID_KEY, -1);
    }

    @Test
    public void splashOpensLoginWithoutSavedUserAndMainWithOne() {
        SplashActivity s = splash();
        assertEquals(LoginActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
        // Once an id is saved, the splash opens the main screen instead and exposes the id as a
        // string in customerId.
        app.getSharedPreferences("customer", 0).edit().putInt(AppConfig.USER_ID_KEY, 4242).commit();
        s = splash();
        assertEquals(MainActivity.class.getName(), next(s));
        assertEquals("4242", Utilities.customerId);
    }

    /**
     * Expects the upgrade dialog to be showing, with a positive button that starts ACTION_VIEW on
     * upgrade_url from the saved copy, which versions() never changes. idle() runs what the click
     * posted before the intent is read.
     */
    private SplashActivity updateOpensUpgradeUrl() {
        SplashActivity s = splash();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(versions.getAsJsonObject().get("upgrade_url").getAsString(), update.getDataString());
        return s;
    }

    @Test
    public void forcedUpgradeDialogUpdatesOrCloses() {
        versions("3.0", "2.0");
        // When the app's version is below the oldest accepted, updating keeps the splash open,
        // while the negative button finishes it and opens nothing.
        assertFalse(updateOpensUpgradeUrl().isFinishing());
        SplashActivity s = splash();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void advisedUpgradeDialogUpdatesOrGoesOn() {
        versions("2.0", "0.9");
        updateOpensUpgradeUrl();
        SplashActivity s = splash();
        // When only a newer version exists, declining carries on, here to login because no id is
        // saved.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(s));
    }

    @Test
    public void failedVersionCheckToastsAndStays() {
        String url = AppConstants.checkVersionUrl;
        // The tests expect nothing to answer on this loopback port, so the check cannot connect.
        // The static URL is restored in finally because later tests read the same field, and
        // splash() has already seen the toast by then.
        AppConstants.checkVersionUrl = "http://127.0.0.1:1/api/check_version/";
        SplashActivity s;
        try {
            s = splash();
        } finally {
            AppConstants.checkVersionUrl = url;
        }
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    private LoginActivity login(boolean phoneState) {
        // The permission is set before the activity is built, because the tests expect the
        // activity to check it during setup.
        if (phoneState) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        else shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static boolean active(View indicator) {
        // An indicator counts as active when its background was inflated from ic_slider_active.
        return shadowOf(indicator.getBackground()).getCreatedFromResId() == R.drawable.ic_slider_active;
    }

    @Test
    public void loginSliderAndPhoneStatePermission() {
        LoginActivity a = login(false);
        Gallery gallery = a.findViewById(R.id.gallery);
        int[] texts = {R.string.login_slider_desc1, R.string.login_slider_desc2, R.string.login_slider_desc3, R.string.login_slider_desc4};
        assertEquals(4, gallery.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            TextView t = gallery.getAdapter().getView(i, null, gallery).findViewById(R.id.text);
            assertEquals(a.getString(texts[i]), t.getText().toString().trim());
        }
        LinearLayout indicators = a.findViewById(R.id.image_count);
        assertEquals(4, indicators.getChildCount());
        // Idling after the selection lets its callback run, after which only the third indicator
        // is active.
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) assertEquals(i == 2, active(indicators.getChildAt(i)));

        View google = a.findViewById(R.id.ll_login_google_plus), facebook = a.findViewById(R.id.ll_login_facebook);
        assertFalse(google.isEnabled());
        assertFalse(facebook.isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]); // an interrupted request
        assertFalse(google.isEnabled());
        // The permission is granted before the result arrives, so the activity finds it granted
        // even if it checks again instead of reading the result array.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(google.isEnabled());
        assertTrue(facebook.isEnabled());
    }

    private JsonObject user(String provider, String uid) {
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                // A user must match on both uid and provider. When none matches, null is returned,
                // and the caller's get() on it fails the test.
                if (uid.equals(u.get("uid").getAsString()) && provider.equals(u.get("provider").getAsString())) return u;
            }
        }
        return null;
    }

    private static ShadowActivity.IntentForResult tap(Activity a, int button) {
        a.findViewById(button).performClick();
        // Robolectric also lists a start-for-result among plain started activities. Dropping that
        // entry lets next() find the screen opened after sign-in rather than the sign-in intent.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private void google(LoginActivity a, String id) {
        Intent signIn = tap(a, R.id.ll_login_google_plus).intent;
        assertEquals(GoogleSignInApi.SIGN_IN_ACTION, signIn.getAction());
        Intent result = new Intent().putExtra(GoogleSignInAccount.EXTRA_EMAIL, "g@example.com")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Gina Google");
        // Leaving the extra out for null lets the tests tell a missing id apart from an empty one.
        if (id != null) result.putExtra(GoogleSignInAccount.EXTRA_ID, id);
        // receiveResult passes the intent back to the activity's onActivityResult with the request
        // code that was recorded for signIn.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, result);
    }

    @Test
    public void googleSignInSavesUserAndOpensMain() {
        LoginActivity a = login(true);
        // A fresh uid makes the backend add a new user rather than reuse one stored by an earlier
        // test or already in the data.
        String uid = "google-" + System.nanoTime();
        google(a, uid);
        assertTrue(BackendHarness.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), next(a));
        JsonObject stored = user("google", uid);
        assertEquals("g@example.com", stored.get("email").getAsString());
        assertEquals("Gina Google", stored.get("name").getAsString());
        assertEquals(stored.get("id").getAsInt(), savedUserId());
        assertEquals("Gina Google", PreferenceManager.getDefaultSharedPreferences(app).getString(AppConfig.SOCIAL_USER_NAME_KEY, ""));
    }

    private void facebook(LoginActivity a, String uid, String email) {
        ShadowActivity.IntentForResult started = tap(a, R.id.ll_login_facebook);
        assertEquals(LoginButton.LOGIN_ACTION, started.intent.getAction());
        assertEquals(LoginButton.REQUEST_CODE, started.requestCode);
        Intent result = new Intent().putExtra(CallbackManager.EXTRA_TOKEN, "token-" + uid).putExtra(CallbackManager.EXTRA_USER_ID, uid)
                .putExtra("first_name", "Fero").putExtra("last_name", "Facebook");
        if (email != null) result.putExtra("email", email);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void facebookSignInSavesUserAndOpensMain() {
        LoginActivity a = login(true);
        String uid = "fb-" + System.nanoTime();
        facebook(a, uid, "f@example.com");
        assertTrue(BackendHarness.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), next(a));
        JsonObject stored = user("facebook", uid);
        assertEquals("Fero Facebook", stored.get("name").getAsString());
        assertEquals("f@example.com", stored.get("email").getAsString());
        assertEquals(stored.get("id").getAsInt(), savedUserId());
        assertEquals(uid, PreferenceManager.getDefaultSharedPreferences(app).getString(AppConfig.FACEBOOK_USER_ID_KEY, ""));

        // A user who does not grant the e-mail signs in all the same
        LoginActivity b = login(true);
        facebook(b, uid + "-no-mail", null);
        assertTrue(BackendHarness.await(() -> shadowOf(b).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), next(b));
        // The missing e-mail is stored as an empty string rather than left out. Otherwise
        // get("email") would return null and fail the test.
        assertEquals("", user("facebook", uid + "-no-mail").get("email").getAsString());
    }

    @Test
    public void signInWithoutIdLogsNobodyIn() {
        int users = data.getAsJsonArray("users").size();
        LoginActivity a = login(true);
        google(a, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With no id at all, no progress dialog appears, so no request is sent.
        assertNull(ShadowDialog.getLatestDialog());
        google(a, "");
        // An empty id still reaches the backend, which answers fail for an empty uid. The wait
        // ends when the progress dialog has been dismissed.
        assertTrue(BackendHarness.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ProgressDialog && !d.isShowing();
        }));
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the next wait see only the toast caused by the Facebook attempt.
        ShadowToast.reset();
        facebook(a, "", "f@example.com");
        assertTrue(BackendHarness.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After all three refusals, nothing has opened, no id is saved and no user row has been
        // added.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals(-1, savedUserId());
        assertEquals(users, data.getAsJsonArray("users").size());
    }

    @Test
    public void facebookSignInWithTheServerOutOfReachSaysSo() {
        String url = AppConstants.socialLoginUrl;
        // The URL is changed before the activity is built and restored only after the toast shows
        // the request failed.
        AppConstants.socialLoginUrl = "http://127.0.0.1:1/api/social_login_v2/";
        LoginActivity a = login(true);
        try {
            facebook(a, "fb-" + System.nanoTime(), "f@example.com");
            assertTrue(BackendHarness.await(() -> ShadowToast.getLatestToast() != null));
        } finally {
            AppConstants.socialLoginUrl = url;
        }
        // An unreachable server gives the internet error text, not server_error.
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
