/*
 * Turns a GeoJSON-style driver feed into Driver objects in the shared static MapFragment.drivers
 * list, then asks a MapFragment to draw markers for that list. Each feature gives its properties
 * (id, route, names, status, photo) and its geometry coordinates.
 */
package com.selvivo.finder.controls;

import android.app.Activity;
import android.util.Log;

import com.selvivo.finder.MapFragment;
import com.selvivo.finder.models.Driver;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriversParser {

    /**
     * Holds the driver being built in the loop and is replaced on each pass.
     */
    private static Driver currentDriver;

    public static void parseDrivers(Activity activity, JSONObject response) {
        // The list is emptied first, so it holds only this response's drivers.
        MapFragment.drivers.clear();
        try {
            JSONArray jsonArray = response.getJSONArray("features");
            Log.e("json","json: "+response.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                currentDriver = new Driver();
                JSONObject currentObject = jsonArray.getJSONObject(i);

                JSONObject properties = currentObject.getJSONObject("properties");
                currentDriver.setId(properties.getInt(AppConstants.idKey));
                // org.json returns the text "null" for a JSON null. A driver with a route gets
                // type 0 and the route name. One without gets type 1 and an empty company name.
                if (!properties.getString(AppConstants.routeKey).equals("null")) {
                    currentDriver.setType(0);
                    currentDriver.setCompanyName(properties.getString(AppConstants.routeNameKey));
                } else {
                    currentDriver.setType(1);
                    currentDriver.setCompanyName("");
                }

                currentDriver.setNameAr(properties.getString(AppConstants.nameArKey));
                currentDriver.setStatus(properties.getInt(AppConstants.hasGroupKey));
                // A null English name leaves nameEn unset rather than storing "null".
                if (!properties.getString(AppConstants.nameEnKey).equals("null")) {
                    currentDriver.setNameEn(properties.getString(AppConstants.nameEnKey));
                }
                JSONObject geometry = currentObject.getJSONObject("geometry");
                JSONArray lngLatArray = geometry.getJSONArray("coordinates");

                // GeoJSON order is [longitude, latitude]. For example, [46.6, 24.7] sets longitude
                // "46.6" and latitude "24.7".
                currentDriver.setLongitude(lngLatArray.get(0).toString()); //Longitude
                currentDriver.setLatitude(lngLatArray.get(1).toString()); //Latitude
                // When the photo value is empty, the photo stays unset.
                if (!properties.getString(AppConstants.photoKey).equals("")) {
                    currentDriver.setPhoto(properties.getString(AppConstants.photoKey));
                }

                MapFragment.drivers.add(currentDriver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Markers are drawn even after an exception, from whatever the list holds.
        MapFragment mapFragment = new MapFragment();
        mapFragment.showDriverMarkers(MapFragment.drivers);

    }
}
