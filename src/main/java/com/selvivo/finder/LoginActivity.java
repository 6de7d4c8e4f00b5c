/*
 * Runs the sign-in screen, which offers Facebook and Google login over an image slider that has
 * one indicator per image. Both login layouts stay disabled until READ_PHONE_STATE is granted. On
 * the Google path, startGoogleLogin launches an intent with request code 9001. onActivityResult
 * sends the result to handleSignInResult, then saveGoogleAccount stores the photo, the name and
 * login type 0, and sendSocialLogin posts the account to the server. On the Facebook path, a tap
 * is forwarded to the SDK LoginButton, whose result comes back through callbackManager. The Google
 * client is built in onCreate, connected in onStart and disconnected in onDestroy.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.selvivo.finder.adapters.SliderAdapter;
import com.selvivo.finder.controls.ApiRequestTask;
import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginActivity extends Activity implements
        View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    private LinearLayout googleLoginLayout, facebookLoginLayout;
    private LoginButton facebookLoginButton;
    /**
     * Request code 100 links the READ_PHONE_STATE request in checkPermissions to its answer in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private int permissionRequestCode = 100;
    private ProgressDialog progressDialog;
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Set to this in initViews and handed to ApiRequestTask by sendSocialLogin.
     */
    private LoginActivity activity;
    String logTag;
    ImageView[] indicators;   //to show image slider position
    /**
     * Number of slider images, read from the adapter in onCreate; it sizes the indicators and
     * picks the starting image in Arabic.
     */
    int imageCount;
    private LinearLayout indicatorContainer;
    /**
     * Parallel lists for the server request: the value at index i belongs to the name at index i,
     * so a name and its value must always be added together. Both lists are rebuilt on each
     * sendSocialLogin call.
     */
    private ArrayList<String> paramNames=null, paramValues = null;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.e(logTag, "onActivityResult, requestCode: "+requestCode);
        // Result of the Google sign-in intent
        if (requestCode == 9001) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.e(logTag, "if");
            // The result is passed on even when sign-in failed; handleSignInResult checks
            // isSuccess itself.
            GoogleSignInResult result = Auth.GoogleSignInApi.
                    getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else { //Facebook
            // Every request code other than 9001 goes to the Facebook CallbackManager, which
            // delivers the login result to the FacebookLoginCallback registered in initViews.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_login_facebook){
            // The visible Facebook layout forwards its tap to the LoginButton, so the SDK login
            // runs with the read permissions and the callback set in initViews.
            facebookLoginButton.callOnClick();

        } else if(view.getId() == R.id.ll_login_google_plus){
            startGoogleLogin();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(logTag, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the code "ar" selects the right-to-left layout; every other language, "sk"
        // included, uses the English layout.
        if(Utilities.language.equals("ar")) {
            setContentView(R.layout.activity_login_ar);
        } else {
            setContentView(R.layout.activity_login_en);
        }

        // initViews must run before checkPermissions, which enables or disables the layouts that
        // initViews finds. setupGoogleSignIn must build the client before onStart connects it.
        initViews();
        setupGoogleSignIn();
        checkPermissions();

        //Show image slider
        Gallery gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new SliderAdapter(this));
        //to show image slider position
        indicatorContainer = (LinearLayout) findViewById(R.id.image_count);
        imageCount = gallery.getAdapter().getCount();
        if(Utilities.language.equals("ar")) {
            // In Arabic the slider starts on its last image, so reading runs from the right end;
            // for example, with 4 images the selection is index 3.
            gallery.setSelection(imageCount - 1);
        }

        // One indicator per image, all drawn inactive at first; selection changes go to
        // SliderPageListener.
        indicators = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setBackgroundResource(R.drawable.ic_slider_inactive);
            indicatorContainer.addView(indicators[i]);
        }
        gallery.setOnItemSelectedListener(new SliderPageListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the connect in onStart for the client built in setupGoogleSignIn.
        googleApiClient.disconnect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Checking whether user granted the permission or not.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                facebookLoginLayout.setEnabled(true);
                googleLoginLayout.setEnabled(true);
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so the client from setupGoogleSignIn already exists.
        googleApiClient.connect();
    }

    private void initViews(){
        activity = this;
        googleLoginLayout = (LinearLayout) findViewById(R.id.ll_login_google_plus);
        facebookLoginLayout = (LinearLayout) findViewById(R.id.ll_login_facebook);

        // Initialize Facebook Login button
        facebookLoginButton= (LoginButton) findViewById(R.id.btn_facebook);
        // The email and public_profile read permissions are requested during Facebook login.
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        facebookLoginLayout.setOnClickListener(this);
        googleLoginLayout.setOnClickListener(this);
    }

    private void setupGoogleSignIn(){
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(AppConfig.GOOGLE_CLIENT_ID, false)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestId() //to get current account details
                .requestProfile()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addScope(new Scope("profile"))
                .addScope(new Scope("email"))
                .build();

        progressDialog =  new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.signing_in));
    }

    private void startGoogleLogin(){
        Log.d(logTag, "googleLogin");

        Intent googleLoginIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // onActivityResult matches request code 9001 to send the returned intent to Google
        // handling.
        startActivityForResult(googleLoginIntent, 9001);
    }

    private void checkPermissions(){
        // Checking permission.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // With READ_PHONE_STATE already granted, both login layouts are enabled at once;
            // otherwise they stay disabled until onRequestPermissionsResult sees a grant.
            facebookLoginLayout.setEnabled(true);
            googleLoginLayout.setEnabled(true);

        } else {
            facebookLoginLayout.setEnabled(false);
            googleLoginLayout.setEnabled(false);
            // Calling method to give permission to user.
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_PHONE_STATE
            }, permissionRequestCode);
        }
    }

    private void sendSocialLogin(GoogleSignInAccount account) {
        paramNames = new ArrayList<String>();
        paramValues = new ArrayList<String>();
        // The Google account id serves as uid and the provider is fixed to "google"; the Instagram
        // fields and the photo URL are sent as empty strings.
        paramNames.add(AppConstants.uidKey);   paramValues.add(account.getId());
        paramNames.add(AppConstants.providerKey);
        paramValues.add("google");
        paramNames.add(AppConstants.emailKey);    paramValues.add(account.getEmail());
        paramNames.add(AppConstants.instaUserIdKey);    paramValues.add("");
        paramNames.add(AppConstants.instaAccessTokenKey);   paramValues.add("");
        paramNames.add(AppConstants.nameKey); paramValues.add(account.getDisplayName());
        paramNames.add(AppConstants.profilePhotoUrlKey); paramValues.add("");

        // ApiRequestTask runs the POST asynchronously, tagged "caller_social_login".
        new ApiRequestTask(activity, "caller_social_login",
                "POST", AppConstants.socialLoginUrl, paramNames, paramValues).execute();
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(logTag, "handleSignInResult:" + result.isSuccess());
        // A failed sign-in is only logged, and the user stays on this screen.
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            saveGoogleAccount(result.getSignInAccount());
        }
    }

    private void saveGoogleAccount(GoogleSignInAccount account){
        // Any exception here is printed and swallowed. Because sendSocialLogin comes last, a
        // failure before it means no server request is sent.
        try {
            Uri profilePhotoUri = account.getPhotoUrl();
            // A null photo URL or display name leaves the value stored from an earlier login
            // untouched.
            if(profilePhotoUri != null){
                Log.e(logTag, "uri: "+profilePhotoUri.toString());
                Utilities.googleProfilePhotoUrl = profilePhotoUri.toString();
                Utilities.saveString(this, AppConfig.GOOGLE_PROFILE_PHOTO_KEY, Utilities.googleProfilePhotoUrl);
            }
            if(account.getDisplayName() != null){
                Utilities.userName = account.getDisplayName();
                Utilities.saveString(this, AppConfig.SOCIAL_USER_NAME_KEY, Utilities.userName);
            }
            // Login type 0 marks a Google login. MainActivity.startLogout reads 0, which is also
            // its default, as Google and 1 as Facebook.
            Utilities.saveInt(this, AppConfig.SOCIAL_LOGIN_TYPE_PREF, 0);
            sendSocialLogin(account);

        } catch (Exception e){ e.printStackTrace();}
    }

    void requestFacebookProfile(AccessToken accessToken){
        // Issues a Graph API "me" request with the given token; the answer arrives at
        // FacebookProfileCallback.
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new FacebookProfileCallback(this));

        Bundle parameters = new Bundle();
        // Limits the response to these four fields.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        // Runs asynchronously, so this method returns before the profile is known.
        request.executeAsync();
    }

}
