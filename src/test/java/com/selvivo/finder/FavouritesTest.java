/*
 * Seeds two favourites for one customer straight into the test backend's data, then drives the
 * favourites screen: list order, sharing one driver, calling another, and removing both. Each
 * removal is checked on the screen and in the stored data through stored(), and options() waits
 * for any earlier dialog to close before opening the next one.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivo.finder.controls.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Fixed customer id used for seeding, for Utilities.customerId and for counting in stored().
     */
    static final String USER = "9015";

    @Before
    public void setUp() {
        BackendHarness.host();
        Utilities.language = "en";
        Utilities.customerId = USER;
        // Favourites for drivers 1 and 3 are added under the data's lock, because the backend
        // reads the same object from its own threads.
        JsonArray favs = BackendHarness.server.data().getAsJsonArray("favourites");
        synchronized (BackendHarness.server.data()) {
            for (int driver : new int[] {1, 3}) {
                JsonObject f = new JsonObject();
                f.addProperty("customer_id", USER);
                f.addProperty("driver_id", driver);
                favs.add(f);
            }
        }
    }

    @Test
    public void listSharesContactsAndRemoves() {
        // The adapter is static, so it is cleared before the activity is built.
        FavouritesActivity.favouritesAdapter = null;
        Activity activity = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_my_favourites);
        // Drivers 1 and 3 show as Peter Novak and Marek Horvath, in the order they were seeded.
        assertTrue(BackendHarness.await(() -> list.getChildCount() == 2));
        assertEquals("Peter Novak", text(list.getChildAt(0), R.id.tv_driver_name));
        assertEquals("Marek Horvath", text(list.getChildAt(1), R.id.tv_driver_name));

        options(list, 0).findViewById(R.id.tv_share_with_friends).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the first line of the shared text is compared, split at the CRLF between lines.
        assertEquals("Peter Novak| Company: Blue Taxi | Phone: +421900111001",
                share.getStringExtra(Intent.EXTRA_TEXT).split("\r\n")[0]);

        options(list, 1).findViewById(R.id.tv_contact).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Contact opens a chooser around ACTION_DIAL whose tel number is the driver's phone.
        assertEquals("+421900111003", dial.getData().getSchemeSpecificPart().trim());

        options(list, 1).findViewById(R.id.tv_remove).performClick();
        // Removal must reach both the screen and the backend, so the wait checks the row count and
        // stored() together; the no-favourites text stays hidden while one remains.
        assertTrue(BackendHarness.await(() -> list.getChildCount() == 1 && stored() == 1));
        assertEquals("Peter Novak", text(list.getChildAt(0), R.id.tv_driver_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_favourites).getVisibility());

        options(list, 0).findViewById(R.id.tv_remove).performClick();
        assertTrue(BackendHarness.await(() -> list.getChildCount() == 0 && stored() == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_favourites).getVisibility());
    }

    /** Taps the row's options button; the options dialog that opens. */
    private static Dialog options(ListView list, int row) {
        // Waits for the previous dialog to close so the dialog returned is the one this tap opens;
        // the result of the wait is not asserted.
        BackendHarness.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(row).findViewById(R.id.iv_more_options).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts the backend's favourites for USER, under the same lock used when seeding.
     */
    private static int stored() {
        int n = 0;
        synchronized (BackendHarness.server.data()) {
            for (JsonElement e : BackendHarness.server.data().getAsJsonArray("favourites")) {
                if (USER.equals(e.getAsJsonObject().get("customer_id").getAsString())) n++;
            }
        }
        return n;
    }
}
