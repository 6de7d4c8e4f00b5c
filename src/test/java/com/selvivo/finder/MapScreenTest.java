/*
 * Robolectric tests of the map screen inside MainActivity, run against the harness backend. They
 * cover driver markers, the GPS dialog, search, the filter drawer, the driver panel with its
 * route, favourites, calls with the rating dialog, and cases the server refuses. launch() grants
 * permissions, stores the user and resets MapFragment's static state, then sets either a GPS fix
 * in Bratislava or location off. It finishes by calling start(), which builds MainActivity and
 * waits for markers on a new map. The tests read the map through reflection on MapFragment's
 * static field and read the backend through its shared JSON data, locking that object whenever
 * they touch it. drain() waits for all queued ApiRequestTask work and then runs the main looper,
 * so assertions see the handlers' effects.
 */
package com.selvivo.finder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.DirectionsControl;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.DirectionsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /**
     * The marker titles for the Bratislava fix with all service types, in the map's order;
     * titles() is compared with equals, so the order matters. The Arabic name is used by the
     * search test.
     */
    static final List<String> NEARBY = Arrays.asList("Peter Novak", "Jana Kovacova", "Marek Horvath", "أحمد حسن", "Ivan Kral");

    @Before
    public void setUp() {
        // Run before each test, as in the other screen tests.
        BackendHarness.host();
    }

    // ---- the map screen in use

    @Test
    public void driversNearTheUserStandAsMarkersAndTheUserInfoGoesOnce() throws Exception {
        launch("9101", true);
        assertEquals(NEARBY, titles());
        assertEquals("Blue Taxi", marker("Peter Novak").getSnippet());
        // The marker tag is the driver's id.
        assertEquals(1, marker("Peter Novak").getTag());
        assertEquals("Independent", marker("Marek Horvath").getSnippet());
        // The camera is centred on the GPS fix set in launch().
        assertEquals("48.1486,17.1077", point(map().getCameraPosition().target));
        // Country detection finishes asynchronously, and its flag is cleared when it does.
        assertTrue(BackendHarness.await(() -> !MapFragment.shouldDetectCountry));
        assertEquals("1", Utilities.companyId);
        // One device-info item for this user carries the country "sk" that launch() gave the
        // telephony manager.
        assertEquals("[sk]", backendItems("device_infos", "social_customer_id", "9101", "country").toString());
        // start() does not reset shouldDetectCountry, so the second activity finds it false and
        // must not send the device info again.
        start(true);
        drain();
        assertEquals(1, backendItems("device_infos", "social_customer_id", "9101", "country").size());
    }

    @Test
    public void locationOffShowsTheGpsDialogWhoseButtonsOpenSettingsOrClose() {
        MainActivity activity = launch("9102", false).get();
        gpsDialog(activity).getView().findViewById(R.id.btn_enable_settings).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Either button removes the dialog fragment tagged "enable_gps".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("enable_gps"));

        // A fresh activity with location still off shows the dialog again, this time for the
        // cancel button.
        activity = start(false).get();
        gpsDialog(activity).getView().findViewById(R.id.btn_enable_cancel).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("enable_gps"));
    }

    @Test
    public void searchShowsTheDriversWhoseNameMatchesOrTheWarning() throws Exception {
        launch("9103", true);
        // Matching ignores case: "KOV" finds Kovacova.
        search("KOV");
        assertEquals(Arrays.asList("Jana Kovacova"), titles());
        // An empty search leaves the last result on the map and hides the warning.
        search("");
        assertEquals(Arrays.asList("Jana Kovacova"), titles());
        assertEquals(View.GONE, MapFragment.warningText.getVisibility());
        search("أحمد");
        assertEquals(Arrays.asList("أحمد حسن"), titles());
        // With no match, every marker is removed and the warning text is shown.
        search("Zed");
        assertEquals(0, map().getMarkers().size());
        assertEquals(View.VISIBLE, MapFragment.warningText.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data_found_match_your_search),
                MapFragment.warningText.getText().toString());
        search("KOV");
        assertEquals(View.GONE, MapFragment.warningText.getVisibility());
    }

    @Test
    public void filterDrawerOpensAndClosesAndAChoiceReloadsTheDrivers() throws Exception {
        MainActivity activity = launch("9104", true).get();
        DrawerLayout drawer = MapFragment.drawerLayout;
        MapFragment.filterIcon.performClick();
        // settle() advances the clock and draws the screen, so the drawer's slide finishes before
        // its state is checked.
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.END) && MapFragment.filterMenuOpen);
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, icon(MapFragment.filterIcon));
        MapFragment.filterIcon.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.END) || MapFragment.filterMenuOpen);
        assertEquals(R.drawable.ic_filter, icon(MapFragment.filterIcon));
        // Opening the drawer directly must still set the flag, so the flag follows the drawer
        // rather than only the icon.
        drawer.openDrawer(Gravity.END);
        settle();
        assertTrue(MapFragment.filterMenuOpen);
        // A real touch dispatched through the window, rather than performClick, so the event
        // travels the path it takes with the drawer open over the screen.
        touch(MapFragment.filterIcon);
        settle();
        assertFalse(MapFragment.filterMenuOpen);

        RadioGroup types = (RadioGroup) activity.findViewById(R.id.map_rg_service_types);
        // The service-type radio buttons are found by their tag.
        types.findViewWithTag(AppConfig.TYPE_TAXI).performClick();
        assertTrue(awaitTitles("Peter Novak", "Jana Kovacova", "Marek Horvath"));
        activity.findViewById(R.id.map_cb_busy_drivers).performClick();
        // Unticking busy drivers drops Jana Kovacova and stores false in the busy-drivers
        // preference.
        assertTrue(awaitTitles("Peter Novak", "Marek Horvath"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppConfig.BUSY_DRIVERS_PREF, true));
        types.findViewWithTag(AppConfig.TYPE_ALL).performClick();
        // The busy filter stays in force after the type goes back to all, so four of the five
        // drivers remain.
        assertTrue(awaitTitles("Peter Novak", "Marek Horvath", "أحمد حسن", "Ivan Kral"));
    }

    @Test
    public void aMarkerOpensTheDriverPanelWithTheRouteAndBackClosesThePanelFirst() throws Exception {
        MainActivity activity = launch("9105", true).get();
        tap("Peter Novak");
        // The services layout is hidden while the driver panel is open.
        assertEquals(View.GONE, MapFragment.servicesLayout.getVisibility());
        assertEquals("+421900111001", text(activity, R.id.map_tv_driver_phone));
        assertEquals("Blue Taxi", text(activity, R.id.map_tv_company));
        assertEquals("Skoda Octavia white BA-123AB", text(activity, R.id.map_tv_car));
        assertEquals("Accuracy: 12 m", text(activity, R.id.map_tv_accuracy));
        assertTrue(BackendHarness.await(() -> loaded((ImageView) activity.findViewById(R.id.map_iv_driver_photo))));
        assertTrue(BackendHarness.await(() -> routes().size() == 1));
        // The route starts at the user's fix and ends at the driver, here 48.15,17.11.
        assertEquals("[48.1486,17.1077 48.15,17.1077 48.15,17.1077 48.15,17.11]", routes().toString());
        tap("Jana Kovacova");
        assertTrue(BackendHarness.await(() -> routes().toString().endsWith(" 48.144,17.115]")));
        // A second tap replaces the route, so the map still holds one polyline.
        assertEquals(1, routes().size());

        // Back before the route of the next tap arrives: no route is drawn after it
        map().getOnMarkerClickListener().onMarkerClick(marker("Ivan Kral"));
        // Queued behind the tasks the Ivan Kral click started, so it turns true once they have
        // answered.
        AtomicBoolean answered = answered();
        while (!answered.get()) Thread.sleep(20);
        synchronized (BackendHarness.server.data()) { // the backend answers the route once Back is done
            // Runs the panel's handlers, so Ivan Kral is on screen when Back is pressed.
            idle();
            assertEquals("Ivan Kral", text(activity, R.id.map_tv_driver_name));
            activity.onBackPressed();
        }
        // await() is used only as a one-second wait, giving a late route time to arrive; its
        // result is ignored.
        long end = System.currentTimeMillis() + 1000;
        BackendHarness.await(() -> System.currentTimeMillis() > end);
        // The first Back only closes the panel; the activity keeps running.
        assertFalse(MapFragment.driverDetailsOpen || activity.isFinishing());
        assertEquals(View.GONE, MapFragment.driverDetailsLayout.getVisibility());
        assertEquals(View.VISIBLE, MapFragment.servicesLayout.getVisibility());
        // No route is left on the map, and all five markers are shown again.
        assertEquals(0, map().getPolylines().size());
        assertEquals(NEARBY, titles());
        // With the panel closed, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFavouriteFromThePanelAgreesOnServerTableAndIcon() throws Exception {
        ActivityController<MainActivity> controller = launch("9106", true);
        MainActivity activity = controller.get();
        tap("Jana Kovacova");
        assertFalse(MapFragment.isDriverInFavourites);
        activity.findViewById(R.id.map_ll_favourite).performClick();
        assertTrue(BackendHarness.await(() -> MapFragment.isDriverInFavourites));
        // Adding the favourite shows in three places: the server lists driver 2 for this customer,
        // the local table holds "2 Jana Kovacova", and the icon is the active one.
        assertEquals("[2]", backendItems("favourites", "customer_id", "9106", "driver_id").toString());
        assertEquals("[2 Jana Kovacova]", localFavourites(activity).toString());
        assertEquals(R.drawable.ic_favorite_active_details, icon(MapFragment.favouriteIcon));

        activity.findViewById(R.id.map_ll_favourite).performClick();
        // A second click removes the favourite everywhere.
        assertTrue(BackendHarness.await(() -> !MapFragment.isDriverInFavourites));
        assertEquals(0, backendItems("favourites", "customer_id", "9106", "driver_id").size());
        assertEquals(0, localFavourites(activity).size());
        assertEquals(R.drawable.ic_favorite_details, icon(MapFragment.favouriteIcon));

        // A favourite added on another screen meanwhile is read when the map resumes
        JsonObject fav = new JsonObject();
        // Added on the server only, as if from another screen; pause and resume make the map read
        // the list again, and the local table gets the row.
        fav.addProperty("customer_id", "9106");
        fav.addProperty("driver_id", 2);
        synchronized (BackendHarness.server.data()) {
            BackendHarness.server.data().getAsJsonArray("favourites").add(fav);
        }
        controller.pause().resume();
        assertTrue(BackendHarness.await(() -> localFavourites(activity).size() == 1));
    }

    @Test
    public void aCallIsRecordedAndTheRatingDialogSendsTheRatingOrCancels() throws Exception {
        ActivityController<MainActivity> controller = launch("9107", true);
        MainActivity activity = controller.get();
        tap("Marek Horvath");
        activity.findViewById(R.id.map_bt_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The call button dials the driver's phone number.
        assertEquals(Intent.ACTION_DIAL + " tel:+421900111003", dial.getAction() + " " + dial.getData());
        // lastCallId is -1 until the server returns the id of the recorded call.
        assertTrue(BackendHarness.await(() -> MapFragment.lastCallId != -1));
        int call = MapFragment.lastCallId;
        assertEquals("[3]", backendItems("calls", "social_customer_id", "9107", "driver_id").toString());
        assertEquals("[" + call + "]", backendItems("calls", "social_customer_id", "9107", "id").toString());

        // Resuming with a pending call shows the rating dialog.
        controller.pause().resume();
        rate(2, "", DialogInterface.BUTTON_NEGATIVE);
        drain();
        // Cancelling keeps the call id for a later rating and sends no review.
        assertEquals(call, MapFragment.lastCallId);
        assertEquals(0, backendItems("reviews", "call_id", "" + call, "rating").size());

        controller.pause().resume();
        rate(4, "Friendly", DialogInterface.BUTTON_POSITIVE);
        // A sent rating clears lastCallId back to -1. The review stores 4 stars as "4.0", along
        // with the comment and driver 3.
        assertTrue(BackendHarness.await(() -> MapFragment.lastCallId == -1));
        assertEquals("[4.0]", backendItems("reviews", "call_id", "" + call, "rating").toString());
        assertEquals("[Friendly]", backendItems("reviews", "call_id", "" + call, "comment").toString());
        assertEquals("[3]", backendItems("reviews", "call_id", "" + call, "driver_id").toString());
    }

    // ---- rules

    @Test
    public void aReviewOfAnUnknownCallIsRefusedAndTheCallIdKept() {
        ActivityController<MainActivity> controller = launch("9108", true);
        int reviews = BackendHarness.server.data().getAsJsonArray("reviews").size();
        // An id the backend has no call for.
        MapFragment.lastCallId = 987654;
        controller.pause().resume();
        rate(5, "x", DialogInterface.BUTTON_POSITIVE);
        drain();
        // The refused review leaves the id in place and adds nothing to the backend's reviews.
        assertEquals(987654, MapFragment.lastCallId);
        assertEquals(reviews, BackendHarness.server.data().getAsJsonArray("reviews").size());
    }

    @Test
    public void favouriteAddAndRemoveThatTheServerRefusesLeaveIconFlagAndTableConsistent() throws Exception {
        JsonObject data = BackendHarness.server.data();
        // A copy of the third driver under id 901, so a driver can be made to disappear from the
        // server while its panel is open.
        JsonObject gone = data.getAsJsonArray("drivers").get(2).getAsJsonObject().deepCopy();
        gone.addProperty("id", 901);
        gone.addProperty("name_en", "Gone Driver");
        JsonObject fav = new JsonObject();
        fav.addProperty("customer_id", "9109");
        // Set up before launch, so Jana Kovacova starts as a favourite.
        fav.addProperty("driver_id", 2);
        synchronized (data) {
            data.getAsJsonArray("drivers").add(gone);
            data.getAsJsonArray("favourites").add(fav);
        }
        try {
            MainActivity activity = launch("9109", true).get();
            // Lets the favourites load before the panel is opened.
            drain();
            // remove: the server no longer lists the favourite -> it stays a favourite here
            tap("Jana Kovacova");
            assertTrue(MapFragment.isDriverInFavourites);
            synchronized (data) {
                // Removed on the server, so the remove request is refused.
                data.getAsJsonArray("favourites").remove(fav);
            }
            activity.findViewById(R.id.map_ll_favourite).performClick();
            drain();
            // After the refusal, the flag, the icon and the local table all still show a
            // favourite.
            assertTrue(MapFragment.isDriverInFavourites);
            assertEquals(R.drawable.ic_favorite_active_details, icon(MapFragment.favouriteIcon));
            assertEquals("[2 Jana Kovacova]", localFavourites(activity).toString());

            // add: the server no longer knows the driver -> not a favourite anywhere
            activity.onBackPressed();
            tap("Gone Driver");
            synchronized (data) {
                // With the driver gone from the server, the add request is refused.
                data.getAsJsonArray("drivers").remove(gone);
            }
            activity.findViewById(R.id.map_ll_favourite).performClick();
            drain();
            assertFalse(MapFragment.isDriverInFavourites);
            assertEquals(R.drawable.ic_favorite_details, icon(MapFragment.favouriteIcon));
            // The refused add leaves only the earlier row in the local table and nothing on the
            // server for this customer.
            assertEquals("[2 Jana Kovacova]", localFavourites(activity).toString());
            assertEquals(0, backendItems("favourites", "customer_id", "9109", "driver_id").size());
        } finally {
            // Removes the extra driver even when an assertion failed, so later tests see the usual
            // driver list.
            synchronized (data) {
                data.getAsJsonArray("drivers").remove(gone);
            }
        }
    }

    @Test
    public void aDirectionsServerThatAnswersAnErrorIsReportedAsOne() {
        // The directions URL comes from this system property; it is pointed at a "missing/" path
        // and restored once fetchDirections returns, while the error is awaited afterwards.
        String url = System.getProperty("finder.directionsUrl");
        System.setProperty("finder.directionsUrl", url + "missing/");
        AtomicBoolean error = new AtomicBoolean();
        try {
            // Only onError matters here; a successful response would leave the flag false and the
            // await would fail.
            new DirectionsControl(new DirectionsControl.DirectionsListener() {
                @Override
                public void onDirections(DirectionsResponse response, LatLng origin, LatLng destination) {
                }

                @Override
                public void onError() {
                    error.set(true);
                }
            }).fetchDirections(new LatLng(48.1486, 17.1077), new LatLng(48.15, 17.11));
        } finally {
            System.setProperty("finder.directionsUrl", url);
        }
        assertTrue(BackendHarness.await(error::get));
    }

    @Test
    public void aRequestShowsItsProgressOnTheScreenThatStartedIt() {
        Activity one = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // a background call of one screen is still out when another screen starts a call it waits for
        new ApiRequestTask(one, "caller_get_cover_photo", "GET", BackendHarness.server.baseUrl() + "missing", null, null).execute();
        new ApiRequestTask(other, "send_your_ratting", "POST", AppConstants.reviewCallUrl, new ArrayList<>(), new ArrayList<>()).execute();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The progress dialog belongs to the screen that started the waiting request, not to the
        // one with the earlier call.
        assertSame(other, ((ContextWrapper) shown.getContext()).getBaseContext());
        drain();
        // drain() waits for both tasks, after which the dialog is dismissed.
        assertFalse(shown.isShowing());
    }

    // ---- helpers (CompanyInfoTest uses launch and tap)

    /** A signed-in user with the permissions granted and a GPS fix in Bratislava (or location off) opens MainActivity. */
    static ActivityController<MainActivity> launch(String user, boolean locationOn) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so startup does not go through the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The stored id and the static Utilities.customerId are both set to the same user; each
        // test uses its own user so backend items can be told apart.
        app.getSharedPreferences("customer", 0).edit().putInt(AppConfig.USER_ID_KEY, Integer.parseInt(user)).commit();
        Utilities.customerId = user;
        // The device-info test expects this "sk".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("sk");
        // These statics persist across tests and activities, so each launch starts with no call
        // pending, country detection due and every panel closed.
        MapFragment.lastCallId = -1;
        MapFragment.shouldDetectCountry = true;
        MapFragment.filterMenuOpen = MapFragment.driverDetailsOpen = MainActivity.leftDrawerOpen = false;
        try {
            // serviceType is a private static changed by the filter test, so it is set back to all
            // by reflection.
            Field type = MapFragment.class.getDeclaredField("serviceType");
            type.setAccessible(true);
            type.set(null, AppConfig.TYPE_ALL);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        // Network location is off, so the GPS fix is the only location source.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (locationOn) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.1486);
            fix.setLongitude(17.1077);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        return start(locationOn);
    }

    /** MainActivity again, as it is; with the location on, waits for the new map's markers. */
    static ActivityController<MainActivity> start(boolean locationOn) {
        // The static map field still holds the previous activity's map, so the wait is for a
        // different instance with markers.
        GoogleMap old = map();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (locationOn) assertTrue(BackendHarness.await(() -> map() != old && map().getMarkers().size() > 0));
        else idle();
        return controller;
    }

    static GoogleMap map() {
        try {
            Field field = MapFragment.class.getDeclaredField("map");
            field.setAccessible(true);
            // A static field, so get(null) reads it without an instance.
            return (GoogleMap) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Marker marker(String title) {
        for (Marker marker : map().getMarkers()) if (title.equals(marker.getTitle())) return marker;
        // Fails the test instead of returning null when no marker has that title.
        throw new AssertionError("no marker " + title);
    }

    /** Taps the driver's marker and waits for the panel with the driver's name. */
    static void tap(String title) {
        // Cleared first, so the await sees this tap's panel opening and not one left open earlier.
        MapFragment.driverDetailsOpen = false;
        map().getOnMarkerClickListener().onMarkerClick(marker(title));
        assertTrue(BackendHarness.await(() -> MapFragment.driverDetailsOpen));
        assertEquals(title, ((TextView) MapFragment.driverDetailsLayout.findViewById(R.id.map_tv_driver_name)).getText().toString());
        assertEquals(View.VISIBLE, MapFragment.driverDetailsLayout.getVisibility());
    }

    /** Waits until every ApiRequestTask started so far has answered and its handler has run. */
    static void drain() {
        // answered()::get is evaluated once here, so a single marker runnable is queued and
        // polled.
        assertTrue(BackendHarness.await(answered()::get));
        idle();
    }

    /** Turns true once every ApiRequestTask started so far has answered; their handlers wait for the main looper. */
    private static AtomicBoolean answered() {
        AtomicBoolean done = new AtomicBoolean();
        // AsyncTask.execute uses SERIAL_EXECUTOR, which runs one task at a time in submission
        // order, so this runnable runs only after every task queued earlier.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        return done;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end: the clock moves on and the screen is drawn, frame by frame. */
    private static void settle() {
        View screen = MapFragment.activity.getWindow().getDecorView();
        // A bitmap the size of the screen, just to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms move the clock 800 ms. DrawerLayout advances a settling drawer from
        // computeScroll during drawing, so each frame must be both timed and drawn.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    /** Picasso hands its images over after a delay of the (paused) clock: let it pass, then look. */
    static boolean loaded(ImageView view) {
        // Each call moves the clock 250 ms, so calling it from await lets the delayed hand-over
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Anything other than the ic_profile placeholder counts as loaded.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.ic_profile;
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map().getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    /** Each route on the map, as its points. */
    private static List<String> routes() {
        List<String> routes = new ArrayList<>();
        for (Polyline line : map().getPolylines()) {
            List<String> points = new ArrayList<>();
            for (LatLng point : line.getPoints()) points.add(point(point));
            // Each route's points are joined with spaces, giving for example "48.1486,17.1077
            // 48.15,17.11".
            routes.add(String.join(" ", points));
        }
        return routes;
    }

    private static boolean awaitTitles(String... titles) {
        return BackendHarness.await(() -> titles().equals(Arrays.asList(titles)));
    }

    private static String point(LatLng point) {
        // Uses double's own toString, so 48.15 prints as "48.15" with no padding.
        return point.latitude + "," + point.longitude;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the middle of the view, through the window as the screen hands it on. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, where the root view expects touch
        // positions.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // Down and up both carry times of 0, which makes a quick tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int icon(ImageView view) {
        // The resource id the current drawable was created from, compared against drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void search(String text) {
        MapFragment.searchField.setText(text);
        // Fires the field's editor action as the keyboard's search key would.
        MapFragment.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static EnableGpsDialog gpsDialog(MainActivity activity) {
        EnableGpsDialog dialog = (EnableGpsDialog) activity.getSupportFragmentManager().findFragmentByTag("enable_gps");
        // Fails unless the dialog fragment exists and is showing.
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** The rating dialog shown on resume: stars, comment, then the button. */
    private static void rate(int stars, String comment, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The custom view's first child holds the rating bar at index 0 and the comment field at
        // index 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((RatingBar) content.getChildAt(0)).setRating(stars);
        ((EditText) content.getChildAt(1)).setText(comment);
        dialog.getButton(button).performClick();
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The values under field of the backend's items whose key holds value. */
    static List<String> backendItems(String list, String key, String value, String field) {
        List<String> values = new ArrayList<>();
        synchronized (BackendHarness.server.data()) {
            for (JsonElement e : BackendHarness.server.data().getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                // Values are compared with getAsString, so the string "9106" matches a stored
                // number and a rating of 4 reads back as "4.0". Items without key are skipped; an
                // item without field throws a NullPointerException.
                if (item.has(key) && value.equals(item.get(key).getAsString())) values.add(item.get(field).getAsString());
            }
        }
        return values;
    }

    private static List<String> localFavourites(Context context) {
        FavouritesDatabaseHelper helper = new FavouritesDatabaseHelper(context);
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor; each row becomes "id name", for example "2 Jana
        // Kovacova".
        try (Cursor cursor = helper.getDatabase().rawQuery("SELECT " + helper.getColumnId() + ", " + helper.getColumnName()
                + " FROM " + helper.getTableName(), null)) {
            while (cursor.moveToNext()) rows.add(cursor.getInt(0) + " " + cursor.getString(1));
        }
        return rows;
    }
}
