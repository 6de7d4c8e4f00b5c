/*
 * Screen that searches a city's bus routes in three modes: by bus number, by area text, or by a
 * stop picked from auto-complete suggestions. onCitiesLoaded fills the city spinner and sets
 * cityId, and every search needs that value, since -1 makes the load methods show a toast instead.
 * onRoutesLoaded takes each page of routes and the next page URL, building resultRoutesList so
 * onScroll can ask for another page when the last row shows. searchStopNames fills the parallel
 * stopNames and stopIds lists that the suggestion adapter shows and loadRoutesForStop indexes. The
 * state is held in static fields, which all instances share, and clearSearch resets the paging
 * state.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.finder.adapters.BusRoutesSearchAdapter;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.BusRouteCitiesControl;
import com.selvivo.finder.controls.GetRoutesByBusNameControl;
import com.selvivo.finder.controls.GetRoutesByBusNumberControl;
import com.selvivo.finder.controls.RoutesByStopIdControl;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.BusRoute;
import com.selvivo.finder.models.CitiesResponse;
import com.selvivo.finder.models.City;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"AccessStaticViaInstance"})
public class BusRoutesSearchActivity extends AppCompatActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    String TAG = "BusRoutesSearchActivity";
    private ImageView backButton;
    private ListView routesList;
    private TextView titleView, noRoutesView;
    private ImageView clearNumberButton, clearAreaButton, clearStopButton;
    // -1 means no city is known yet; each load method checks it before sending a request, and
    // onCitiesLoaded sets it to the first city's id.
    private static int cityId = -1;
    static ProgressBar loadingBar;
    static EditText busNumberInput, areaInput;
    static AutoCompleteTextView stopInput;
    private Spinner citiesSpinner;
    private static BusRoutesSearchAdapter routesAdapter;
    private static View footerView;
    // 1 is bus number, 2 is area, 3 is stop; it picks which loader onScroll pages and which input
    // a city change clears.
    static int searchMode;
    private static ArrayList<City> cities;
    // Kept in step with stopIds: the suggestion at index i has the stop id at index i, which
    // loadRoutesForStop looks up by the clicked position.
    public static List<String> stopNames  = new ArrayList<String>();
    public static List<Integer> stopIds  = new ArrayList<Integer>();
    // Non-null only while the last response named a further page; onScroll requests more pages
    // only while it is set.
    private static String nextURL = null;
    // Null means no page has arrived for the current search, which onRoutesLoaded treats as the
    // first page.
    static List<BusRoute> resultRoutesList = null;
    // Bottom position that last triggered a page request, so repeated scroll events at the same
    // bottom fire only once; clearSearch resets it to -1.
    private static int preLast = -1;
    // Page to request next: it starts at 1, each onRoutesLoaded call raises it, and clearSearch
    // resets it.
    static int pageNumber = 1;

    static Activity activity;

    // Inflated without attaching to the list, because addFooterView does the attaching.
    private void addLoadingFooter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.custom_footer_list_view, routesList, false);
        routesList.addFooterView(footerView);
    }

    @SuppressWarnings("JavaDoc")
    private void loadCities() {
        BusRouteCitiesControl control = new BusRouteCitiesControl();
        control.fetchCities(activity);
    }

    @SuppressWarnings("JavaDoc")
    private void initViews() {
        // Set first because loadCities passes this static reference to the cities control.
        activity = this;
        routesList = (ListView) findViewById(R.id.lv_routes);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        busNumberInput = (EditText) findViewById(R.id.et_search_by_bus_number);
        areaInput = (EditText) findViewById(R.id.et_search_by_area);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        noRoutesView = (TextView) findViewById(R.id.tv_no_routes);
        clearNumberButton = (ImageView) findViewById(R.id.iv_clear_search_bus_number);
        clearAreaButton = (ImageView) findViewById(R.id.iv_clear_search_bus_name);
        clearStopButton = (ImageView) findViewById(R.id.iv_clear_search_stop_name);
        citiesSpinner = (Spinner) findViewById(R.id.sp_cities);
        backButton.setOnClickListener(this);
        clearNumberButton.setOnClickListener(this);
        clearAreaButton.setOnClickListener(this);
        clearStopButton.setOnClickListener(this);
        routesList.setOnScrollListener(this);
        citiesSpinner.setOnItemSelectedListener(this);
        busNumberInput.setOnEditorActionListener(new BusNumberSearchListener(this));
        areaInput.setOnEditorActionListener(new AreaSearchListener(this));
        routesList.setOnItemClickListener(new BusRouteItemClickListener(this));
        Utilities.hideKeyboard(this, busNumberInput);
    }

    @SuppressWarnings("JavaDoc")
    private void initStopSearch() {
        stopInput = (AutoCompleteTextView) findViewById(R.id.actv_search_stops);
        stopInput.setAdapter(new StopSuggestionAdapter(this, R.layout.custom_search_stops_list_item));
        stopInput.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            BusRoutesSearchActivity.this.finish();
        } else if (v.getId() == R.id.iv_clear_search_bus_number) {
            clearSearch(busNumberInput);
        } else if (v.getId() == R.id.iv_clear_search_bus_name) {
            clearSearch(areaInput);
        } else if (v.getId() == R.id.iv_clear_search_stop_name) {
            clearSearch(stopInput);
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_routes_search_en);
        // initViews must run before loadCities, since it sets the activity reference the request
        // uses.
        initViews();
        loadCities();
        initStopSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        loadRoutesForStop(position);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Without a loaded city list the position cannot be mapped to a city, so only the clearing
        // below runs.
        if (cities != null && cities.size() > 0) {
            //save selected index and it cityId
            Utilities.saveInt(this, AppConfig.COUNTRY_INDEX_PREF, position);
            //Displayed value
            Utilities.saveString(this, AppConfig.COUNTRY_ISO_CODE_PREF, cities.get(position).getName());
            // Later searches and stop suggestions use this id.
            cityId = cities.get(position).getId();
            Log.e(TAG, "cityId: " + cityId);
            Log.e(TAG, "PREF_MY_COUNTRY_INDEX_FOR_ROUTES: " + position);
        }
        // 1: by bus number, 2: by area, 3: by stop
        if (searchMode == 1) {
            // The typed query and its results belong to the old city, so the active mode's input
            // and list are reset.
            clearSearch(busNumberInput);
        } else if (searchMode == 2) {
            clearSearch(areaInput);
        } else if (searchMode == 3) {
            clearSearch(stopInput);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 12, 8 visible, 20 total gives a position of 20, which equals the
        // total, so with preLast at 19 one page is requested and preLast becomes 20; the next
        // event with the same values is skipped.
        if (nextURL == null) {
            Log.e(TAG, "nextPageUrl: null");
        }
        if (nextURL != null) {
            int currentPosition = firstVisibleItem + visibleItemCount;
            Log.e("firstVisible", "firstVisible: " + firstVisibleItem);
            Log.e("visibleCount", "visibleCount: " + visibleItemCount);
            Log.e("allItemsCount", "allItemsCount: " + totalItemCount);
            if (currentPosition == totalItemCount && totalItemCount > 0) {
                Log.e(TAG, "preLast: " + preLast);
                if (preLast != currentPosition) {
                    Log.e(TAG, "Last");
                    preLast = currentPosition;
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    // Only modes 1 and 2 page; mode 3 has no case here, so no request is made for
                    // it.
                    switch (searchMode){
                        case 1:
                            loadRoutesByNumber(pageNumber);
                            break;
                        case 2:
                            loadRoutesByArea(pageNumber);
                            break;
                    }
                }
            }
        } else {
            // With no next page the loading footer is hidden.
            if (footerView != null) {
                if (footerView.getVisibility() == View.VISIBLE) {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // The footer is added only once; on later starts it already exists and is just hidden
        // until paging shows it again.
        if (routesList.getFooterViewsCount() == 0) {
            addLoadingFooter();
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("JavaDoc")
    final void loadRoutesByNumber(int pageNumber) {
        if (cityId == -1) {
            Toast.makeText(this, getResources().getString(R.string.wait_until_loading_cities),
                    Toast.LENGTH_SHORT).show();
        } else {

            GetRoutesByBusNumberControl control = new GetRoutesByBusNumberControl();
            // The box's current text is read on each page, so paging follows what the input holds
            // at that moment.
            control.fetchRoutesByNumber(activity, pageNumber, cityId, busNumberInput.getText().toString());
        }
    }

    @SuppressWarnings("JavaDoc")
    private void loadRoutesForStop(int position) {
        if (cityId == -1) {
            Toast.makeText(this, getResources().getString(R.string.wait_until_loading_cities), Toast.LENGTH_SHORT).show();
        } else {
            // Other inputs are emptied and resultRoutesList and nextURL are nulled, so the
            // response counts as a first page and no paging starts in the meantime.
            searchMode = 3;
            busNumberInput.setText("");
            areaInput.setText("");
            Utilities.hideKeyboard(this, stopInput);
            loadingBar.setVisibility(View.VISIBLE);
            if (routesAdapter != null) {
                routesAdapter.notifyDataSetChanged();
            }
            resultRoutesList = null;
            nextURL = null;

            RoutesByStopIdControl control = new RoutesByStopIdControl();
            // The position indexes stopIds, which relies on stopIds matching the suggestion list
            // shown.
            control.fetchRoutesByStopId(this, stopIds.get(position), cityId);
        }
    }

    @SuppressWarnings("JavaDoc")
    void loadRoutesByArea(int pageNumber) {
        if (cityId == -1) {
            Toast.makeText(this, getResources().getString(R.string.wait_until_loading_cities), Toast.LENGTH_SHORT).show();
        } else {

            GetRoutesByBusNameControl control = new GetRoutesByBusNameControl();
            control.fetchRoutesByName(activity, pageNumber, cityId, areaInput.getText().toString());
        }
    }

    @SuppressWarnings("unused")
    public void onRoutesLoaded(Activity activity, List<BusRoute> routes, String nextPageURL){
        // Views are looked up under the given activity's content root, where child 0 is the layout
        // set by setContentView, rather than taken from this object's fields.
        ViewGroup root = (ViewGroup)activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup)root.getChildAt(0);
        routesList = (ListView) layout.findViewById(R.id.lv_routes);
        noRoutesView = (TextView) layout.findViewById(R.id.tv_no_routes);

        routesList.setOnScrollListener(this);
        loadingBar.setVisibility(View.GONE);
        // Raised on every response, empty ones too.
        pageNumber++;
        nextURL = nextPageURL;
        Log.e(TAG, "nextPageUrl: " + nextURL);
        // Example: an empty list shows the no-routes text; a first page of 10 makes a new 10-item
        // list; a next page of 10 grows it to 20 and refreshes the adapter; a null list only
        // updates the paging state.
        if (routes != null && routes.size() == 0) {
            noRoutesView.setVisibility(View.VISIBLE);
            showRoutes(routes);
        } else if (resultRoutesList == null && routes != null) {
            Log.e(TAG, "First page");
            noRoutesView.setVisibility(View.GONE);
            resultRoutesList = new ArrayList<BusRoute>();
            resultRoutesList.addAll(routes);
            showRoutes(resultRoutesList);
        }
        else if (routes != null) {
            Log.e(TAG, "Next page");
            resultRoutesList.addAll(routes);
            routesAdapter.notifyDataSetChanged();
        }
    }

    // The saved city name is matched case-insensitively to the city names; a match is selected and
    // its index saved, an unmatched name selects index 0, and no saved name leaves the spinner's
    // default.
    private void setupCitySpinner(List<City> cities){

        CityAdapter adapter = new CityAdapter(this, cities);

        citiesSpinner.setAdapter(adapter);

        String countryIsoCode = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(AppConfig.COUNTRY_ISO_CODE_PREF, "");
        int selectedIndex = 0;
        if(!countryIsoCode.equals("")){
            for(int i = 0; i < cities.size(); i++){
                if (countryIsoCode.equalsIgnoreCase(cities.get(i).getName())){
                    Utilities.saveInt(activity, AppConfig.COUNTRY_INDEX_PREF, i);
                    selectedIndex = i;
                    break;
                }
            }
            citiesSpinner.setSelection(selectedIndex);
        }
    }

    public void onCitiesLoaded(Activity activity, CitiesResponse response){
        ViewGroup root = (ViewGroup)activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup)root.getChildAt(0);
        citiesSpinner = (Spinner) layout.findViewById(R.id.sp_cities);

        cities = new ArrayList<City>();
        cities.addAll(response.getCities());
        // The first city's id is used until the spinner reports a selection; this needs at least
        // one city in the response.
        cityId = cities.get(0).getId();

        setupCitySpinner(response.getCities());
    }

    @SuppressWarnings("JavaDoc")
    public void showRoutes(List<BusRoute> routes){
        // A new adapter is built on each call and replaces the list's current one.
        if (routes.size() == 0) {
            noRoutesView.setVisibility(View.VISIBLE);
        }
        routesAdapter = new BusRoutesSearchAdapter(activity, routes);
        routesList.setAdapter(routesAdapter);
    }

    @SuppressWarnings("JavaDoc")
    void clearSearch(EditText editText) {
        nextURL = null;
        preLast = -1;
        pageNumber = 1;
        editText.setText("");
        if (resultRoutesList != null) {
            resultRoutesList.clear();
            showRoutes(resultRoutesList);
            resultRoutesList = null;
        }
        Utilities.hideKeyboard(this, busNumberInput);
    }

    // -----------------------------------------Adapters-------------------------------------

    class StopSuggestionAdapter extends ArrayAdapter<String> implements Filterable {
        final BusRoutesSearchActivity searchActivity = BusRoutesSearchActivity.this;

        public StopSuggestionAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Size and items come from the static stopNames, not from the ArrayAdapter's own storage;
         * getItem gives an empty string when there are no names.
         */
        public int getCount() {
            return stopNames.size();
        }

        public Filter getFilter() {
            return new BusRoutesSearchFilter(this);
        }

        public String getItem(int id) {
            if(stopNames.size() == 0){
                return "";
            }else {
                return stopNames.get(id);
            }
        }
    }

    @SuppressWarnings("JavaDoc")
    public void searchStopNames(String query, int limit) {
        // Retrieve the auto-complete results.
        stopNames.clear();
        stopIds.clear();
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(AppConstants.baseUrl + "api/v2/transit_stops/");

            sb.append("?lang=" + Utilities.language);
            sb.append("&limit=" + limit);
            sb.append("&city_id=" + cityId);
            sb.append("&search=" + URLEncoder.encode(query, "utf8"));
            Log.e(TAG, "sb: " + sb.toString());
            URL url = new URL(sb.toString());

            conn = (HttpURLConnection) url.openConnection();
            // Only a read timeout of 10 seconds is set on the connection.
            conn.setReadTimeout(10000);
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            // The body is read in chunks of up to 1024 chars into jsonResults.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, "Error Places API URL", e);
        } catch (IOException e) {
            Log.e(TAG, "Error connecting to Places API", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.e(TAG, "jsonResults: " + jsonResults.toString());
        // A failed request leaves the body empty, so parsing is skipped.
        if (!jsonResults.toString().equals("")) {
            try {
                JSONObject jsonObj = new JSONObject(jsonResults.toString());
                // The body must be an object whose results array holds stop_name and id; a
                // JSONException stops the loop and keeps what was added before it.
                JSONArray results = jsonObj.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    stopNames.add(results.getJSONObject(i).getString("stop_name"));
                    stopIds.add(results.getJSONObject(i).getInt("id"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Cannot process JSON results", e);
            }
        }
    }
}
