/*
 * onCreate wires up the form, builds and connects a location client, reads the trip id and asks
 * for the map; onStart and onStop connect and disconnect the client. When the client connects,
 * startLocationUpdates requests one-second fixes and replays the last known fix. onLocationChanged
 * centres the map on fixes until three have been used, then stops the updates. Tapping save checks
 * the feedback type and text, then submitStop packs the form, the trip id and the map centre into
 * a FeedbackResponse and passes it to AddUserFeedBackControl. The map, the latitude and longitude,
 * and the fix counter are shared across these callbacks.
 */
package com.selvivo.finder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.selvivo.finder.controls.AddUserFeedBackControl;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.FeedbackResponse;

import java.util.ArrayList;

/**
 * Lets the user report a new or existing stop for a trip, using the map centre as its location.
 */

public class AddStopLocationActivity extends android.support.v7.app.AppCompatActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        com.google.android.gms.location.LocationListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{

    private EditText userFeedback;
    private RadioButton existingStopRadio, newStopRadio;
    private EditText contactInfo, newStop;
    private Spinner feedbackTypes;
    private Spinner existingStops;
    private Button saveButton;
    private android.widget.BaseAdapter feedbackTypeAdapter;
    private BaseAdapter existingStopsAdapter;
    /**
     * Trip the stop is reported for; it is read from the launching intent in onCreate and sent as
     * a string.
     */
    private int tripId;
    private String TAG = AddStopLocationActivity.class.getSimpleName();
    private GoogleMap map;
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    /**
     * Spinner labels; index i here pairs with index i in feedbackTypeIds, and index 0 is the
     * select-type placeholder.
     */
    ArrayList<String> feedbackTypeNames = null;
    /**
     * Ids parallel to feedbackTypeNames; the placeholder at index 0 has id "-1", which is never
     * sent because onClick rejects position 0.
     */
    private ArrayList<String> feedbackTypeIds = null;
    /**
     * Stop position; it stays null until a fix moves the camera or submitStop reads the map
     * centre, and is sent as it stands.
     */
    private Double latitude = null ;
    private Double longitude = null ;
    /**
     * Counts the fixes that have centred the camera; onLocationChanged acts on the first three and
     * stops updates on the next one.
     */
    private int locationUpdateCount = 0;

    private void readTripId()
    {
        // getInt returns 0 when the "id" extra is missing, so the trip id then becomes 0.
        tripId = getIntent().getExtras().getInt("id");
    }

    private void initViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        feedbackTypes = (Spinner)findViewById(R.id.sp_feedback_types);
        existingStops = (Spinner)findViewById(R.id.sp_existing_stops);

        userFeedback = (EditText)findViewById(R.id.et_user_feedback);
        contactInfo = (EditText)findViewById(R.id.et_contact_info);

        newStop = (EditText)findViewById(R.id.et_new_stop);

        saveButton = (Button)findViewById(R.id.bt_save);
        newStopRadio = (RadioButton)findViewById(R.id.rb_new_stop);
        existingStopRadio = (RadioButton)findViewById(R.id.rb_existing_stop);

        // This activity listens to both radio buttons and the save button; onCheckedChanged and
        // onClick tell them apart by view id.
        saveButton.setOnClickListener(this);
        newStopRadio.setOnCheckedChangeListener(this);
        existingStopRadio.setOnCheckedChangeListener(this);

        Utilities.hideKeyboard(this, newStop);
        Utilities.hideKeyboard(this, userFeedback);
    }

    private void initExistingStopsAdapter()
    {
        // submitStop looks up BusRouteStationsActivity.stations at this spinner's selected
        // position, so the adapter's rows must follow that list's order.
        existingStopsAdapter = new StopStationSpinnerAdapter(this);
        existingStops.setAdapter(existingStopsAdapter);
    }

    private void initFeedbackTypes() {
        feedbackTypeNames = new ArrayList<>();
        feedbackTypeIds = new ArrayList<>();

        // Index 0 is a placeholder with id "-1"; onClick refuses to save while it is selected.
        feedbackTypeNames.add(getResources().getString(R.string.select_type));
        feedbackTypeIds.add("-1");

        String[] tmpFeedbackTypeNames = getResources().getStringArray(R.array.array_user_feedback_types_names);
        String[] tmpFeedbackTypeIds = getResources().getStringArray(R.array.array_user_feedback_types_ids);

        // Loops over the names only, so the ids array needs at least as many entries. For example,
        // 3 names and 3 ids give 4-entry lists in which position 2 maps to the second id.
        for (int i=0; i<tmpFeedbackTypeNames.length; i++)
        {
            feedbackTypeNames.add(tmpFeedbackTypeNames[i]);
            feedbackTypeIds.add(tmpFeedbackTypeIds[i]);
        }

        feedbackTypeAdapter = new StopFeedbackTypeSpinnerAdapter(this);

        feedbackTypes.setAdapter(feedbackTypeAdapter);
    }

    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The map arrives later through onMapReady; until then map stays null, so fixes and saves
        // skip it.
        mapFragment.getMapAsync(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back_search);
        toolbar.setNavigationOnClickListener(new FinishStopLocationListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the button that becomes checked acts and an uncheck event is ignored, so the
        // new-stop field and the stops spinner swap once per change.
        if (isChecked)
        {
            if (compoundButton.getId() == R.id.rb_new_stop)
            {
                newStop.setVisibility(View.VISIBLE);
                existingStops.setVisibility(View.GONE);
            }
            else
            if (compoundButton.getId() == R.id.rb_existing_stop)
            {
                newStop.setVisibility(View.GONE);
                existingStops.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back)
        {
            finish();
        }
        else
        if (view.getId() == R.id.bt_save)
        {
            // Position 0 is the placeholder type, so a real type must be chosen before saving.
            if(feedbackTypes.getSelectedItemPosition()==0){
                Toast.makeText(this,getResources().getString(R.string.select_feedback_type),Toast.LENGTH_SHORT).show();
            }
            else if(userFeedback.getText().toString().isEmpty()){
                Toast.makeText(this,getResources().getString(R.string.fill_required_fields),Toast.LENGTH_SHORT).show();
            }else {
                submitStop();
            }
        }
    }

    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connects right away; onConnected then starts location updates, and onStart calls connect
        // again.
        googleApiClient.connect();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for a fix every 1000 ms, and never faster, at high accuracy.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e(TAG, "onConnected");
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, "Connection suspended");
        // Reconnects at once; onConnected then starts location updates again.
        googleApiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stop_location);

        // initViews runs first because the steps below use the toolbar, spinners and radio buttons
        // it looks up.
        initViews();
        buildGoogleApiClient();
        createLocationRequest();
        readTripId();
        initToolbar();
        initFeedbackTypes();
        initExistingStopsAdapter();
        initMap();
    }

    /**
     * The camera is centred on the first three fixes only; the next fix stops the updates. A fix
     * that arrives before the map is ready is skipped, and the next one centres it.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Logs before the null check, so fixes ignored while the map is loading still appear in
        // the log.
        Log.e(TAG, "onLocationChanged: " + location.getLatitude());
        if (map == null) {
            return;
        }
        if(locationUpdateCount < 3) {
            locationUpdateCount++;
            // Clears markers and shapes before recentring.
            map.clear();
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLng(position));
            // The zoom to level 16 is animated after an instant move, so the centre is already
            // set.
            map.animateCamera(CameraUpdateFactory.zoomTo(16));
            // The target read back here is the fix just applied by moveCamera.
            CameraPosition cameraPosition =  map.getCameraPosition();
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
        } else {
          // Trace: counts 0, 1 and 2 each centre the map and step up, so the fourth fix, with the
          // count at 3, removes the updates.
          stopLocationUpdates();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, "onMapReady");
        this.map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(true);

        // Returns only when neither fine nor coarse location is granted, so either one enables the
        // my-location layer. The check uses MapFragment.activity as the context, so that field
        // must be set first.
        if ((ContextCompat.checkSelfPermission(MapFragment.activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(MapFragment.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )){
            return ;
        }
        map.setMyLocationEnabled(true);

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void startLocationUpdates() {
        Log.e(TAG, "request_permission: " + (ContextCompat.checkSelfPermission(MapFragment.activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));

        // Unlike onMapReady, updates need both fine and coarse permission; with either one
        // missing, this connection requests nothing.
        if ((ContextCompat.checkSelfPermission(MapFragment.activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(MapFragment.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED )){

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    locationRequest, this);

            // getLastLocation can return null when no recent fix exists. Otherwise the fix is
            // replayed at once, so the map centres without waiting for an update.
            Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if(lastKnownLocation != null){
                // The reset happens only when there is a last known fix. Without one, a count of 3
                // kept from an earlier connection stays, and the first new fix stops updates.
                locationUpdateCount = 0;
                Log.e(TAG, "lastKnownLocation: " + lastKnownLocation.getLatitude());
                onLocationChanged(lastKnownLocation);
            }
        }
    }

    protected void stopLocationUpdates() {
        Log.e(TAG, "Location update stopped");

        // Any exception from removal is printed and swallowed, so it cannot escape
        // onLocationChanged.
        try{
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // Paired with disconnect in onStop; the connection resumes updates through onConnected
        // when the activity comes back.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.e(TAG, "onStop fired ..............");

        googleApiClient.disconnect();
        Log.e(TAG, "isConnected ...............: " + googleApiClient.isConnected());
    }

    /**
     * The stop position is the current map centre at save time, so the user can pan the map to
     * choose it; before the map is ready the stop goes without one. The feedback type id is taken
     * from the list at the same index as the spinner selection.
     */
    public void submitStop()
    {
        if (map != null) {
            // Overwrites the fix stored by onLocationChanged, so a pan made after the last fix
            // decides the position.
            CameraPosition cameraPosition =  map.getCameraPosition();
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
        }
        Log.e(TAG, "tripId: " + tripId);
        FeedbackResponse feedback = new FeedbackResponse();
        feedback.setContactInfo(contactInfo.getText().toString());
        // The selected position indexes the parallel id list; onClick has already ruled out 0, so
        // the placeholder id "-1" is not sent.
        feedback.setFeedbackTypeId(feedbackTypeIds.get(feedbackTypes.getSelectedItemPosition()));
        // Sent as text, so trip 42 becomes "42".
        feedback.setTripId("" + tripId);
        feedback.setFeedbackText(userFeedback.getText().toString());
        // Throws NumberFormatException if Utilities.customerId is not numeric.
        feedback.setUserId(Integer.parseInt(Utilities.customerId));

        // A checked new-stop button sends the typed name. Otherwise the station id at the spinner
        // position is sent, or nothing when the position is INVALID_POSITION (-1, nothing
        // selected). Each path leaves the other field unset.
        if (newStopRadio.isChecked())
        {
            feedback.setNewStopName(newStop.getText().toString());
        }
        else if (existingStops.getSelectedItemPosition() != Spinner.INVALID_POSITION)
            feedback.setStationId(BusRouteStationsActivity.stations.get(existingStops.getSelectedItemPosition()).getId());

        feedback.setLatitude(latitude);
        feedback.setLongitude(longitude);

        // Hands the finished feedback, along with this activity, to AddUserFeedBackControl.
        new AddUserFeedBackControl().sendFeedback(this, feedback);
    }
}
