/*
 * Collects user feedback about one trip and hands it to AddUserFeedBackControl. onCreate must bind
 * the views first, then read the trip id from the launching intent, then fill both spinners. The
 * save click checks that a real feedback type and some text are given before submitFeedback builds
 * a FeedbackResponse from the form. Two radio buttons choose between typing a new stop name and
 * picking an existing stop, whose spinner positions index the static station list kept by
 * BusRouteStationsActivity. resetForm clears the form afterwards through whichever activity it is
 * given.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.selvivo.finder.controls.AddUserFeedBackControl;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.FeedbackResponse;

import java.util.ArrayList;

public class AddUserFeedBackActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	private Spinner feedbackTypeSpinner;
	private Spinner existingStopsSpinner;
	private EditText feedbackText;
	private EditText contactInfo;
	private Button saveButton;
	private EditText newStopText;
	private RadioButton newStopRadio;
	private RadioButton existingStopRadio;
	/**
	 * Trip the feedback is about, read from the "id" extra and sent on as a string.
	 */
	private int tripId;
	private BaseAdapter stopsAdapter;
	private BaseAdapter feedbackTypeAdapter;
	private String TAG = "AddUserFeedBackActivity";
	/**
	 * Display names and ids share positions, so the position selected in the type spinner picks
	 * the matching id in feedbackTypeIds.
	 */
	ArrayList<String> feedbackTypeNames=null;
	private ArrayList<String> feedbackTypeIds = null;
	
	/**
	 * The launching intent must carry extras; getInt gives 0 when the "id" key is absent.
	 */
	private void loadTripId(){
		Bundle extra = getIntent().getExtras();
		tripId = extra.getInt("id");
	}
	private void initViews(){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		feedbackTypeSpinner = (Spinner)findViewById(R.id.sp_feedback_types);
		existingStopsSpinner = (Spinner)findViewById(R.id.sp_existing_stops);
		feedbackText = (EditText)findViewById(R.id.et_user_feedback);
		contactInfo= (EditText)findViewById(R.id.et_contact_info);
		newStopText = (EditText)findViewById(R.id.et_new_stop);
		saveButton = (Button)findViewById(R.id.bt_save);
		newStopRadio = (RadioButton)findViewById(R.id.rb_new_stop);
		existingStopRadio = (RadioButton)findViewById(R.id.rb_existing_stop);
		saveButton.setOnClickListener(this);
		newStopRadio.setOnCheckedChangeListener(this);
		existingStopRadio.setOnCheckedChangeListener(this);
	}
	
	private void setupStopsSpinner(){
		stopsAdapter = new FeedbackStationSpinnerAdapter(this);
		existingStopsSpinner.setAdapter(stopsAdapter);
	}
	
	private void setupFeedbackSpinner(){
		// Position 0 is a placeholder with id "-1", so real types start at 1. For example, names
		// {A, B} with ids {3, 7} map position 1 to 3 and position 2 to 7, which onClick and
		// submitFeedback rely on.
		feedbackTypeNames =new ArrayList<String>();
		feedbackTypeIds =new ArrayList<String>();
		feedbackTypeNames.add(getResources().getString(R.string.select_type));
		feedbackTypeIds.add("-1");
		String[]names= getResources().getStringArray(R.array.array_user_feedback_types_names);
		String[]ids= getResources().getStringArray(R.array.array_user_feedback_types_ids);
		// The loop runs over names.length, so the ids array must have at least as many entries as
		// the names array.
		for(int i=0;i<names.length;i++){
			feedbackTypeNames.add(names[i]);
			feedbackTypeIds.add(ids[i]);
		}
		
		feedbackTypeAdapter = new FeedbackTypeSpinnerAdapter(this);
		
		feedbackTypeSpinner.setAdapter(feedbackTypeAdapter);
	}
	
	private void setupToolbar(){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);			
		toolbar.setNavigationIcon(R.drawable.ic_back_search);			
		toolbar.setNavigationOnClickListener(new FinishFeedbackListener(this));

	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		// Only the newly checked button acts; the matching uncheck event from the other button is
		// ignored, so each switch changes visibility once.
		if(isChecked){
			if(btn.getId()== R.id.rb_new_stop){
				newStopText.setVisibility(View.VISIBLE);
				existingStopsSpinner.setVisibility(View.GONE);
			}else if(btn.getId()== R.id.rb_existing_stop){
				newStopText.setVisibility(View.GONE);
				existingStopsSpinner.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.iv_back){
			finish();
		}else if(v.getId() == R.id.bt_save){
			// Position 0 is the placeholder entry, meaning no feedback type was chosen.
			if(feedbackTypeSpinner.getSelectedItemPosition()==0){
				//choose feedback
				Toast.makeText(this, getResources().getString(R.string.select_feedback_type), Toast.LENGTH_SHORT).show();
			}else if(feedbackText.getText().toString().isEmpty()){
				//enter feedback message
				Toast.makeText(this, getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
			}else{
				// Only an empty message is rejected; text made only of spaces still reaches
				// submitFeedback.
				submitFeedback();
			}
			
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_feedback);
		initViews();
		loadTripId();
		setupToolbar();
		setupFeedbackSpinner();
		setupStopsSpinner();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}
	public void submitFeedback(){
		Log.e(TAG,"tripId: "+tripId);
		FeedbackResponse feedback= new FeedbackResponse();
		feedback.setContactInfo(contactInfo.getText().toString());
		// The validated spinner position is at least 1, so it picks a real id rather than the "-1"
		// placeholder.
		feedback.setFeedbackTypeId(feedbackTypeIds.get(feedbackTypeSpinner.getSelectedItemPosition()));
		feedback.setTripId(""+tripId);
		feedback.setFeedbackText(feedbackText.getText().toString());
		// This throws NumberFormatException if Utilities.customerId is not a decimal integer.
		feedback.setUserId(Integer.parseInt(Utilities.customerId));
		// A typed new stop name takes priority; otherwise the existing-stop selection is sent as a
		// station id.
		if(newStopRadio.isChecked()){
			feedback.setNewStopName(newStopText.getText().toString());
		}else if(existingStopsSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION){
			// The spinner position indexes straight into the static stations list, so that list
			// must still hold the stations loaded by BusRouteStationsActivity; a trip without
			// stops sends none.
			feedback.setStationId(BusRouteStationsActivity.stations.get(existingStopsSpinner.getSelectedItemPosition()).getId());
		}
		new AddUserFeedBackControl().sendFeedback(this,feedback);
		
	}
	public void resetForm(Activity context){
		
		Toast.makeText(context, context.getResources().getString(R.string.your_feedback_send_successfully), Toast.LENGTH_SHORT).show();
		// Views are found again under the given activity's content root, whose first child is the
		// inflated layout. The fields are therefore rebound to that activity's screen rather than
		// left pointing at this instance's views.
		ViewGroup view = (ViewGroup) context.findViewById(android.R.id.content);
        view = (ViewGroup) view.getChildAt(0);
        feedbackTypeSpinner = (Spinner)view.findViewById(R.id.sp_feedback_types);
        existingStopsSpinner = (Spinner)view.findViewById(R.id.sp_existing_stops);
        feedbackText = (EditText)view.findViewById(R.id.et_user_feedback);
        contactInfo= (EditText)view.findViewById(R.id.et_contact_info);
        newStopText = (EditText)view.findViewById(R.id.et_new_stop);
        // Returning the type spinner to position 0 restores the placeholder, so the next save is
        // blocked until a type is picked again.
        feedbackTypeSpinner.setSelection(0);
        existingStopsSpinner.setSelection(0);
        feedbackText.setText("");
        contactInfo.setText("");
        newStopText.setText("");
	}
}
