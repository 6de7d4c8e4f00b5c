/*
 * Fills in the two feedback screens and reads what the test backend stored. save() taps save and
 * compares the resulting toast, so each form first meets the missing-type message, then the
 * missing-fields message, and only then sends. sent() finds stored feedback by user id, which is
 * why each case sets its own customer id. setUp fills the static stop list that the correct-info
 * form offers.
 */
package com.selvivo.finder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.BusRouteStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFormsTest {

    @Before
    public void setUp() {
        BackendHarness.host();
        Utilities.language = "en";
        // The stops of the trip the stations screen showed last.
        BusRouteStationsActivity.stations = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:1,name:'Hlavna stanica'},{id:2,name:'Hodzovo namestie'}]", BusRouteStation[].class)));
    }

    @Test
    public void correctInfoFormChecksSendsAndResets() {
        Utilities.customerId = "9018";
        // The trip id 1 in the Intent comes back as the trip field of the stored feedback.
        Activity a = Robolectric.buildActivity(AddUserFeedBackActivity.class, form(AddUserFeedBackActivity.class, 1)).setup().get();
        Spinner type = a.findViewById(R.id.sp_feedback_types);
        EditText text = a.findViewById(R.id.et_user_feedback), contact = a.findViewById(R.id.et_contact_info);
        save(a, R.string.select_feedback_type);
        // Position 0 counts as no type chosen; position 1 is sent as feedback type "1".
        type.setSelection(1);
        save(a, R.string.fill_required_fields);
        // Failed checks send nothing, so no feedback exists yet for this user.
        assertNull(sent("9018"));

        text.setText("The timetable is wrong");
        contact.setText("rider@example.com");
        a.findViewById(R.id.rb_existing_stop).performClick();
        ((Spinner) a.findViewById(R.id.sp_existing_stops)).setSelection(1);
        save(a, R.string.your_feedback_send_successfully);
        JsonObject f = sent("9018");
        assertEquals("The timetable is wrong", f.get("user_comment").getAsString());
        assertEquals("1", f.get("feedback_type").getAsString());
        assertEquals("rider@example.com", f.get("contact_info").getAsString());
        // Spinner position 1 is the second seeded stop, id 2, which setStationId stores as the
        // string "2".
        assertEquals("2", f.get("stop").getAsString());
        assertEquals("1", f.get("trip").getAsString());
        // This form sends no coordinates, so the stored entry has no lat key.
        assertFalse(f.has("lat"));
        // After a successful send the form resets its type, text and contact fields.
        assertEquals(0, type.getSelectedItemPosition());
        assertEquals("", text.getText().toString());
        assertEquals("", contact.getText().toString());

        // A trip without stops: there is none to choose, and none is sent
        Utilities.customerId = "9020";
        // A new customer id lets sent() find this send rather than the one above.
        BusRouteStationsActivity.stations = new ArrayList<>();
        a = Robolectric.buildActivity(AddUserFeedBackActivity.class, form(AddUserFeedBackActivity.class, 5)).setup().get();
        ((Spinner) a.findViewById(R.id.sp_feedback_types)).setSelection(2);
        ((EditText) a.findViewById(R.id.et_user_feedback)).setText("No stops are listed");
        a.findViewById(R.id.rb_existing_stop).performClick();
        save(a, R.string.your_feedback_send_successfully);
        assertFalse(sent("9020").has("stop"));
    }

    @Test
    public void addStopFormCentresOnUserAndSendsMapCentre() {
        Utilities.customerId = "9019";
        Context app = RuntimeEnvironment.getApplication();
        // The granted location permissions let the form ask for the user's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapFragment.activity = Robolectric.buildActivity(Activity.class).create().get(); // the map screen it was reached from
        AppCompatActivity a = Robolectric.buildActivity(AddStopLocationActivity.class, form(AddStopLocationActivity.class, 12)).setup().get();
        // A one-element array, because the lambda can only assign into an effectively final
        // holder.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1455);
        fix.setLongitude(17.1077);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix is simulated; after idling, the camera must be centred on it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.1455, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(17.1077, map[0].getCameraPosition().target.longitude, 1e-9);

        save(a, R.string.select_feedback_type);
        ((Spinner) a.findViewById(R.id.sp_feedback_types)).setSelection(3);
        save(a, R.string.fill_required_fields);
        ((EditText) a.findViewById(R.id.et_user_feedback)).setText("A stop is missing here");
        ((EditText) a.findViewById(R.id.et_new_stop)).setText("Kamenne namestie");
        map[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48.1442, 17.1135))); // the user pans to the stop
        save(a, R.string.your_feedback_send_successfully);
        JsonObject f = sent("9019");
        assertEquals("Kamenne namestie", f.get("stop_name").getAsString());
        // The coordinates sent are the camera target at save time (48.1442, 17.1135), not the
        // earlier GPS fix.
        assertEquals(48.1442, f.get("lat").getAsDouble(), 1e-9);
        assertEquals(17.1135, f.get("lon").getAsDouble(), 1e-9);
        assertEquals("3", f.get("feedback_type").getAsString());
        assertEquals("12", f.get("trip").getAsString());
    }

    /**
     * Builds the Intent each form expects, with the trip in its "id" extra.
     */
    private static Intent form(Class<?> screen, int trip) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", trip);
    }

    /** Taps save; the toast it leads to. */
    private static void save(Activity a, int toast) {
        // Clearing earlier toasts lets the wait below see only the one this tap produces.
        ShadowToast.reset();
        a.findViewById(R.id.bt_save).performClick();
        assertTrue(BackendHarness.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** The feedback the backend stored for this user, or null. */
    private static JsonObject sent(String user) {
        // Returns the first entry whose user matches, scanning under the lock so the backend
        // cannot change the array meanwhile.
        synchronized (BackendHarness.server.data()) {
            for (JsonElement e : BackendHarness.server.data().getAsJsonArray("feedback")) {
                if (user.equals(e.getAsJsonObject().get("user").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
