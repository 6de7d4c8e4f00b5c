/*
 * Runs the main screen: a left navigation drawer with a profile header, plus a MapFragment that is
 * placed once location and phone-state permissions are granted. onCreate restores the language and
 * social-login details from preferences into the static fields of Utilities. It then builds the
 * drawer and its header and loads profile and cover photos from Facebook or Google. A drawer tap
 * is mapped by its position to an intent, the language dialog or logout. Logout follows the stored
 * login type: the Facebook path calls clearSession directly, and the Google path connects a client
 * whose onConnected signs out. Open and closed state lives in static flags, its own and
 * MapFragment's, which onBackPressed and the home button consult.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.selvivo.finder.adapters.DrawerAdapter;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.CircleTransformation;
import com.selvivo.finder.controls.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    /**
     * Static, so each onCreate overwrites these with the views of the newest instance.
     */
    public static DrawerLayout drawerLayout;
    public static ListView drawerList;
    public static String[] navigationTitles;
    public static DrawerAdapter drawerAdapter;
    /**
     * Static and created only once, so initNavigationItems clears the list before refilling it;
     * without that, each new activity would append another 11 icons.
     */
    public static List<Integer> navigationIcons = new ArrayList<Integer>();
    /**
     * Tracked by hand rather than read from the DrawerLayout; onBackPressed and
     * onOptionsItemSelected read it and flip it.
     */
    public static boolean leftDrawerOpen = false;
    private static ImageView profileImageView, circleView;
    static ImageView coverImageView;
    private static TextView userNameView;
    private ActionBarDrawerToggle drawerToggle;
    private Intent launchIntent;
    /**
     * Request code 100 links the permission request in checkLocationPermissions to its answer in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode = 100;
    /**
     * Created by startLogout. clearSession and onConnectionFailed both dismiss it, so both rely on
     * startLogout having run first.
     */
    private ProgressDialog progressDialog;
    /**
     * 0 when the drawer header was added, which makes the first menu item position 1. It is 1 when
     * adding the header failed, shifting position 0 up to 1.
     */
    private int headerOffset = 0;
    String TAG = "MainActivity";
    GoogleApiClient googleApiClient;

    /**
     * Resets the in-memory and stored user state to logged out, then opens LoginActivity and
     * finishes this activity; progressDialog must already exist from startLogout.
     */
    final void clearSession() {
        Utilities.customerId = "-1";
        SharedPreferences preferences = getSharedPreferences("customer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // User id -1 in the "customer" preferences marks no logged-in user, matching the
        // customerId "-1" set above.
        editor.putInt(AppConfig.USER_ID_KEY, -1);
        editor.commit();

        Utilities.saveString(this, AppConfig.USER_CITY_ID_KEY, "");
        Utilities.saveString(this, AppConfig.USER_CITY_NAME_EN_KEY, "");
        Utilities.saveString(this, AppConfig.USER_CITY_NAME_AR_KEY, "");
        Utilities.userName = "";
        Utilities.facebookUserId = "";
        Utilities.facebookAccessToken = "";
        Utilities.googleProfilePhotoUrl = "";
        Utilities.googleCoverPhotoUrl = "";
        Utilities.saveString(this, AppConfig.SOCIAL_USER_NAME_KEY, "");
        Utilities.saveString(this, AppConfig.FACEBOOK_USER_ID_KEY, "");
        Utilities.saveString(this, AppConfig.FACEBOOK_ACCESS_TOKEN_KEY, "");
        Utilities.saveString(this, AppConfig.GOOGLE_PROFILE_PHOTO_KEY, "");
        Utilities.saveString(this, AppConfig.GOOGLE_COVER_PHOTO_KEY, "");
        Utilities.saveString(this, AppConfig.COUNTRY_INDEX_PREF, "");
        Utilities.saveString(this, AppConfig.COUNTRY_ISO_CODE_PREF, "");

        // A failure to delete the favourites database is printed and ignored, so logout still
        // reaches the login screen.
        try {
            // Remove the local favourites database
            new FavouritesDatabaseHelper(this);
            ContextWrapper contextWrapper = new ContextWrapper(this);
            contextWrapper.deleteDatabase(FavouritesDatabaseHelper.getFavouritesDatabaseName());
        } catch (Exception e){
            e.printStackTrace();
        }

        progressDialog.dismiss();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void initNavigationItems(){
        navigationTitles = getResources().getStringArray(R.array.array_navigation_drawer_list);
        // Appends the version string to the last title, the app version entry at icon index 10.
        navigationTitles[navigationTitles.length-1] = navigationTitles[navigationTitles.length-1]
                +" "+getResources().getString(R.string.app_version2);

        navigationIcons.clear();
        // 0 - Favourites
        navigationIcons.add(R.drawable.ic_favorite);
        // 1 - Contact
        navigationIcons.add(R.drawable.ic_contact_us);
        // 2 - Help improve
        navigationIcons.add(R.drawable.ic_help_improve_the_app);
        // 3 - Share app
        navigationIcons.add(R.drawable.ic_share_app);
        // 4 - Rate app
        navigationIcons.add(R.drawable.ic_rate_app);
        // 5 - Facebook
        navigationIcons.add(R.drawable.ic_on_facebook);
        // 6 - Twitter
        navigationIcons.add(R.drawable.ic_on_twitter);
        // 7 - Web page
        navigationIcons.add(null);
        // 8 - Language
        navigationIcons.add(null);
        // 9 - Logout
        navigationIcons.add(null);
        // 10 - App version
        navigationIcons.add(null);
    }

    private void initDrawerViews(){
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList =  (ListView) findViewById(R.id.lv_drawer);

        //Assign the ListView item click listener
        drawerList.setOnItemClickListener(this);
    }

    private void loadCoverPhoto(){
        // Load cover photo of facebook or google+ user
        if(!Utilities.facebookAccessToken.equals("") && !Utilities.facebookUserId.equals("")) {
            // Reached only when both the token and the user id are stored, since the token goes in
            // the query; this branch wins over any Google cover URL.
            String cover_photo_url = "https://graph.facebook.com/"+ Utilities.facebookUserId +"?fields=cover&access_token="
                    + Utilities.facebookAccessToken;
            // The logged URL leaves out the access token.
            Log.e(TAG, "cover_photo_url: https://graph.facebook.com/" + Utilities.facebookUserId + "?fields=cover");
            new ApiRequestTask(this, "caller_get_cover_photo",
                    "GET",
                    cover_photo_url, null, null).execute();

        } else if(!Utilities.googleCoverPhotoUrl.equals("")){
            Log.e("google_cover_photo_url", "url: "+Utilities.googleCoverPhotoUrl);
            // A stored Google cover URL is handed to CoverLoadTask instead.
            new CoverLoadTask(this).execute(Utilities.googleCoverPhotoUrl);
        }
    }

    private void loadProfilePhoto(){
        // The public picture endpoint needs only the Facebook user id. The stored Google URL is
        // used only when no Facebook id exists.
        if(!Utilities.facebookUserId.equals("")){ //Facebook
            String facebook_profile_photo_url = "https://graph.facebook.com/" + Utilities.facebookUserId + "/picture";
            RequestCreator requestCreator = Picasso.get().load(facebook_profile_photo_url);
            // Both branches crop the image to a circle before it goes into the header.
            requestCreator.transform(new CircleTransformation());
            requestCreator.into(profileImageView);
            Log.e(TAG, "facebook_profile_photo_url: "+facebook_profile_photo_url);

        } else if(!Utilities.googleProfilePhotoUrl.equals("")){
            RequestCreator requestCreator = Picasso.get().load(Utilities.googleProfilePhotoUrl);
            requestCreator.transform(new CircleTransformation());
            requestCreator.into(profileImageView);
            Log.e(TAG, "google_plus_profile_photo_url: "+Utilities.googleProfilePhotoUrl);
        }
    }

    private void logoutFacebook(){
        // Ends the Facebook SDK session, then wipes local state at once without waiting for any
        // network reply.
        LoginManager.getInstance().logOut();
        clearSession();
    }

    private void initGoogleClient(){
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage binds the client to this activity's lifecycle, and connect is also
        // called directly; onConnected or onConnectionFailed then carries the logout on.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googleApiClient.connect();
    }

    private void setupDrawer(){
        //Set the drawer toggle as the DrawerListener
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // The adapter needs the titles and icons, so initNavigationItems must run before this.
        drawerAdapter = new DrawerAdapter(this, R.layout.custom_navigation_drawer_item, navigationTitles,
                navigationIcons);
        drawerList.setAdapter(drawerAdapter);
    }

    private void startLogout(){
        progressDialog =  new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.logging_out));
        progressDialog.setCancelable(false);
        // Not cancelable, so the user waits until clearSession or onConnectionFailed dismisses it.
        progressDialog.show();

        SharedPreferences socialUserInfo = PreferenceManager.getDefaultSharedPreferences(this);
        // Type 1 (Facebook) logs out at once. Type 0, also the default when nothing is stored,
        // connects a Google client so that onConnected can sign out.
        if(socialUserInfo.getInt(AppConfig.SOCIAL_LOGIN_TYPE_PREF,
                0) == 1){
            logoutFacebook();

        } else if(socialUserInfo.getInt(AppConfig.SOCIAL_LOGIN_TYPE_PREF,
                0) == 0){
            initGoogleClient();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed","onBackPressed");
        // Back closes the open panel first, in this order: left drawer, map filter drawer, driver
        // details. Only when all are closed does it leave the activity.
        if(leftDrawerOpen) {
            drawerLayout.closeDrawer(Gravity.START);
            leftDrawerOpen = false;

        } else if (MapFragment.filterMenuOpen){
            MapFragment.drawerLayout.closeDrawer(Gravity.END);
            MapFragment.filterMenuOpen = false;

        } else if(MapFragment.driverDetailsOpen){
            new MapFragment().hideDriverDetails();

        } else {
            // Before leaving, the toggle status is reset to the default company id.
            Utilities.saveInt(this, AppConfig.TOGGLE_STATUS_PREF, AppConfig.defaultCompanyId);
            super.onBackPressed();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Reached only after startLogout has built and connected the client; the sign-out result
        // goes to GoogleSignOutCallback.
        Log.e(TAG, "Google Sign-In: onConnected");
        // Once Google Client API is connected after using Logout ...clear session
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new GoogleSignOutCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Restore last language
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Restored and applied before setContentView and before any view is built; "en" is used
        // when nothing is saved.
        Utilities.language = sharedPreferences.getString(AppConfig.LANG_KEY, "en");
        Utilities.setLanguage(this, Utilities.language);
        // These statics feed initHeaderView and the photo loaders below, so they are read first. A
        // missing key becomes an empty string, which the loaders treat as absent.
        Utilities.userName = sharedPreferences.getString(AppConfig.SOCIAL_USER_NAME_KEY, "");
        Utilities.facebookUserId = sharedPreferences.getString(AppConfig.FACEBOOK_USER_ID_KEY, "");
        Utilities.facebookAccessToken = sharedPreferences.getString(AppConfig.FACEBOOK_ACCESS_TOKEN_KEY, "");
        Utilities.googleProfilePhotoUrl = sharedPreferences.getString(AppConfig.GOOGLE_PROFILE_PHOTO_KEY, "");
        Utilities.googleCoverPhotoUrl = sharedPreferences.getString(AppConfig.GOOGLE_COVER_PHOTO_KEY, "");

        setContentView (R.layout.activity_main);

        // Order matters: drawerList must exist before the adapter and the header are attached, and
        // the header's image views must exist before the photos are loaded into them.
        initDrawerViews();
        Utilities.initActionBar(this);
        initNavigationItems();
        setupDrawer();
        initHeaderView();

        //Load profile photo and cover photo of the user
        loadProfilePhoto();
        loadCoverPhoto();

        //Check location permissions
        checkLocationPermissions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu item click logic
        Log.e("index", "index: " + position);

        // With the header at position 0, the last title, the app version, sits at position
        // navigationTitles.length; tapping it does nothing and leaves the drawer open.
        if(position != navigationTitles.length) {
            drawerLayout.closeDrawer(Gravity.START);
            // The position plus headerOffset, as a string, picks the case. With the header added,
            // Favourites is at position 1 and offset 0, giving "1"; if the header failed, position
            // 0 plus offset 1 also gives "1". The header row at position 0 gives "0", which
            // matches no case.
            String int_str = (position+headerOffset)+"";
            switch (int_str){
                case "1": //Favourites
                    launchIntent = new Intent(getApplicationContext(), FavouritesActivity.class);
                    startActivity(launchIntent);
                    break;

                case "2": //Contact Us
                    // Opens a mail composer addressed to the support email, through a chooser.
                    launchIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto",
                                    AppConstants.supportEmail,
                                    null));
                    startActivity(Intent.createChooser(launchIntent,
                            getResources().getString(R.string.contact_us)));
                    break;

                case "3": //Help improve the app
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.feedbackFormUrl));
                    startActivity(launchIntent);
                    break;

                case "4": // Share app
                    launchIntent = new Intent(Intent.ACTION_SEND);
                    launchIntent.setType("text/plain");
                    launchIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().
                            getString(R.string.share_email_subject));
                    // The store link is appended to the share text after a CRLF.
                    launchIntent.putExtra(Intent.EXTRA_TEXT, getResources().
                            getString(R.string.content_of_share_app_from_main_menu) +
                            "\r\nhttps://play.google.com/store/apps/details?id=com.selvivo.finder");
                    startActivity(Intent.createChooser(launchIntent, getResources()
                            .getString(R.string.share_app)));
                    break;

                case "5": //Rate this app
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.playStoreUrl));
                    startActivity(launchIntent);
                    break;

                case "6": //Facebook
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.facebookPageUrl));
                    startActivity(launchIntent);
                    break;

                case "7": //Twitter
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.twitterUrl));
                    startActivity(launchIntent);
                    break;

                case "8": //Web page
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.termsUrl));
                    startActivity(launchIntent);
                    break;

                case "9": //Language
                    showLanguageDialog(this);
                    break;

                case "10": //Logout
                    // Logout needs a network connection; offline, it shows only a toast and the
                    // session stays.
                    if(Utilities.isNetworkAvailable(this)) {
                        startLogout();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the left drawer. When the drawer is marked open while the map
        // filter menu is open, the filter drawer is closed instead.
        if (item.getItemId() == android.R.id.home) {
            //Open left side drawer
            if(!leftDrawerOpen){
                drawerLayout.openDrawer(Gravity.START);
            } else {
                if(MapFragment.filterMenuOpen){
                    MapFragment.drawerLayout.closeDrawer(Gravity.END);

                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
            leftDrawerOpen = !leftDrawerOpen;
        }
        // Returns true for every item, so no menu item falls through to the default handling.
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the logout connects the client: it ends here, and the session stays.
        progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult: "+grantResults.length);
        if (requestCode == permissionRequestCode) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only grantResults[0], the fine-location answer, decides, and the map fragment is
                // placed only on a grant.
                Utilities.replaceFragment(this, new MapFragment());
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initHeaderView(){
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with drawerList as parent only for layout params, without attaching;
        // addHeaderView attaches it.
        View header = inflater.inflate(R.layout.custom_header_main_list_view, drawerList, false);
        coverImageView = (ImageView) header.findViewById(R.id.iv_cover_photo);
        profileImageView = (ImageView) header.findViewById(R.id.iv_profile);
        circleView = (ImageView) header.findViewById(R.id.iv_circle);
        userNameView = (TextView) header.findViewById(R.id.tv_user_name);
        userNameView.setText(Utilities.userName);
        // If addHeaderView throws because setupDrawer has already set the adapter, no header row
        // exists, and headerOffset 1 keeps the positions matching the cases in onItemClick.
        try {
            headerOffset = 0;
            drawerList.addHeaderView(header);
        } catch (Exception e){
            e.printStackTrace(); headerOffset = 1;
        }
    }

    private void checkLocationPermissions(){
        // Checking permission.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // When all three permissions are already granted, the map fragment is placed at once;
            // otherwise all three are requested and onRequestPermissionsResult decides.
            Utilities.replaceFragment(this, new MapFragment());

        } else {
            // Calling method to give permission to user.
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE
            }, permissionRequestCode);
        }
    }

    public void loadFacebookCover(Activity activity, JSONObject response){
        try {
            // Expects the image URL at cover.source; if either key is missing, the JSONException
            // is printed and no cover is loaded.
            JSONObject coverObject = response.getJSONObject("cover");
            String facebook_cover_photo_url = coverObject.getString("source");

            Log.e(TAG, "facebook_cover_photo_url: "+facebook_cover_photo_url);
            // CoverScaleTask gets both this activity and the one passed in, then runs with the
            // URL.
            CoverScaleTask coverScaleTask = new CoverScaleTask(this, activity);
            coverScaleTask.execute(facebook_cover_photo_url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLanguageDialog(Activity activity){
        LinearLayout languageView = new LinearLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.dialog_change_language, languageView);

        RadioButton rbArabic = (RadioButton) languageView.findViewById(R.id.rb_arabic);
        RadioButton rbEnglish = (RadioButton) languageView.findViewById(R.id.rb_english);
        RadioButton rbSlovak = (RadioButton) languageView.findViewById(R.id.rb_slovak);
        LinearLayout langLayArabic = (LinearLayout) languageView.findViewById(R.id.ll_arabic);
        LinearLayout langLayEnglish = (LinearLayout) languageView.findViewById(R.id.ll_english);
        LinearLayout langLaySlovak = (LinearLayout) languageView.findViewById(R.id.ll_sk);

        // Pre-checks the radio button for the current language; any code other than "ar" or "sk"
        // checks English.
        if(Utilities.language.equals("ar")){ //rb arabic
            rbArabic.setChecked(true);
        } else if(Utilities.language.equals("sk")) {
            rbSlovak.setChecked(true);
        } else { // rb english
            rbEnglish.setChecked(true);
        }

        // The Cancel button gets a null listener here, and its real one is attached after show.
        final AlertDialog languageDialog = new AlertDialog.Builder(activity)
                .setView(languageView)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        // show() must come first because getButton returns null until the dialog has been shown,
        // and the Cancel override below depends on it.
        languageDialog.show();

        // Taps on the row layouts, not on the radio buttons, switch the language; each listener
        // receives this activity and the dialog.
        langLayArabic.setOnClickListener(new ArabicLanguageListener(this, languageDialog));
        langLayEnglish.setOnClickListener(new EnglishLanguageListener(this, languageDialog));
        langLaySlovak.setOnClickListener(new SlovakLanguageListener(this, languageDialog));

        //Override negative button after its creation, to avoid automatically dismissing the dialog
        languageDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                new DismissDialogListener(this, languageDialog));
    }
}
