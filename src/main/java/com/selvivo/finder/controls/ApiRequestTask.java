/*
 * Runs one HTTP call on a background thread and sends the text reply, chosen by a caller key, to a
 * handler that updates the screen or stored state. doInBackground sends the company-info key to
 * readGetResponse and every other key to sendRequest. sendRequest issues a GET when the method is
 * GET and otherwise writes the paired parameter names and values as a JSON body. onPreExecute
 * shows a progress dialog unless the key is one of the background calls, and onPostExecute
 * dismisses it before switching on the caller. Handlers share state through static fields of
 * MapFragment, FavouritesActivity, FavouritesAdapter and Utilities.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvivo.finder.FavouritesActivity;
import com.selvivo.finder.MainActivity;
import com.selvivo.finder.MapFragment;
import com.selvivo.finder.NetworkStateReceiver;
import com.selvivo.finder.R;
import com.selvivo.finder.adapters.FavouritesAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestTask extends AsyncTask<Void,Void,String> {


    /**
     * Each task has its own dialog, on its own activity, and dismisses it when it finishes.
     */
    private ProgressDialog progressDialog;
    private Activity activity;
    private String url;
    private String caller;
    private BufferedReader reader;
    private MapFragment detailsScreen;
    /**
     * Holds the status of the response, and only the GET paths set it.
     */
    private int responseCode;
    /**
     * These lists are parallel: the value at index i belongs to the name at index i.
     */
    private List<String>paramNames=new ArrayList<>();
    private List<String>paramValues=new ArrayList<>();
    /**
     * sendRequest fills this from the two lists just before it writes the request body.
     */
    private JSONObject jsonParams=new JSONObject();
    /**
     * Only 200 and 201 are read as a normal body by the GET paths.
     */
    private int okCode=200;
    private int createdCode=201;
    private int badRequestCode=400;
    private int unauthorizedCode=401;
    private String tag="Uploader";
    String method="";
    public ApiRequestTask(Activity activity,String caller,String method, String url,List<String>paramNames,List<String>paramValues){

        this.url =url;
        this.activity=activity;
        this.caller=caller;
        this.method=method;
        this.paramNames=paramNames;
        this.paramValues=paramValues;
        Log.e(tag,"api_url: "+url);
        Log.e(tag,"caller: "+caller);

        // The null check always passes at construction, so the dialog is created here and
        // onPreExecute only decides whether to show it.
        if(progressDialog == null){
             progressDialog =new ProgressDialog(activity);
        }



    }


    @Override
    protected String doInBackground(Void... params) {

        // The company-info key always goes through the GET reader, whatever method was passed.
        if(this.caller.equals("caller_get_company_info"))
            return readGetResponse();
        else
            return sendRequest();

    }

    private String readGetResponse() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        try {
            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.connect();

            responseCode = connection.getResponseCode();
            Log.e(tag, "ResponseCode: " + responseCode);

            // Only 200 and 201 read the normal body; any other status reads the error stream, so
            // the handlers may get an error body as result, or an empty one where it has none.
            if (responseCode == okCode
                    || responseCode == createdCode) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else if (connection.getErrorStream() != null) {
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            } else {
                return builder.toString();
            }


            // Lines are joined with no separator, so a body whose two lines are a and b comes back
            // as ab.
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append("" + line);
            }
            reader.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A malformed URL or I/O error is only printed. The method then returns the text appended
        // before the failure, which is empty if none was read.
        return builder.toString();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The message is set for every caller, even when the dialog will not be shown.
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        // Background calls run without showing the progress dialog
        if(!caller.equals("send_user_info")&&!caller.equals("my_favourites")&&
                !caller.equals("add_to_favourites")&&!caller.equals("add_to_favourites")&&
                !caller.equals("remove_from_favourites")&&!caller.equals("send_taxi_call_details")
                &&!caller.equals("my_favourites_inside_map")
                &&!caller.equals("caller_get_company_info")
                &&!caller.equals("caller_get_drivers_locations")
                &&!caller.equals("caller_get_cover_photo")){
            // For example, send_your_ratting, caller_social_login, caller_get_driver_data and
            // remove_from_favourites_in_favourite_activity are not in the list, so they show the
            // dialog. The isShowing check avoids showing it a second time.
            if(!progressDialog.isShowing())
                progressDialog.show();
        }


    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e(tag,"result: "+result);
        Log.e(tag,"caller: "+caller);

        if(progressDialog != null){
            Log.e("dismiss","dismiss: "+caller);
            // The dialog is dismissed before any handler runs, whether or not it was shown. A
            // handler that starts another activity and finishes this one therefore leaves no
            // dialog attached to it.
            progressDialog.dismiss();
            progressDialog=null;
        }
        // A caller key with no case here still gets its request and dialog handling, but nothing
        // reads its result.
        switch (caller){
            case "send_user_info":
                handleUserInfo(result);
                break;
            case "send_your_ratting":
                handleRating(result);
                break;
            case "my_favourites":
                new FavouritesActivity().onFavouritesLoaded(activity,result);
                break;
            case "my_favourites_inside_map":
                new MapFragment().storeFavouriteDrivers(activity,result);
                break;
            case "add_to_favourites":
                handleAddFavourite(result);
                break;
            case "remove_from_favourites":
                handleRemoveFavourite(result);
                break;
            case "remove_from_favourites_in_favourite_activity":
                handleFavouriteRemovedInList(result);
                break;
            case "send_taxi_call_details":
                handleTaxiCallDetails(result);
                break;
            case "caller_get_company_info":
                showCompanyInfo(result);
                break;
            case "caller_social_login":
                handleSocialLogin(result);
                break;
            case "caller_get_drivers_locations":
                handleDriversLocations(result);
                break;
            case "caller_get_driver_data":
                handleDriverData(result);
                break;
            case "caller_get_cover_photo":
                showCoverPhoto(activity,result);
                break;

        }

    }


    private void handleAddFavourite(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            detailsScreen = new MapFragment();
            // A success status keeps the driver as a favourite through addLocalFavourite, and any
            // other status calls removeLocalFavourite instead.
            if(obj.getString(AppConfig.STATUS_KEY).equals(AppConfig.SUCCESS_VALUE)){
                detailsScreen.addLocalFavourite(activity,true);
            }else {
                detailsScreen.removeLocalFavourite(activity,false);

            }
        }catch(JSONException e){
            e.printStackTrace();

            // A reply that does not parse, such as the empty result of a failed call, lands here
            // and puts the shared icon, text colour and flag in the not-favourite state.
            MapFragment.favouriteIcon.setImageResource(R.drawable.ic_favorite_details);
            MapFragment.favouriteText.setTextColor(activity.getResources().getColor(R.color.white));
            MapFragment.isDriverInFavourites=false;

        }

    }
    private void handleRemoveFavourite(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            // Only a success status removes the favourite and switches the shared icon, text and
            // flag to not-favourite; any other status changes nothing.
            if(obj.getString(AppConfig.STATUS_KEY).equals(AppConfig.SUCCESS_VALUE)){
                detailsScreen = new MapFragment();
                detailsScreen.removeLocalFavourite(activity,false);
                MapFragment.favouriteIcon.setImageResource(R.drawable.ic_favorite_details);
                MapFragment.favouriteText.setTextColor(activity.getResources().getColor(R.color.white));
                MapFragment.isDriverInFavourites=false;

            }
        }catch(JSONException e){
            e.printStackTrace();

            // On a parse failure this sets the opposite look, with the active icon and turquoise
            // text, and sets isDriverInFavourites to true.
            MapFragment.favouriteIcon.setImageResource(R.drawable.ic_favorite_active_details);
            MapFragment.favouriteText.setTextColor(activity.getResources().getColor(R.color.turquoise_dark2));
            MapFragment.isDriverInFavourites=true;

        }

    }

    private void handleFavouriteRemovedInList(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            if(obj.getString(AppConfig.STATUS_KEY).equals(AppConfig.SUCCESS_VALUE)){
                // FavouritesAdapter.selectedPosition must still point at the row removed on the
                // server. The list changes before notifyDataSetChanged, so the adapter redraws
                // from the updated data. Removing the last entry leaves size 0, which reveals the
                // empty text.
                FavouritesActivity.favourites.remove(FavouritesAdapter.selectedPosition);
                if(FavouritesActivity.favourites.size()==0){
                    FavouritesActivity.noFavouritesText.setVisibility(View.VISIBLE);
                }
                FavouritesActivity.favouritesAdapter.notifyDataSetChanged();

            }
        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    private void handleTaxiCallDetails(String result) {
        try{
            JSONObject obj = new JSONObject(result);

            // No status is checked here. getInt throws when the call id is missing, and then
            // neither the image reload nor the connected flag runs.
            MapFragment.lastCallId=obj.getInt(AppConstants.callIdKey);
            // The driver image is reloaded only when MapFragment already holds a company id.
            if(MapFragment.companyId!=null){
                MapFragment.reloadDriverImage();
            }
            NetworkStateReceiver.connected=true;
        }catch(JSONException e){
            e.printStackTrace();


        }

    }


    private void handleRating(String result) {
        try{
            JSONObject obj = new JSONObject(result);
            if(obj.getString(AppConfig.STATUS_KEY).equals(AppConfig.SUCCESS_VALUE)){
                // This replaces the call id stored by handleTaxiCallDetails with -1; a non-success
                // status leaves it as it was.
                MapFragment.lastCallId=-1;
            }
        }catch(JSONException e){
            e.printStackTrace();


        }

    }


    private String sendRequest(){
        StringBuilder builder = new StringBuilder();
        builder.append("");
        try {
            if(method=="GET"){
                URL urlObject = new URL(url);
                HttpURLConnection connection=(HttpURLConnection) urlObject.openConnection();
                connection.setRequestMethod(method);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.connect();

                responseCode = connection.getResponseCode();
                Log.e(tag, "ResponseCode: " + responseCode);

                // The status handling is the same as in readGetResponse: an error body is read
                // when there is one, and an empty result is returned when there is none.
                if (responseCode == okCode
                        || responseCode == createdCode) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                } else if (connection.getErrorStream() != null) {
                    reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                } else {
                    return builder.toString();
                }


                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append("" + line);
                }
                reader.close();
            }else {

                URL urlObject = new URL(url);

                URLConnection connection = urlObject.openConnection();
                // Output is enabled on an HTTP connection, so it sends POST; the method value is
                // not applied on this branch.
                connection.setDoOutput(true);
                String json;
                // Parameters are sent as a JSON object in the request body
                for (int i = 0; i < paramNames.size(); i++) {
                    Log.e(tag, "key: " + paramNames.get(i));
                    Log.e(tag, "value: " + paramValues.get(i));
                    // JSONObject.put replaces an earlier key, so a name given twice keeps its last
                    // value. paramValues must be at least as long as paramNames, or get throws an
                    // exception that none of these catch blocks handles.
                    jsonParams.put(paramNames.get(i), paramValues.get(i));
                }
                json = jsonParams.toString();
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(json);
                writer.flush();
                writer.close();
                // Only the normal input stream is read here. An error status makes getInputStream
                // throw an IOException, so the result stays empty.
                reader =new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                while((line = reader.readLine()) != null) {
                    builder.append(""+line);
                }
                reader.close();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.toString();

    }



    private void handleUserInfo(String jsonResponse) {
        JSONObject obj;
        try {
            obj = new JSONObject(jsonResponse);
            // On success this stops country detection and keeps the returned company id both in
            // Utilities and, through saveString, under COMPANY_ID_KEY. A failed status or parse
            // leaves both unchanged.
            if(obj.getString(AppConstants.statusKey).equals(AppConfig.SUCCESS_VALUE)){
                MapFragment.shouldDetectCountry = false;
                Utilities.companyId=obj.getString(AppConstants.companyIdKey);
                Utilities.saveString(activity,AppConfig.COMPANY_ID_KEY,Utilities.companyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSocialLogin(String response) {
        JSONObject obj;
        Log.e(tag,"json: "+response);
        try {
            obj = new JSONObject(response);
            if(obj.getString(AppConstants.statusKey).equals(AppConfig.SUCCESS_VALUE)){
                SharedPreferences.Editor editor = activity.getSharedPreferences("customer",Context.MODE_PRIVATE).edit();
                // getInt and getBoolean throw before commit when a field is missing, so nothing is
                // saved and the outer catch shows the connection error.
                editor.putInt(AppConfig.USER_ID_KEY,obj.getInt(AppConstants.socialCustomerIdKey));
                editor.putBoolean(AppConstants.isActiveKey,obj.getBoolean(AppConstants.isActiveKey));

                // commit writes synchronously, so the user id and active flag are stored before
                // MainActivity starts.
                editor.commit();



                try {
                    // A failure here is caught on its own so login still goes on.
                    Utilities.customerId = obj.getString(AppConstants.socialCustomerIdKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }



                // MainActivity starts and this activity finishes only after the user data is
                // stored.
                Intent mainIntent = new Intent(activity, MainActivity.class);
                activity.startActivity(mainIntent);
                activity.finish();

            } else {
                // A reply that parses but has a non-success status shows the server error rather
                // than the connection error.
                Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // No reply (an empty result) or one without the expected fields
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void showCompanyInfo(String result) {
        CompanyInfoParser parser=new CompanyInfoParser();
        // The raw text is passed on unchecked, and CompanyInfoParser does the parsing with the
        // activity.
        parser.parse(activity,result);


    }

    private void showCoverPhoto(Activity activity,String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            MainActivity mainActivity=new MainActivity();
            // The task's activity is passed in with the parsed cover data; a parse failure skips
            // the call.
            mainActivity.loadFacebookCover(activity,jsonObject);
        }catch(JSONException e){
            e.printStackTrace();
        }


    }

    private void handleDriverData(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            // The parsed driver object goes to showDriverInfo together with the task's activity; a
            // parse failure skips it.
            new MapFragment().showDriverInfo(activity,jsonObject);
        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    private void handleDriversLocations(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            // Unlike the other MapFragment handlers, this one passes only the parsed object and no
            // activity.
            new MapFragment().onStartupDataLoaded(jsonObject);
        }catch(JSONException e){
            e.printStackTrace();
        }

    }
}
