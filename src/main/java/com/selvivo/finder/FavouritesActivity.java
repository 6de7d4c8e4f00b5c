/*
 * Loads the favourite drivers for Utilities.customerId from the API and lists them, alongside a
 * driver-details panel that back and close can dismiss. onCreate picks the Arabic or English
 * layout, binds views, opens a favourites database helper and posts the customer id.
 * onFavouritesLoaded parses the JSON reply into the static favourites list and then either
 * attaches an adapter or shows the empty message. detailsVisible records whether the panel is
 * open, so the back key closes the panel before it leaves the screen.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvivo.finder.adapters.FavouritesAdapter;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.FavoritesParser;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.FavouriteDriver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of the signed-in user's favourite drivers. Views and data sit in static fields so the
 * adapter and other classes can reach them.
 */
public class FavouritesActivity extends Activity implements View.OnClickListener {

    /**
     * Variables
     */
    private static ListView favouritesList;
    public static LinearLayout driverDetails;
    private static TextView driverName;
    private static TextView driverType;
    private static TextView driverModel;
    public static TextView driverMobile;
    private static TextView driverAccuracy;
    private static TextView goingToText;
    private static RatingBar driverRating;
    private static TextView lastSeenText;
    private static ImageView driverProfile;
    private static ImageView driverStatus;
    /**
     * True while the details panel is open. Back and close both reset it to false while hiding the
     * panel, so the flag and the panel's visibility change together.
     */
    private static Boolean detailsVisible = false;

    private ImageView closeButton;
    private ImageView backButton;

    /**
     * Replaced by a newly parsed list on each load and handed to the adapter built in
     * showFavourites.
     */
    public static List<FavouriteDriver> favourites;
    public static TextView noFavouritesText;

    private static ProgressBar loadingBar;
    private ArrayList<String> requestKeys;
    private ArrayList<String> requestValues;
    public static FavouritesAdapter favouritesAdapter;
    /**
     * Created in bindViews and closed in onDestroy, so onDestroy relies on bindViews having run.
     */
    private FavouritesDatabaseHelper databaseHelper;

    /**
     * Most views go into static fields, so they refer to the views of the most recently created
     * instance of this activity.
     */
    private void bindViews() {
        FavouritesActivity.loadingBar = this.findViewById(R.id.pb_loading);
        FavouritesActivity.noFavouritesText = this.findViewById(R.id.tv_no_favourites);
        FavouritesActivity.favouritesList = this.findViewById(R.id.lv_my_favourites);
        this.backButton = this.findViewById(R.id.iv_back);
        FavouritesActivity.driverDetails = this.findViewById(R.id.ll_driver_details);
        FavouritesActivity.driverName = this.findViewById(R.id.tv_driver_name);
        FavouritesActivity.driverType = this.findViewById(R.id.tv_driver_type);
        FavouritesActivity.driverModel = this.findViewById(R.id.tv_model);
        FavouritesActivity.driverMobile = this.findViewById(R.id.tv_mobile);
        FavouritesActivity.driverAccuracy = this.findViewById(R.id.tv_accuracy);
        FavouritesActivity.goingToText = this.findViewById(R.id.tv_going_to);
        FavouritesActivity.driverRating = this.findViewById(R.id.rb_driver_ratting);
        FavouritesActivity.lastSeenText = this.findViewById(R.id.tv_last_seen);
        FavouritesActivity.driverProfile = this.findViewById(R.id.iv_driver_profile);
        FavouritesActivity.driverStatus = this.findViewById(R.id.iv_driver_status);
        this.closeButton = this.findViewById(R.id.iv_close);

        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        this.databaseHelper = new FavouritesDatabaseHelper(this);
    }

    /**
     * Posts the user's id to the favourites endpoint. The result arrives through onFavouritesLoaded.
     */
    private void loadFavourites() {
        Log.e("FavouritesActivity", "loadMyFavouritesFromAPI");
        // Get favourites from API
        this.requestKeys = new ArrayList<>();
        this.requestValues = new ArrayList<>();
        // Keys and values are parallel lists, so the customer id key at index 0 pairs with the
        // customer id value at index 0.
        this.requestKeys.add(AppConstants.customerIdKey);
        this.requestValues.add(Utilities.customerId);

        new ApiRequestTask(
                this,
                "my_favourites",
                "POST",
                AppConstants.getFavUrl,
                this.requestKeys,
                this.requestValues).execute();
    }

    @Override
    public void onBackPressed() {
        // While the details panel is open, back only hides it; a second back then leaves through
        // the default handling.
        if (FavouritesActivity.detailsVisible) {
            detailsVisible = false;
            driverDetails.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click listener
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_close) {
            detailsVisible = false;
            driverDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Activity life cycle
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Utilities.language.equals("ar")) {
            setContentView(R.layout.activity_favourites_ar);
        } else {
            setContentView(R.layout.activity_favourites_en);
        }

        Utilities.setDialogWindow(this, false,
                getResources().getString(R.string.help_improve_the_app),
                -1, -1);

        Utilities.updateScreenSize(this);

        bindViews();

        loadFavourites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseHelper.getDatabase().close();
    }

    /**
     * When favourites loaded
     */
    public void onFavouritesLoaded(Activity activity, String result) {
        JSONObject json = null;

        // If the reply is not valid JSON, the stack trace is printed and json stays null, and that
        // null is still handed to FavoritesParser.
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        favourites = FavoritesParser.parse(json);

        // The loading bar is hidden in both branches. An empty list shows the no-favourites text
        // instead of attaching an adapter.
        if (favourites.size() > 0) {
            loadingBar.setVisibility(View.GONE);
            showFavourites(activity);
        } else {
            noFavouritesText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showFavourites(Activity activity) {
        // A new adapter is built over the static list on each call, replacing any earlier adapter
        // on the list view.
        FavouritesActivity.favouritesAdapter = new FavouritesAdapter(activity, favourites);
        FavouritesActivity.favouritesList.setAdapter(FavouritesActivity.favouritesAdapter);

        if (favourites.size() == 0) {
            FavouritesActivity.noFavouritesText.setVisibility(View.VISIBLE);
        }
    }
}
