/*
 * Drives the bus-route screens through Robolectric against the test backend: searches by number,
 * area and stop, paging of area results, city switching, the end of the last page, and the
 * stations screen with its map link and two form buttons. Each test triggers input and then polls
 * with BackendHarness.await, because HTTP answers come back on background threads and reach the
 * views only when the main looper runs. setUp resets the search screen's static fields, since they
 * outlive a single activity within the test JVM.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvivo.finder.controls.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusRoutesTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so the screens find the signing certificate and
        // Picasso provider they need.
        BackendHarness.host();
        Utilities.language = "en";
        // A fresh process: no city known yet, no search made, no saved city.
        Field city = BusRoutesSearchActivity.class.getDeclaredField("cityId");
        city.setAccessible(true);
        // cityId is private and static, so reflection is the way to reset it; null as the target
        // selects the static field, and -1 means no city loaded yet.
        city.setInt(null, -1);
        BusRoutesSearchActivity.resultRoutesList = null;
        BusRoutesSearchActivity.pageNumber = 1;
        BusRoutesSearchActivity.searchMode = 0;
        // commit() writes synchronously, so the cleared preferences are in place before the
        // activity below reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void searchesByNumberAreaAndStopAndPages() {
        Activity a;
        EditText number;
        // The backend holds the cities back until the search has been tried.
        synchronized (BackendHarness.server.data()) {
            // Built while the test holds the backend data's lock, so the cities request cannot be
            // answered yet and the first search meets no loaded city.
            a = Robolectric.buildActivity(BusRoutesSearchActivity.class).setup().get();
            number = a.findViewById(R.id.et_search_by_bus_number);
            number.setText("31");
            number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(a.getString(R.string.wait_until_loading_cities), ShadowToast.getTextOfLatestToast());
        }
        Spinner cities = a.findViewById(R.id.sp_cities);
        // Once the lock is released both cities arrive, and the selected one must be Bratislava.
        assertTrue(BackendHarness.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2));
        assertEquals("Bratislava", ((TextView) cities.getSelectedView().findViewById(R.id.tv_title)).getText().toString());

        ListView list = a.findViewById(R.id.lv_routes);
        number.setText("31");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same search repeated after the cities loaded is the one that queries the backend;
        // the first try only showed the toast.
        assertTrue(BackendHarness.await(() -> routes(list).size() == 2));
        assertEquals("Bus no. 31", routes(list).get(0));

        a.findViewById(R.id.iv_clear_search_bus_number).performClick();
        assertEquals("", number.getText().toString());
        // The adapter count includes the loading footer, so footers are subtracted before checking
        // the list is empty.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());

        EditText area = a.findViewById(R.id.et_search_by_area);
        area.setText("-");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page of area "-" brings 10 rows; selecting the last row makes the list ask for
        // the next page, and the total grows to 12.
        assertTrue(BackendHarness.await(() -> routes(list).size() == 10));
        list.setSelection(list.getCount() - 1);
        assertTrue(BackendHarness.await(() -> routes(list).size() == 12));
        a.findViewById(R.id.iv_clear_search_bus_name).performClick();
        assertEquals("", area.getText().toString());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        area.setText("-");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(BackendHarness.await(() -> routes(list).size() == 10));
        cities.setSelection(1); // another city clears the area search and its list
        assertTrue(BackendHarness.await(() -> area.getText().length() == 0 && routes(list).isEmpty()));
        cities.setSelection(0);
        // Idling runs the queued selection callback so the switch back finishes before the stop
        // field is used.
        shadowOf(Looper.getMainLooper()).idle();

        AutoCompleteTextView stop = a.findViewById(R.id.actv_search_stops);
        stop.setText("Most");
        // Typing alone fills the suggestion adapter from the backend, and exactly one stop matches
        // "Most".
        assertTrue(BackendHarness.await(() -> stop.getAdapter().getCount() == 1));
        assertEquals("Most SNP", stop.getAdapter().getItem(0));
        stop.showDropDown(); // as the platform does for a focused, visible window (Robolectric's reads GONE)
        shadowOf(Looper.getMainLooper()).idle();
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Clicking the first row of the suggestion popup is what starts the search by that stop.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Stop 3 (Most SNP) lies on trips 1, 2, 4, 8, 9 and 12.
        assertTrue(BackendHarness.await(() -> routes(list).size() == 6));
        // Row 2 of trips 1, 2, 4, 8, 9 and 12 is trip 4, so the stations screen must receive id 4.
        list.performItemClick(null, 2, 0);
        Intent stations = shadowOf(a).getNextStartedActivity();
        assertEquals(BusRouteStationsActivity.class.getName(), stations.getComponent().getClassName());
        assertEquals(4, stations.getIntExtra("id", -1));
        a.findViewById(R.id.iv_clear_search_stop_name).performClick();
        assertEquals("", stop.getText().toString());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void lastPageLoadsNoFurther() throws Exception {
        // The area search needs a loaded city, so the test first waits for the city adapter.
        Activity a = Robolectric.buildActivity(BusRoutesSearchActivity.class).setup().get();
        assertTrue(BackendHarness.await(() -> ((Spinner) a.findViewById(R.id.sp_cities)).getAdapter() != null));
        EditText area = a.findViewById(R.id.et_search_by_area);
        area.setText("Hlavna");
        area.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = a.findViewById(R.id.lv_routes);
        // Area "Hlavna" yields six routes on a single page.
        assertTrue(BackendHarness.await(() -> routes(list).size() == 6));
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle(); // the layout at the list's end calls onScroll
        // The sleep gives any further page request time to answer before the second idle; the
        // count must still be 6 and the no-routes text stay hidden.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, routes(list).size());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_routes).getVisibility());
    }

    @Test
    public void stationsShowRouteStopsMapAndForms() {
        // Trip 11 reaches the stations screen through the "id" extra, from which it loads its
        // stops and company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusRouteStationsActivity.class).putExtra("id", 11);
        Activity a = Robolectric.buildActivity(BusRouteStationsActivity.class, intent).setup().get();
        MapFragment.activity = a;
        ListView list = a.findViewById(R.id.lv_stations);
        TextView company = a.findViewById(R.id.tv_comany_name);
        // The station rows and the company name arrive separately, so the wait covers both.
        assertTrue(BackendHarness.await(() -> list.getChildCount() == 2 && company.length() > 0));
        assertEquals("Bus number: 70", ((TextView) a.findViewById(R.id.tv_bus_number)).getText().toString());
        assertEquals("Dubravka - Hodzovo namestie", ((TextView) a.findViewById(R.id.tv_bus_name)).getText().toString());
        assertEquals("City Transit", company.getText().toString());
        assertEquals("Dubravka", ((TextView) list.getChildAt(0).findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("Hodzovo namestie", ((TextView) list.getChildAt(1).findViewById(R.id.tv_station_name)).getText().toString());

        // Tapping the first stop starts nothing, while the second opens a maps URL built from that
        // stop.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URL puts latitude and longitude after "loc:" and the stop name in parentheses, here
        // 48.1489,17.107 for Hodzovo namestie.
        assertEquals("http://maps.google.com/maps?q=loc:48.1489,17.107 (Hodzovo namestie)", map.getData().toString());

        // Both form buttons pass on the same trip id 11 in their "id" extra.
        a.findViewById(R.id.bt_add_stop_location).performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(AddStopLocationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(11, form.getIntExtra("id", -1));
        a.findViewById(R.id.bt_add_correct_info).performClick();
        form = shadowOf(a).getNextStartedActivity();
        assertEquals(AddUserFeedBackActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(11, form.getIntExtra("id", -1));
    }

    /** The bus-number texts of the routes the list shows (its adapter, without the loading footer). */
    private static List<String> routes(ListView list) {
        // Each row is built fresh with getView and a null convertView instead of read from visible
        // children, so off-screen rows count too; the adapter null check covers a list not yet
        // given one.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_bus_number)).getText().toString());
        }
        return out;
    }
}
