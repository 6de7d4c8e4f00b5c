/*
 * Robolectric tests that open MainActivity for a signed-in user and check the left drawer's rows,
 * the language dialog, logout and a permission result with no grants. setUp stores user id 77 in
 * the "customer" preferences, plus a name and a photo URL in the default preferences, and clears
 * the static drawer and map flags. Those flags are static, so they outlive each activity. Every
 * test builds its activity through main(), which also consumes the permission request that startup
 * fires. tap() clicks a drawer row and runs the main looper, and started() unwraps chooser
 * intents, so each assertion sees the intent that row started.
 */
package com.selvivo.finder;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.Utilities;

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

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main drawer, the language choice and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Runs before anything else because the photo URL below is built from the harness server's
        // base URL.
        BackendHarness.host();
        // These statics keep their values from earlier tests in the same JVM, so each test starts
        // with every panel closed.
        MainActivity.leftDrawerOpen = false;
        MapFragment.filterMenuOpen = false;
        MapFragment.driverDetailsOpen = false;
        // commit() writes synchronously, so the activity built later reads these values.
        prefs.edit().putString(AppConfig.LANG_KEY, "en").putString(AppConfig.SOCIAL_USER_NAME_KEY, "Mia Main")
                .putString(AppConfig.GOOGLE_PROFILE_PHOTO_KEY, BackendHarness.server.baseUrl() + "media/user.png").commit();
        // The offline and failed-sign-out tests check that this 77 is still there afterwards.
        app.getSharedPreferences("customer", 0).edit().putInt(AppConfig.USER_ID_KEY, 77).commit();
    }

    /**
     * setup() drives create, start and resume. Robolectric records a permission request as a
     * started intent with ACTION_REQUEST_PERMISSIONS. Consuming it here means later
     * getNextStartedActivity calls see only what the test itself triggers.
     */
    private static MainActivity main(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        return a;
    }

    private static void tap(int position) {
        // The click is delivered to the static drawerList that the current MainActivity set up;
        // idling runs whatever the click posted.
        shadowOf(MainActivity.drawerList).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The mail and share rows are wrapped in a chooser, so the inner EXTRA_INTENT is returned;
        // other rows return the intent as started.
        return Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : i;
    }

    @Test
    public void drawerShowsUserAndStartsEachItem() {
        MainActivity a = main(null);
        // The home button opens the left drawer and sets the static flag.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(MainActivity.leftDrawerOpen);
        ListAdapter list = MainActivity.drawerList.getAdapter();
        TextView name = MainActivity.drawerList.findViewById(R.id.tv_user_name);
        assertEquals("Mia Main", name.getText().toString());
        ImageView photo = MainActivity.drawerList.findViewById(R.id.iv_profile);
        // Picasso batches its answers 200 ms on its own looper: the clock has to move.
        assertTrue(BackendHarness.await(() -> {
            // Each poll moves the paused clock 250 ms, past Picasso's batching delay, before
            // looking at the image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // ic_profile is the placeholder, so any drawable not created from it counts as the
            // downloaded photo.
            return photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.ic_profile;
        }));

        tap(1);
        assertEquals(FavouritesActivity.class.getName(), started(a).getComponent().getClassName());
        tap(2);
        Intent mail = started(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", AppConstants.supportEmail, null), mail.getData());
        // Row 4 is a share (ACTION_SEND), not a page, so it is checked here and skipped in the
        // loop.
        tap(4);
        Intent share = started(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.content_of_share_app_from_main_menu)));
        // Indexed by p - 3: row 3 is the feedback form, row 5 the Play store page for this
        // package, rows 6 to 8 the Facebook, Twitter and terms pages; slot 1 is the share row and
        // is never read.
        String[] pages = {AppConstants.feedbackFormUrl, null, "https://play.google.com/store/apps/details?id=" + a.getPackageName(), AppConstants.facebookPageUrl,
                AppConstants.twitterUrl, AppConstants.termsUrl};
        for (int p = 3; p <= 8; p++) {
            if (p == 4) continue;
            tap(p);
            Intent view = started(a);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[p - 3], view.getDataString());
        }
        String[] titles = a.getResources().getStringArray(R.array.array_navigation_drawer_list);
        // The last row's text is its title followed by the version string.
        TextView version = list.getView(list.getCount() - 1, null, MainActivity.drawerList).findViewById(R.id.tv_drawer_item);
        assertEquals(titles[titles.length - 1] + " " + a.getString(R.string.app_version2), version.getText().toString());
        tap(list.getCount() - 1);
        // The version row is informational: tapping it starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void languageIsSavedAndMainRestartsInIt() {
        MainActivity a = main(null);
        int[] rows = {R.id.ll_arabic, R.id.ll_sk, R.id.ll_english};
        String[] languages = {"ar", "sk", "en"};
        for (int i = 0; i < rows.length; i++) {
            // Row 9 opens the language dialog again for each language.
            tap(9);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(languages[i], prefs.getString(AppConfig.LANG_KEY, ""));
            // Choosing a language finishes this activity and starts a fresh MainActivity; that
            // intent is fed back through main() so the new locale is applied.
            assertTrue(a.isFinishing());
            Intent restart = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            a = main(restart);
            assertEquals(languages[i], a.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // The locale check covers both the activity's configuration and the static
            // Utilities.language.
            assertEquals(languages[i], Utilities.language);
            if (i == 0) {
                // The Arabic login slider starts at its first slide, whose dot is the rightmost.
                LinearLayout dots = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.image_count);
                // Exactly the dot whose right edge equals the layout width must be the active one.
                for (int d = 0; d < dots.getChildCount(); d++)
                    assertEquals(dots.getChildAt(d).getRight() == dots.getWidth(), SplashLoginTest.active(dots.getChildAt(d)));
            }
        }
    }

    /**
     * Sets the social login type, re-stores the user id and inserts one favourite row with id 5,
     * so the favourites database file exists before MainActivity opens.
     */
    private MainActivity withFavourite(int loginType) {
        prefs.edit().putInt(AppConfig.SOCIAL_LOGIN_TYPE_PREF, loginType).commit();
        // Needed on the second call within a test, because the preceding logout left -1 here.
        app.getSharedPreferences("customer", 0).edit().putInt(AppConfig.USER_ID_KEY, 77).commit();
        FavouritesDatabaseHelper db = new FavouritesDatabaseHelper(app);
        ContentValues row = new ContentValues();
        row.put(db.getColumnId(), 5);
        db.getDatabase().insert(db.getTableName(), null, row);
        db.getDatabase().close();
        return main(null);
    }

    private void assertLoggedOut(MainActivity a) {
        // Logout finishes asynchronously, so this waits until LoginActivity has been started.
        assertTrue(BackendHarness.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A logged-out session is -1 in both the stored id and Utilities.customerId, with an empty
        // name and photo URL, and the favourites database file deleted.
        assertEquals(-1, app.getSharedPreferences("customer", 0).getInt(AppConfig.USER_ID_KEY, 0));
        assertEquals("-1", Utilities.customerId);
        assertEquals("", prefs.getString(AppConfig.SOCIAL_USER_NAME_KEY, null));
        assertEquals("", prefs.getString(AppConfig.GOOGLE_PROFILE_PHOTO_KEY, null));
        assertFalse(app.getDatabasePath(FavouritesDatabaseHelper.getFavouritesDatabaseName()).exists());
    }

    @Test
    public void logoutClearsSessionAndFavourites() {
        // A current Facebook token, which logout with login type 1 must clear.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u", new Date(), null));
        MainActivity a = withFavourite(1);
        tap(10);
        assertLoggedOut(a);
        assertNull(AccessToken.getCurrentAccessToken());
        // Type 0 takes the path through Google sign-out.
        a = withFavourite(0);
        tap(10);
        assertLoggedOut(a);
    }

    @Test
    public void logoutOfflineOnlyToasts() {
        MainActivity a = withFavourite(1);
        // No active network makes logout stop at the connectivity check, leaving the id, the
        // database and the activity untouched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(10);
        assertEquals(app.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(77, app.getSharedPreferences("customer", 0).getInt(AppConfig.USER_ID_KEY, 0));
        assertTrue(app.getDatabasePath(FavouritesDatabaseHelper.getFavouritesDatabaseName()).exists());
    }

    @Test
    public void aGoogleSignOutThatCannotConnectEndsTheWaitAndKeepsTheSession() {
        MainActivity a = withFavourite(0);
        // Clicked without idling, so the wait dialog of the Google sign-out is still showing when
        // the failure arrives.
        shadowOf(MainActivity.drawerList).performItemClick(10);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        a.onConnectionFailed(new ConnectionResult()); // what Play services reports instead of onConnected
        assertFalse(wait.isShowing());
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(77, app.getSharedPreferences("customer", 0).getInt(AppConfig.USER_ID_KEY, 0));
    }

    @Test
    public void anInterruptedPermissionRequestOpensNoMap() {
        MainActivity a = main(null);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // An empty grant array is how an interrupted request arrives. It is refused with the
        // permission toast, and no map fragment is placed in content_frame.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(a.getFragmentManager().findFragmentById(R.id.content_frame));
    }
}
