/*
 * Startup screen. It applies the saved or device language, logs the app's signing-key hashes, then
 * posts the platform, app name and version as JSON to the version-check URL on a background task.
 * On the reply, a "fail" status shows a dialog with update and close buttons, and one exact
 * message shows an advisory dialog with update and remind-later buttons. Any other reply calls
 * openNextScreen, which stores the user and company ids in Utilities and opens the main or login
 * screen. If the request or its parsing fails, a connection-error toast appears and the splash
 * stays open.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selvivo.finder.controls.AppConfig;
import com.selvivo.finder.controls.AppConstants;
import com.selvivo.finder.controls.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    protected Intent launchIntent;
    private ProgressBar progressBar;
    /**
     * Filled from the version-check reply in onPostExecute, and null until then.
     */
    public String message, upgradeUrl, status;

    /**
     * A language saved under LANG_KEY wins, and the device locale's language is only the fallback.
     * It is applied in onCreate before setContentView so the layout inflates with it.
     */
    private void initLanguage() {
        String language = Locale.getDefault().getLanguage();
        Utilities.language = PreferenceManager.getDefaultSharedPreferences(this).getString(AppConfig.LANG_KEY, language);
        Utilities.setLanguage(this, Utilities.language);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    /**
     * doInBackground runs the request off the main thread and records the outcome in success and
     * response, which onPostExecute then reads on the main thread.
     */
    class CheckVersionTask extends AsyncTask {

        /**
         * Starts true and is cleared only by an exception in doInBackground; response is the last
         * value assigned, so success being true means response was parsed.
         */
        boolean success = true;
        JSONObject response;

        @Override
        protected Object doInBackground(Object... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("platform", "android");
                json.put("app_name", "customer_app");
                json.put("version", SplashActivity.this.getResources().getString(R.string.app_version2));

                Log.e("CheckVersion", "json: " + json.toString());

                // params[0] is the checkVersionUrl passed to execute in onCreate.
                URL url = new URL(params[0].toString());
                URLConnection connection = url.openConnection();
                // Enabling output makes the connection send a request body; for an HTTP connection
                // this turns the request into a POST.
                connection.setDoOutput(true);

                String data = json.toString();
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(data);
                wr.flush();
                // The body is written and closed before getInputStream, which sends the request
                // and waits for the reply.
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops the line breaks and they are not restored, which JSON parsing
                    // does not need.
                    sb.append(line + "");
                }
                reader.close();

                String responseString = sb.toString();

                Log.e("Test", responseString);

                // A reply that is not a JSON object throws here and is caught below, which sets
                // success to false.
                response = new JSONObject(responseString);

            } catch (Exception ex) {
                success = false;
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                if (success) {
                    // All three keys are read before branching, so a reply without upgrade_url
                    // never reaches openNextScreen, even with a passing status; the exception is
                    // only printed.
                    status = response.getString("status");
                    message = response.getString("message");
                    upgradeUrl = response.getString("upgrade_url");
                    // Status is checked first, so a "fail" status shows dialog 0 whatever the
                    // message says.
                    if (status.equalsIgnoreCase("fail")) {
                        // showDialog builds the dialog through onCreateDialog with this same id.
                        showDialog(0);
                    } else if (response.getString("message").equalsIgnoreCase("your app version is old, please upgrade to the latest vesion")) {
                        showDialog(1);
                    } else {
                        openNextScreen();
                    }
                } else {
                    Toast.makeText(SplashActivity.this.getBaseContext(), SplashActivity.this.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void openNextScreen() {
        // Reads the private "customer" preferences, where -1 marks an absent id.
        SharedPreferences sharedPreferences = this.getSharedPreferences("customer", Context.MODE_PRIVATE);

        Integer userId = sharedPreferences.getInt(AppConfig.USER_ID_KEY, -1);
        // Ids are kept in Utilities as strings, so a missing id becomes "-1".
        Utilities.customerId = userId + "";
        Utilities.companyId = sharedPreferences.getInt(AppConfig.COMPANY_ID_KEY, -1) + "";
        // Only the user id decides which screen opens; a missing company id does not block the
        // main screen.
        if (userId != -1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_splash);
        // Print out the key hash
        try {
            // Hashes each signing certificate with SHA and logs the digest in Base64 at debug
            // level; a lookup or algorithm failure is ignored.
            PackageInfo info = getPackageManager().getPackageInfo("com.selvivo.finder", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        initViews();
        // The task's result arrives later on the main thread, and onCreate returns at once.
        new CheckVersionTask().execute(AppConstants.checkVersionUrl);
    }

    /**
     * Called for the ids used in onPostExecute: 0 builds the forced-upgrade dialog and 1 the
     * advisory one; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        switch (id) {
            case 0:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getResources().getString(R.string.version_old_force_to_upgrade));
                builder.setPositiveButton(this.getResources().getString(R.string.version_update), new SplashUpdateClickListener(this));
                builder.setNegativeButton(this.getResources().getString(R.string.version_close), new SplashCloseClickListener(this));
                alertDialog = builder.create();
                alertDialog.show();
                dialog = alertDialog;
                break;
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getResources().getString(R.string.version_old_advice_to_upgrade));
                builder.setPositiveButton(this.getResources().getString(R.string.version_update), new SplashAdvisedUpdateClickListener(this));
                builder.setNegativeButton(this.getResources().getString(R.string.version_reminder), new SplashRemindLaterClickListener(this));
                dialog = builder.create();
                break;
        }
        return dialog;
    }
}
