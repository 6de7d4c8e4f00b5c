/*
 * Shows a bus trip's route details and its stops, and offers buttons to add a stop location or
 * feedback for the same trip. onCreate binds the views, reads the trip id, starts the route and
 * station requests, and attaches an adapter over the static stations list. showRouteInfo and
 * showStations then fill the screen with the results through the activity they are given. The
 * static stations list is shared with AddUserFeedBackActivity, which indexes it by spinner
 * position, and MapFragment.loadingBar is repointed at this screen's progress bar.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivo.finder.adapters.BusRouteStationsAdapter;
import com.selvivo.finder.controls.GetRouteInfoControl;
import com.selvivo.finder.controls.GetRouteStationsControl;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.BusRouteInfo;
import com.selvivo.finder.models.BusRouteStation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class BusRouteStationsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView stationsList;
	private TextView titleText;
	private ImageView backButton;
	private TextView busNumberText;
	private TextView busNameText;
	private TextView companyNameText;	
	private ImageView companyLogo;
	private BusRouteStationsAdapter stationAdapter;
	private BusRouteStationsAdapter newStationAdapter;
	/**
	 * Shared across screens; showStations replaces it with a fresh list each time results arrive,
	 * so readers see the stops it was last given.
	 */
	public static List<BusRouteStation> stations= new ArrayList<BusRouteStation>();
	private TextView noStationsText;
	private Button addStopButton;
	private Button addInfoButton;
	private int tripId;
	private String TAG ="RouteStationsActivity";
	
	
	private void readTripId(){
		Bundle extra =getIntent().getExtras();
		// getInt yields 0 when the "id" extra is missing; the value is passed unchanged to both
		// requests and both child screens.
		tripId= extra.getInt("id");
	}
	private void loadRoute(){
		GetRouteInfoControl control = new GetRouteInfoControl();
		control.fetchRouteInfo(this,tripId);
	}
	private void loadStations(){
		// Shown here and hidden again in showStations, so the bar stays up until the station
		// results are displayed.
		MapFragment.loadingBar.setVisibility(View.VISIBLE);
		GetRouteStationsControl control = new GetRouteStationsControl();
		control.fetchStations(this, tripId);
	}
	private void initViews(){
		stationsList=(ListView)findViewById(R.id.lv_stations);
		titleText=(TextView)findViewById(R.id.tv_title);
		backButton=(ImageView)findViewById(R.id.iv_back);
		busNumberText=(TextView)findViewById(R.id.tv_bus_number);
		busNameText=(TextView)findViewById(R.id.tv_bus_name);
		companyNameText=(TextView)findViewById(R.id.tv_comany_name);
		companyLogo = (ImageView)findViewById(R.id.iv_company_logo);
		// Repointing the shared MapFragment.loadingBar lets loadStations and showStations toggle
		// this screen's progress bar.
		MapFragment.loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
		noStationsText = (TextView)findViewById(R.id.tv_no_stations);
		addStopButton = (Button)findViewById(R.id.bt_add_stop_location);
		addInfoButton = (Button)findViewById(R.id.bt_add_correct_info);
		backButton.setOnClickListener(this);
		addStopButton.setOnClickListener(this);
		addInfoButton.setOnClickListener(this);
		stationsList.setOnItemClickListener(this);
		titleText.setText(getResources().getString(R.string.bus_info));
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_back){
			finish();
		}else if(v.getId()== R.id.bt_add_stop_location ){
			Intent intent = new Intent(getApplicationContext(), AddStopLocationActivity.class);
			intent.putExtra("id",tripId);
			startActivity(intent);
			
		}else if(v.getId()== R.id.bt_add_correct_info ){
			Intent intent = new Intent(getApplicationContext(), AddUserFeedBackActivity.class);
			// AddUserFeedBackActivity reads this trip id back under the same "id" key.
			intent.putExtra("id",tripId);
			startActivity(intent);
			
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_stations);
		initViews();
		readTripId();
		loadRoute();
		loadStations();
		// Until showStations runs, the adapter shows whatever the static list already holds, which
		// can be stops from an earlier trip.
		stationAdapter = new BusRouteStationsAdapter(this, stations);
		stationsList.setAdapter(stationAdapter);
		
		
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A latitude of exactly 0 is treated as no known location, so tapping such a row does
		// nothing.
		if(stations.get(position).getLatitude()!=0){
			Intent intent = new Intent(
					android.content.Intent.ACTION_VIEW, 
					Uri.parse("http://maps.google.com/maps?q=loc:" + stations.get(position).getLatitude() + "," + stations.get(position).getLongitude() +" (" + stations.get(position).getName() + ")"));
			MapFragment.activity.startActivity(intent);
		}
		
	}
	public void showRouteInfo(Activity act,BusRouteInfo routeInfo){
		// Views are looked up under the given activity's content root, whose first child is the
		// inflated layout, so the results land on that activity's screen.
		ViewGroup view = (ViewGroup) act.findViewById(android.R.id.content);
        view = (ViewGroup) view.getChildAt(0);
        busNumberText=(TextView)view.findViewById(R.id.tv_bus_number);
		busNameText=(TextView)view.findViewById(R.id.tv_bus_name);
		companyNameText=(TextView)view.findViewById(R.id.tv_comany_name);
		companyLogo = (ImageView)view.findViewById(R.id.iv_company_logo);
		busNumberText.setText(act.getResources().getString(R.string.bus_number2)+routeInfo.getBusNumber());
		busNameText.setText(routeInfo.getBusName());
		companyNameText.setText(routeInfo.getCompanyName());
		String logoUrl = routeInfo.getLogoUrl();
		// Refreshing the screen size first keeps the logo at a seventh of the current width; for
		// example, 1080 / 7 gives 154 pixels square with integer division.
		Utilities.updateScreenSize(act);
		// An empty logo URL falls back to the bundled profile drawable at the same size.
		if(!logoUrl.isEmpty()){
			RequestCreator requestCreator = Picasso.get().load(logoUrl);
			requestCreator.resize(Utilities.screenWidth/7, Utilities.screenWidth/7);
			requestCreator.into(companyLogo);
		}else{
			RequestCreator requestCreator = Picasso.get().load(R.drawable.ic_profile);
			requestCreator.resize(Utilities.screenWidth/7, Utilities.screenWidth/7);
			requestCreator.into(companyLogo);
		}
		
	}
	public void showStations(Activity act,List<BusRouteStation> responseStations){
		ViewGroup view = (ViewGroup) act.findViewById(android.R.id.content);
        view = (ViewGroup) view.getChildAt(0);
		stationsList=(ListView)view.findViewById(R.id.lv_stations);
		MapFragment.loadingBar = (ProgressBar)view.findViewById(R.id.pb_loading);
		noStationsText = (TextView)view.findViewById(R.id.tv_no_stations);
		// A new list object is made, so any earlier adapter keeps the old list; a new adapter is
		// set below over this one.
		stations = new ArrayList<BusRouteStation>();
		
		MapFragment.loadingBar.setVisibility(View.GONE);
		// A null or empty response leaves the list empty and shows the no-stations text instead.
		if(responseStations == null || responseStations.size() ==0){
			noStationsText.setVisibility(View.VISIBLE);	
		}else{
			noStationsText.setVisibility(View.GONE);
			stations.addAll(responseStations);
		}
		newStationAdapter = new BusRouteStationsAdapter(act, stations);
		stationsList.setAdapter(newStationAdapter);
		
	}




}
