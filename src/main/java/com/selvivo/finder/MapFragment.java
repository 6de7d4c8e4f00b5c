/*
 * Shows a Google Map of the drivers near the user, with a filter drawer that shapes the driver
 * query and a panel for one driver's details, route, favourite, call and rating actions.
 * onCreateView binds the views, asks for the map and builds the location client. onStart connects
 * the client, and onConnected subscribes to updates and replays the last known fix into
 * onLocationChanged, whose first fix centres the map and sends the driver query. Request results
 * come back through public methods such as onStartupDataLoaded and showDriverInfo, which work on
 * the static views and selected-driver fields, so every instance drives the same screen. The first
 * fix moves the camera, so onMapReady must have set the map by then.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.CircleTransformation;
import com.selvivo.finder.controls.DirectionsControl;
import com.selvivo.finder.controls.FavoritesParser;
import com.selvivo.finder.controls.DriversParser;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.DirectionsResponse;
import com.selvivo.finder.models.Driver;
import com.selvivo.finder.models.FavouriteDriver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: a map of the drivers near the user, with a filter drawer and a driver panel.
 * ApiRequestTask, DriversParser and the listeners call it on new instances, so its views and state
 * are static.
 */
public class MapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        DirectionsControl.DirectionsListener {

    /**
     * Set in onCreateView before anything else runs; the static methods use it for preferences and
     * resources and as the context of every request.
     */
    public static Activity activity;
    public static DrawerLayout drawerLayout;
    /**
     * Tracks whether the filter drawer was opened through the filter icon; onClick reads it to
     * choose between opening and closing, and openFilterMenu and closeFilterMenu keep the icon in
     * step.
     */
    public static boolean filterMenuOpen = false;
    public static ImageView filterIcon;
    /**
     * True from showDriverInfo until hideDriverDetails; onDirections drops any route that arrives
     * while it is false.
     */
    public static boolean driverDetailsOpen = false;
    public static LinearLayout driverDetailsLayout;
    public static LinearLayout servicesLayout;
    public static LinearLayout warningLayout;
    public static TextView warningText;
    public static EditText searchField;
    public static ProgressBar loadingBar;
    public static ImageView favouriteIcon;
    public static TextView favouriteText;
    /**
     * Loaded from the local favourites table when a driver is shown, and changed by
     * addLocalFavourite and removeLocalFavourite; onClick uses it to choose between the add and
     * remove requests.
     */
    public static boolean isDriverInFavourites = false;
    /**
     * -1 means no call is waiting for a rating; any other value makes onResume open the rating
     * dialog, and sendRating sends it as the call id.
     */
    public static int lastCallId = -1;
    /**
     * Company of the selected driver, null until one is shown; 0 marks an independent driver,
     * whose company label reads "independent" and does nothing when tapped.
     */
    public static Integer companyId = null;
    /**
     * While true, the first location fix also posts the user's device and country details.
     */
    public static boolean shouldDetectCountry = true;
    /**
     * Every driver from the last query; searchDrivers scans it, and onStartupDataLoaded shows the
     * warning when it is empty right after DriversParser runs.
     */
    public static List<Driver> drivers = new ArrayList<>();

    /**
     * Null until onMapReady runs.
     */
    private static GoogleMap map;
    /**
     * Latest fix; loadDrivers does nothing while it is null, and sendUserInfo and showDriverInfo
     * need it set.
     */
    private static Location userLocation;
    /**
     * The list whose markers are on the map; hideDriverDetails and onDirections redraw from it,
     * because redrawing is how a route is removed.
     */
    private static List<Driver> shownDrivers = new ArrayList<>();
    /**
     * Service type sent with the driver query and changed by the radio group; its value when the
     * menu is built decides which radio button starts checked.
     */
    private static String serviceType = AppConfig.TYPE_ALL;
    private static ImageView driverImage;
    private static TextView driverNameText, driverPhoneText, companyText, carText, lastSeenText, accuracyText;
    private static RatingBar driverRating, ratingBar;
    private static EditText commentField;
    /**
     * Selected driver's id, set by showDriverInfo and used by the favourite, call and local
     * favourites code.
     */
    private static int driverId;
    /**
     * Selected driver's details from showDriverInfo; the image URL starts empty so
     * reloadDriverImage shows the placeholder before any driver is chosen, and companyLogo is null
     * when the driver has none.
     */
    private static String driverName, driverPhone, companyName, companyLogo, driverImageUrl = "";

    private String TAG = "MapFragment";
    private MapView mapView;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Per instance, so only the first fix after this fragment is created centres the map and loads
     * drivers; later fixes only update userLocation.
     */
    private boolean firstLocation = true;

    /**
     * Binds the layout's views into the static fields so static methods and other instances can
     * reach them, and makes this fragment the click handler for the filter icon, services bar,
     * company label, favourite and call buttons. The drawer listener is built with activity, so
     * activity must be set before this runs.
     */
    private void initViews(View rootView) {
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.map_drawer_layout);
        filterIcon = (ImageView) rootView.findViewById(R.id.map_iv_filter);
        searchField = (EditText) rootView.findViewById(R.id.map_et_search);
        warningLayout = (LinearLayout) rootView.findViewById(R.id.map_ll_warning);
        warningText = (TextView) rootView.findViewById(R.id.map_tv_warning);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.map_pb_loading);
        servicesLayout = (LinearLayout) rootView.findViewById(R.id.map_ll_services);
        driverDetailsLayout = (LinearLayout) rootView.findViewById(R.id.map_ll_driver_details);
        driverImage = (ImageView) rootView.findViewById(R.id.map_iv_driver_photo);
        driverNameText = (TextView) rootView.findViewById(R.id.map_tv_driver_name);
        driverPhoneText = (TextView) rootView.findViewById(R.id.map_tv_driver_phone);
        companyText = (TextView) rootView.findViewById(R.id.map_tv_company);
        carText = (TextView) rootView.findViewById(R.id.map_tv_car);
        lastSeenText = (TextView) rootView.findViewById(R.id.map_tv_last_seen);
        accuracyText = (TextView) rootView.findViewById(R.id.map_tv_accuracy);
        driverRating = (RatingBar) rootView.findViewById(R.id.map_rb_driver_rating);
        favouriteIcon = (ImageView) rootView.findViewById(R.id.map_iv_favourite);
        favouriteText = (TextView) rootView.findViewById(R.id.map_tv_favourite);
        mapView = (MapView) rootView.findViewById(R.id.map_view);

        filterIcon.setOnClickListener(this);
        servicesLayout.setOnClickListener(this);
        companyText.setOnClickListener(this);
        rootView.findViewById(R.id.map_ll_favourite).setOnClickListener(this);
        rootView.findViewById(R.id.map_bt_call).setOnClickListener(this);
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        drawerLayout.setDrawerListener(new HomeDrawerToggle(this, activity, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close));
    }

    private void initFilterMenu(View rootView) {
        // One radio button per service type; "all" asks for every type
        String[] types = {AppConfig.TYPE_ALL, AppConfig.TYPE_TAXI, AppConfig.TYPE_LIMO, AppConfig.TYPE_BUS,
                AppConfig.TYPE_DELIVERY, AppConfig.TYPE_EMERGENCY, AppConfig.TYPE_RIDE_SHARING, AppConfig.TYPE_BICYCLE};
        // Labels for the types above, paired by index, so both arrays must keep the same order and
        // length.
        int[] typeNames = {R.string.map_all, R.string.taxi, R.string.limo, R.string.bus,
                R.string.delivery, R.string.emergency, R.string.ride_sharing, R.string.bicycle};
        RadioGroup typesGroup = (RadioGroup) rootView.findViewById(R.id.map_rg_service_types);
        for (int i = 0; i < types.length; i++) {
            RadioButton typeButton = new RadioButton(activity);
            typeButton.setText(typeNames[i]);
            // The tag carries the type string that onCheckedChanged(RadioGroup, int) reads back as
            // the new serviceType.
            typeButton.setTag(types[i]);
            typesGroup.addView(typeButton);
            // Checking after addView lets the group keep a single checked button; only the button
            // matching the current serviceType starts checked.
            typeButton.setChecked(types[i].equals(serviceType));
        }
        // Attached after the initial check so building the menu does not trigger a driver reload.
        typesGroup.setOnCheckedChangeListener(this);

        // Each switch is tied to one preference key; loadDrivers turns the four keys into the
        // status and verified lists of the query.
        initFilterSwitch(rootView, R.id.map_cb_free_drivers, AppConfig.FREE_DRIVERS_PREF);
        initFilterSwitch(rootView, R.id.map_cb_busy_drivers, AppConfig.BUSY_DRIVERS_PREF);
        initFilterSwitch(rootView, R.id.map_cb_individuals_verified, AppConfig.INDIVIDUALS_VERIFIED_PREF);
        initFilterSwitch(rootView, R.id.map_cb_individuals_unverified, AppConfig.INDIVIDUALS_UNVERIFIED_PREF);
    }

    /**
     * Restores a switch from the default preferences, true when unset, which matches the defaults
     * loadDrivers reads. The key goes into the tag for onCheckedChanged(CompoundButton, boolean),
     * and the listener is attached after the state is restored, so restoring neither saves nor
     * reloads.
     */
    private void initFilterSwitch(View rootView, int switchId, String key) {
        CheckBox filterSwitch = (CheckBox) rootView.findViewById(switchId);
        filterSwitch.setTag(key);
        filterSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, true));
        filterSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Builds but does not connect the fused location client; onStart connects it, and onConnected
     * subscribes with this request.
     */
    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: an update about every 10 s, and none faster than every 5
        // s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Opens the enable-GPS dialog only when both the GPS and network providers are off; one
     * enabled provider is enough. The cast means the host must be a FragmentActivity.
     */
    private void checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new EnableGpsDialog().show(((FragmentActivity) activity).getSupportFragmentManager(), "enable_gps");
        }
    }

    /**
     * Asks for the drivers around the user that pass the filter; the answer comes back through
     * onStartupDataLoaded.
     */
    private static void loadDrivers() {
        // Without a fix there is nothing to centre the query on, so filter changes made before the
        // first location send nothing.
        if (userLocation == null)
            return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each enabled status switch adds its status code; with both switches off the list is
        // empty and the parameter goes out with an empty value.
        List<String> statuses = new ArrayList<>();
        if (preferences.getBoolean(AppConfig.FREE_DRIVERS_PREF, true))
            statuses.add("" + AppConfig.STATUS_FREE);
        if (preferences.getBoolean(AppConfig.BUSY_DRIVERS_PREF, true))
            statuses.add("" + AppConfig.STATUS_BUSY);
        // "1" asks for verified individuals and "0" for unverified ones; with both switches on the
        // parameter is "1,0".
        List<String> verified = new ArrayList<>();
        if (preferences.getBoolean(AppConfig.INDIVIDUALS_VERIFIED_PREF, true))
            verified.add("1");
        if (preferences.getBoolean(AppConfig.INDIVIDUALS_UNVERIFIED_PREF, true))
            verified.add("0");

        // Latitude and longitude, separated by a comma, follow the finder URL directly, then the
        // customer id, service type and comma-joined lists as query parameters.
        String url = AppConstants.mapFinderUrl + userLocation.getLatitude() + "," + userLocation.getLongitude()
                + "&" + AppConstants.socialCustomerIdParam + "=" + Utilities.customerId
                + "&" + AppConstants.carTypeKey + "=" + serviceType
                + "&" + AppConstants.statusParamKey + "=" + TextUtils.join(",", statuses)
                + "&" + AppConstants.verifiedStatusKey + "=" + TextUtils.join(",", verified);
        // Stays visible until onStartupDataLoaded hides it.
        loadingBar.setVisibility(View.VISIBLE);
        new ApiRequestTask(activity, "caller_get_drivers_locations", "GET", url, null, null).execute();
    }

    /**
     * Posts the user's id, device, app and OS details and the current position with its country
     * code; the key and value lists pair up by position. It reads userLocation, so it can only run
     * after a fix, which is where onLocationChanged calls it.
     */
    private void sendUserInfo() {
        new ApiRequestTask(activity, "send_user_info", "POST", AppConstants.socialUserInfoUrl,
                Arrays.asList(AppConstants.socialCustomerIdFieldKey, AppConstants.imeiKey, AppConstants.osKey,
                        AppConstants.phoneModelKey, AppConstants.appVersionKey, AppConstants.osVersionKey,
                        AppConstants.latKey, AppConstants.lngKey, AppConstants.countryParamKey),
                Arrays.asList(Utilities.customerId,
                        Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                        "android", Build.MODEL, activity.getResources().getString(R.string.app_version2),
                        Build.VERSION.RELEASE, "" + userLocation.getLatitude(), "" + userLocation.getLongitude(),
                        Utilities.getCountryCode2(activity, userLocation))).execute();
    }

    /**
     * Asks the backend for the user's favourites; onResume calls it each time the screen returns.
     */
    private void loadFavourites() {
        new ApiRequestTask(activity, "my_favourites_inside_map", "POST", AppConstants.getFavUrl,
                Arrays.asList(AppConstants.customerIdKey), Arrays.asList(Utilities.customerId)).execute();
    }

    /**
     * Builds a five-star rating bar with whole-star steps and a comment field in code, keeping
     * both in static fields because sendRating reads them.
     */
    private void showRatingDialog() {
        LinearLayout ratingView = new LinearLayout(activity);
        ratingView.setOrientation(LinearLayout.VERTICAL);
        ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        commentField = new EditText(activity);
        commentField.setHint(R.string.map_comment_hint);
        ratingView.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ratingView.addView(commentField);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.map_rate_driver)
                .setView(ratingView)
                .setPositiveButton(R.string.map_send, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog's buttons exist only after show(), so their listeners are set after this
        // call.
        dialog.show();

        // Setting the button's own click listener replaces the dialog's automatic dismissal, so
        // both listeners are given the dialog and closing it is up to them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConfirmDialogClickListener(this, dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelDialogClickListener(this, dialog));
    }

    /**
     * Shows the active or plain favourite icon, with turquoise or white text, depending on
     * isDriverInFavourites.
     */
    private static void showFavouriteState(Activity activity) {
        if (isDriverInFavourites) {
            favouriteIcon.setImageResource(R.drawable.ic_favorite_active_details);
            favouriteText.setTextColor(activity.getResources().getColor(R.color.turquoise_dark2));
        } else {
            favouriteIcon.setImageResource(R.drawable.ic_favorite_details);
            favouriteText.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Matches the text anywhere in a name: case-sensitively in the Arabic name, and
     * case-insensitively in the English name when there is one. For example, "ab" matches the
     * English name "ABC". An empty text matches every driver, because any string contains "".
     */
    public static List<Driver> searchDrivers(String text) {
        List<Driver> foundDrivers = new ArrayList<>();
        for (Driver driver : drivers) {
            if (driver.getNameAr().contains(text)
                    || (driver.getNameEn() != null && driver.getNameEn().toLowerCase().contains(text.toLowerCase()))) {
                foundDrivers.add(driver);
            }
        }
        return foundDrivers;
    }

    /**
     * An empty URL loads the bundled profile drawable instead of a network image; either way
     * CircleTransformation crops the image before it goes into the panel's photo view.
     */
    public static void reloadDriverImage() {
        RequestCreator requestCreator = driverImageUrl.equals("") ? Picasso.get().load(R.drawable.ic_profile)
                : Picasso.get().load(driverImageUrl);
        requestCreator.transform(new CircleTransformation());
        requestCreator.into(driverImage);
    }

    /**
     * Sends lastCallId, the star count cast to a whole number (a rating of 4.0 becomes "4") and
     * the comment text. It reads the dialog's rating bar and comment field, so showRatingDialog
     * must have run first.
     */
    public static void sendRating() {
        new ApiRequestTask(activity, "send_your_ratting", "POST", AppConstants.reviewCallUrl,
                Arrays.asList(AppConstants.callIdKey, AppConstants.ratingKey, AppConstants.commentKey),
                Arrays.asList("" + lastCallId, "" + (int) ratingBar.getRating(), commentField.getText().toString()))
                .execute();
    }

    /**
     * Does nothing when the panel is already closed; otherwise it swaps the panel back for the
     * services bar. Clearing driverDetailsOpen also makes onDirections ignore a route that is
     * still on its way.
     */
    public void hideDriverDetails() {
        if (driverDetailsOpen) {
            driverDetailsOpen = false;
            driverDetailsLayout.setVisibility(View.GONE);
            servicesLayout.setVisibility(View.VISIBLE);
            // Redrawing the markers takes the route off the map
            showDriverMarkers(shownDrivers);
        }
    }

    /**
     * Writes the selected driver into the local favourites table, replacing a conflicting row
     * rather than failing. It then stores the given flag and redraws the favourite button. Only
     * the id, name, company, phone and image are written here.
     */
    public void addLocalFavourite(Activity activity, boolean isFavourite) {
        FavouritesDatabaseHelper helper = new FavouritesDatabaseHelper(activity);
        ContentValues values = new ContentValues();
        values.put(helper.getColumnId(), driverId);
        values.put(helper.getColumnName(), driverName);
        values.put(helper.getColumnCompanyName(), companyName);
        values.put(helper.getColumnPhone(), driverPhone);
        values.put(helper.getColumnImage(), driverImageUrl);
        helper.getDatabase().insertWithOnConflict(helper.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.getDatabase().close();
        isDriverInFavourites = isFavourite;
        showFavouriteState(activity);
    }

    /**
     * Deletes the selected driver's row by id, then stores the given flag and redraws the
     * favourite button.
     */
    public void removeLocalFavourite(Activity activity, boolean isFavourite) {
        FavouritesDatabaseHelper helper = new FavouritesDatabaseHelper(activity);
        helper.getDatabase().delete(helper.getTableName(), helper.getColumnId() + " = ?", new String[]{"" + driverId});
        helper.getDatabase().close();
        isDriverInFavourites = isFavourite;
        showFavouriteState(activity);
    }

    /**
     * Replaces the local favourites table with the user's favourites from the backend.
     */
    public void storeFavouriteDrivers(Activity activity, String result) {
        try {
            // Parsing comes first, so a reply that is not valid JSON throws before the table is
            // touched and the old favourites stay.
            List<FavouriteDriver> favourites = FavoritesParser.parse(new JSONObject(result));
            FavouritesDatabaseHelper helper = new FavouritesDatabaseHelper(activity);
            // Emptying the table first makes it a copy of the reply: a driver missing from the
            // reply disappears, and an empty list leaves no favourites.
            helper.getDatabase().delete(helper.getTableName(), null, null);
            for (FavouriteDriver favourite : favourites) {
                ContentValues values = new ContentValues();
                values.put(helper.getColumnId(), favourite.getDriverId());
                values.put(helper.getColumnName(), favourite.getDriverName());
                values.put(helper.getColumnCompanyName(), favourite.getCompanyName());
                values.put(helper.getColumnServiceType(), favourite.getServiceType());
                values.put(helper.getColumnType(), favourite.getDriverType());
                values.put(helper.getColumnStatus(), favourite.getStatus());
                values.put(helper.getColumnPhone(), favourite.getPhone());
                values.put(helper.getColumnImage(), favourite.getDriverImage());
                helper.getDatabase().insertWithOnConflict(helper.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            helper.getDatabase().close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the driver panel, opens it and asks for the route from the user to the driver.
     */
    public void showDriverInfo(Activity activity, JSONObject json) {
        try {
            // Each get throws JSONException on a missing key, and the catch skips the rest. Fields
            // read up to that point keep their new values, but the panel is not opened and no
            // route is requested.
            driverId = json.getInt(AppConstants.idKey);
            driverName = json.getString(AppConstants.personNameKey);
            driverPhone = json.getString(AppConstants.phoneNumberKey);
            companyId = json.getInt(AppConstants.companyIdParamKey);
            companyName = json.getString(AppConstants.companyNameKey);
            companyLogo = json.getString(AppConstants.companyLogoKey);
            // An empty logo becomes null, and that null is what the company screen receives as its
            // logo extra.
            if (TextUtils.isEmpty(companyLogo)) companyLogo = null;
            driverImageUrl = json.getString(AppConstants.driverImageKey);

            driverNameText.setText(driverName);
            driverPhoneText.setText(driverPhone);
            // Company 0 means an independent driver, shown with the "independent" label instead of
            // a company name.
            companyText.setText(companyId != 0 ? companyName : activity.getResources().getString(R.string.independent));
            // Model, colour and plate number joined with single spaces.
            carText.setText(json.getString(AppConstants.carModelKey) + " " + json.getString(AppConstants.carColorKey)
                    + " " + json.getString(AppConstants.carNumberKey));
            lastSeenText.setText(activity.getResources().getString(R.string.map_last_seen,
                    Utilities.timeAgo(activity, json.getString(AppConstants.lastSeenKey))));
            accuracyText.setText(activity.getResources().getString(R.string.map_accuracy,
                    json.getString(AppConstants.accuracyKey)));
            driverRating.setRating((float) json.getDouble(AppConstants.averageRateKey));
            // Uses the driverImageUrl set just above.
            reloadDriverImage();

            // The favourite state comes from the local table
            FavouritesDatabaseHelper helper = new FavouritesDatabaseHelper(activity);
            // The driver id is passed as a bound argument rather than joined into the SQL text.
            Cursor cursor = helper.getDatabase().rawQuery("SELECT " + helper.getColumnId() + " FROM "
                    + helper.getTableName() + " WHERE " + helper.getColumnId() + " = ?", new String[]{"" + driverId});
            isDriverInFavourites = cursor.getCount() > 0;
            cursor.close();
            helper.getDatabase().close();
            showFavouriteState(activity);

            // driverDetailsOpen must be true before the route arrives, or onDirections drops it.
            driverDetailsOpen = true;
            driverDetailsLayout.setVisibility(View.VISIBLE);
            servicesLayout.setVisibility(View.GONE);

            // Asks for a route from the user's last fix to the driver's position; the result comes
            // back through onDirections, and userLocation must be set here.
            new DirectionsControl(this).fetchDirections(
                    new LatLng(userLocation.getLatitude(), userLocation.getLongitude()),
                    new LatLng(json.getDouble(AppConstants.latitudeKey), json.getDouble(AppConstants.longitudeKey)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner that loadDrivers showed, hands the reply to DriversParser, and shows the
     * warning when no driver came back.
     */
    public void onStartupDataLoaded(JSONObject json) {
        loadingBar.setVisibility(View.GONE);
        DriversParser.parseDrivers(activity, json);
        warningLayout.setVisibility(drivers.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Remembers the list as shownDrivers and redraws the map from it. map.clear removes every
     * marker and polyline, which is why calling this also removes a route.
     */
    public void showDriverMarkers(List<Driver> foundDrivers) {
        shownDrivers = foundDrivers;
        map.clear();
        for (Driver driver : foundDrivers) {
            // Green: free, red: busy, blue: offline
            float hue = BitmapDescriptorFactory.HUE_AZURE;
            if (driver.getStatus() == AppConfig.STATUS_FREE)
                hue = BitmapDescriptorFactory.HUE_GREEN;
            else if (driver.getStatus() == AppConfig.STATUS_BUSY)
                hue = BitmapDescriptorFactory.HUE_RED;

            // Coordinates arrive as strings and are parsed here. The title is the Arabic name when
            // the app language is "ar" or there is no English name; the snippet is the company
            // name for type 0 and "independent" otherwise.
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(driver.getLatitude()), Double.parseDouble(driver.getLongitude())))
                    .title(Utilities.language.equals("ar") || driver.getNameEn() == null ? driver.getNameAr() : driver.getNameEn())
                    .snippet(driver.getType() == 0 ? driver.getCompanyName()
                            : activity.getResources().getString(R.string.independent))
                    .icon(BitmapDescriptorFactory.defaultMarker(hue)));
            // onMarkerClick reads this id back to request the driver's data.
            marker.setTag(driver.getId());
        }
    }

    /**
     * Only updates the flag and icon; the caller opens the drawer.
     */
    public void openFilterMenu() {
        filterMenuOpen = true;
        filterIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    }

    public void closeFilterMenu() {
        filterMenuOpen = false;
        filterIcon.setImageResource(R.drawable.ic_filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored first because initViews, initFilterMenu and the static methods all use it.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);

        Utilities.loadStaticData(activity);
        initViews(rootView);
        initFilterMenu(rootView);

        // MapView needs the fragment's onCreate forwarded before it can produce a map, which
        // onMapReady receives later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The client is connected in onStart, which runs after this method.
        buildGoogleApiClient();
        checkLocationEnabled();
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, "onMapReady");
        map = googleMap;
        // Enabling the my-location layer requires the location permission to be granted at this
        // point.
        map.setMyLocationEnabled(true);
        map.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's tag holds the driver's id
        new ApiRequestTask(activity, "caller_get_driver_data", "GET",
                AppConstants.driverApiUrl + marker.getTag() + "/", null, null).execute();
        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e(TAG, "onConnected");
        // Subscribes first, then replays the last known fix, if there is one, so the first
        // location does not wait for the first update.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastKnownLocation != null) {
            onLocationChanged(lastKnownLocation);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away; onConnected then subscribes again.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * The first fix centres the map, loads the drivers around it and, until the backend took
     * them, sends the user's info.
     */
    @Override
    public void onLocationChanged(Location location) {
        userLocation = location;
        // Only the first fix per instance does the setup; later fixes only refresh userLocation
        // for queries and routes.
        if (firstLocation) {
            firstLocation = false;
            // Centres on the fix at zoom level 14.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 14));
            loadDrivers();
            if (shouldDetectCountry) {
                sendUserInfo();
            }
        }
    }

    @Override
    public void onDirections(DirectionsResponse response, LatLng origin, LatLng destination) {
        // One open panel has one route: none once it is closed, and the earlier one goes first
        if (!driverDetailsOpen) {
            return;
        }
        showDriverMarkers(shownDrivers);
        PolylineOptions route = new PolylineOptions()
                .color(activity.getResources().getColor(R.color.turquoise_dark2)).width(8);
        // Each step adds its start and end points in order, so the line follows every step of
        // every leg; when there are several routes, all of them go into this one polyline.
        for (DirectionsResponse.DirectionsRoute directions : response.getRoutes()) {
            for (DirectionsResponse.Leg leg : directions.getLegs()) {
                for (DirectionsResponse.Step step : leg.getSteps()) {
                    route.add(new LatLng(step.getStartLocation().getLat(), step.getStartLocation().getLng()),
                            new LatLng(step.getEndLocation().getLat(), step.getEndLocation().getLng()));
                }
            }
        }
        map.addPolyline(route);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag is the service type set in initFilterMenu.
        serviceType = (String) group.findViewById(checkedId).getTag();
        loadDrivers();
    }

    @Override
    public void onCheckedChanged(CompoundButton filterSwitch, boolean isChecked) {
        // The tag is the preference key set in initFilterSwitch; the new value is saved before the
        // reload.
        Utilities.saveBoolean(activity, (String) filterSwitch.getTag(), isChecked);
        loadDrivers();
    }

    @Override
    public void onClick(View v) {
        // The drawer opens from the end edge; filterMenuOpen decides whether the icon opens or
        // closes it.
        if (v.getId() == R.id.map_iv_filter) {
            if (filterMenuOpen) {
                drawerLayout.closeDrawer(Gravity.END);
                closeFilterMenu();
            } else {
                drawerLayout.openDrawer(Gravity.END);
                openFilterMenu();
            }
        } else if (v.getId() == R.id.map_ll_favourite) {
            // Sends the remove or add request depending on the current state; this method changes
            // neither the flag nor the local table.
            if (isDriverInFavourites) {
                new ApiRequestTask(activity, "remove_from_favourites", "POST", AppConstants.removeFromFavUrl,
                        Arrays.asList(AppConstants.customerIdParamKey, AppConstants.driverIdRemoveKey),
                        Arrays.asList(Utilities.customerId, "" + driverId)).execute();
            } else {
                new ApiRequestTask(activity, "add_to_favourites", "POST", AppConstants.addToFavUrl,
                        Arrays.asList(AppConstants.customerIdFieldKey, AppConstants.driverIdParamKey),
                        Arrays.asList(Utilities.customerId, "" + driverId)).execute();
            }
        } else if (v.getId() == R.id.map_bt_call) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // the call is then logged with a duration of "0".
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone)));
            new ApiRequestTask(activity, "send_taxi_call_details", "POST", AppConstants.taxiCallsUrl,
                    Arrays.asList(AppConstants.companyIdTaxiKey, AppConstants.driverIdTaxiKey,
                            AppConstants.socialCustomerIdTaxiKey, AppConstants.dialedNumberKey, AppConstants.durationKey),
                    Arrays.asList("" + companyId, "" + driverId, Utilities.customerId, driverPhone, "0")).execute();
        } else if (v.getId() == R.id.map_tv_company) {
            // Independent drivers (company 0) have no company screen; the logo extra may be null,
            // as set in showDriverInfo.
            if (companyId != 0) {
                Intent intent = new Intent(activity, CompanyInfoActivity.class);
                intent.putExtra(AppConfig.DRIVER_COMPANY_ID_EXTRA, companyId.intValue());
                intent.putExtra(AppConfig.DRIVER_COMPANY_NAME_EXTRA, companyName);
                intent.putExtra(AppConfig.DRIVER_COMPANY_LOGO_EXTRA, companyLogo);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.map_ll_services) {
            startActivity(new Intent(activity, BusRoutesSearchActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which subscribes to location updates.
        googleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Refreshes the favourites each time the screen resumes.
        loadFavourites();
        // Back from a call: ask for its rating
        if (lastCallId != -1) {
            showRatingDialog();
        }
    }

    @Override
    public void onPause() {
        // MapView needs its host's lifecycle calls forwarded; this and the destroy and low-memory
        // methods below pass them on.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unsubscribes while the client is still connected, then disconnects; onStart reconnects
        // later. firstLocation stays false, so the map is not recentred after a restart.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
