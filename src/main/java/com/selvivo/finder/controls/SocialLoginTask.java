/*
 * Posts a Facebook profile to a login URL on a background thread and, on success, stores the
 * returned customer data and opens MainActivity. onPreExecute shows a wait dialog. doInBackground
 * saves the id and name locally, builds the request JSON, sends it and parses the reply into the
 * response field. onPostExecute reads that field on the UI thread, dismisses the dialog, and
 * either stores the login and moves on or shows an error toast.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selvivo.finder.MainActivity;
import com.selvivo.finder.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class SocialLoginTask extends AsyncTask {
    private String url;
    private JSONObject requestJson;
    private Activity activity;
    /**
     * The dialog made in the constructor is replaced in onPreExecute. The one shown and later
     * dismissed is the second.
     */
    ProgressDialog progressDialog;
    /**
     * Written by doInBackground and read by onPostExecute. It stays null if the request threw.
     */
    JSONObject response;


    public SocialLoginTask(Activity activity, String myUrl, JSONObject json) {
        this.url = myUrl;
        this.activity = activity;
        this.requestJson = json;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            JSONObject json = requestJson;
            URL url_OBJ = new URL(url);
            URLConnection urlConnection = url_OBJ.openConnection();
            // On an HTTP connection, enabling output turns the request into a POST with the JSON
            // as its body.
            urlConnection.setDoOutput(true);

            JSONObject jsonSend = new JSONObject();

            // A missing "id" throws here and ends the whole request, which leaves response null.
            if (!json.getString("id").equals("")) {
                Utilities.facebookUserId = json.getString("id");
                Utilities.saveString(activity, AppConfig.FACEBOOK_USER_ID_KEY, Utilities.facebookUserId);
            }
            // A missing or failing name is tolerated: the inner catch lets the request go on.
            try {
                if (!json.getString("name").equals("")) {
                    Utilities.userName = json.getString("name");
                    Utilities.saveString(activity, AppConfig.SOCIAL_USER_NAME_KEY, Utilities.userName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login type is saved as Facebook before the server replies, so it is set even
            // when the login fails.
            Utilities.saveInt(activity, AppConfig.SOCIAL_LOGIN_TYPE_PREF, 1); //Facebook

            jsonSend.put(AppConstants.uidKey, json.getString("id"));
            jsonSend.put(AppConstants.providerKey, "facebook");

            // A profile with no email sends an empty string, because getString throws and the
            // catch fills the value.
            try {
                jsonSend.put(AppConstants.emailKey, json.getString("email"));
            } catch (Exception e) {
                jsonSend.put(AppConstants.emailKey, "");
            }
            if (json.has(AppConstants.birthdateKey)) {
                jsonSend.put(AppConstants.birthdateKey, json.getString(AppConstants.birthdateKey));
            } else {
                jsonSend.put(AppConstants.birthdateKey, "");
            }
            // Gender maps to "m" for "male" in any case, "f" for any other value, and "n" when the
            // field is absent.
            if (json.has(AppConstants.genderKey)) {
                if (json.getString(AppConstants.genderKey).equalsIgnoreCase("male")) {
                    jsonSend.put(AppConstants.genderKey, "m");
                } else {
                    jsonSend.put(AppConstants.genderKey, "f");
                }
            } else {
                jsonSend.put(AppConstants.genderKey, "n");
            }
            // Unlike the fields above, a missing name here throws and ends the request.
            jsonSend.put(AppConstants.nameKey, json.getString(AppConstants.nameKey));
            // If the device reports no number, this sends the text "null".
            jsonSend.put(AppConstants.phoneKey, PhoneHelper.getPhoneNumber(activity));
            String jsonS = jsonSend.toString();
            Log.e("jsonSend","jsonSend= "+jsonS);
            // Writing and closing the stream sends the body. getInputStream then waits for the
            // reply and throws on an HTTP error status.
            OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
            wr.write(jsonS);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined without separators, which a JSON reply does not need.
            while ((line = reader.readLine()) != null) {
                sb.append("" + line);
            }
            reader.close();
            String result = sb.toString();

            Log.e("Test", result);
            response = new JSONObject(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread after doInBackground, so it can touch the dialog, preferences and
        // toasts.
        super.onPostExecute(o);
        progressDialog.dismiss();
        try {
            // Only a status value of "success" counts. Any other value shows the server error
            // toast.
            if (response.getString(AppConstants.statusKey).equals("success")) {
                Log.e("json", "json: " + response.toString());
                SharedPreferences pref = activity.getSharedPreferences("customer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // The id is stored as an int under USER_ID_KEY in the "customer" preferences.
                // commit writes it at once, before the activity changes.
                editor.putInt(AppConfig.USER_ID_KEY, response.getInt(AppConstants.socialCustomerIdKey));
                editor.putBoolean(AppConstants.isActiveKey, response.getBoolean(AppConstants.isActiveKey));
                editor.commit();
                // A failure reading the id as a string is only logged. Navigation still goes
                // ahead.
                try {
                    Utilities.customerId = response.getString(AppConstants.socialCustomerIdKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Finishing the login activity keeps Back from returning to it once MainActivity
                // opens.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();

            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            // No reply (response is null) or one without the expected fields
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creating and showing the dialog is guarded, so a failure here does not stop the request
        // from running.
        try {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
