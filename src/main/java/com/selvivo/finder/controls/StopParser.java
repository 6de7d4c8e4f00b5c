package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;

import com.selvivo.finder.MapFragment;
import com.selvivo.finder.models.Driver;

import org.json.JSONArray;
import org.json.JSONObject;

public class StopParser {

    private static Driver currentStop;

    public static void parseStops(Activity activity, JSONObject response) {
        MapFragment.drivers.clear();
        try {
            JSONArray jsonArray = response.getJSONArray("features");
            Log.e("json","json: "+response.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                currentStop = new Driver();
                JSONObject currentObject = jsonArray.getJSONObject(i);

                JSONObject properties = currentObject.getJSONObject("properties");
                currentStop.setId(properties.getInt(AppConstants.idKey));
                if (!properties.getString(AppConstants.routeKey).equals("null")) {
                    currentStop.setType(0);
                    currentStop.setRouteName(properties.getString(AppConstants.routeNameKey));
                } else {
                    currentStop.setType(1);
                    currentStop.setRouteName("");
                }

                currentStop.setNameAr(properties.getString(AppConstants.nameArKey));
                currentStop.setHasGroup(properties.getInt(AppConstants.hasGroupKey));
                if (!properties.getString(AppConstants.nameEnKey).equals("null")) {
                    currentStop.setNameEn(properties.getString(AppConstants.nameEnKey));
                }
                JSONObject geometry = currentObject.getJSONObject("geometry");
                JSONArray lngLatArray = geometry.getJSONArray("coordinates");

                currentStop.setLongitude(lngLatArray.get(0).toString()); //Longitude
                currentStop.setLatitude(lngLatArray.get(1).toString()); //Latitude
                if (!properties.getString(AppConstants.photoKey).equals("")) {
                    currentStop.setPhoto(properties.getString(AppConstants.photoKey));
                }

                MapFragment.drivers.add(currentStop);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        MapFragment mapFragment = new MapFragment();
        mapFragment.showDriverMarkers(MapFragment.drivers);

    }
}
