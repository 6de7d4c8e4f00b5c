/*
 * Converts a favourites response object into FavouriteDriver objects when its status field equals
 * the configured success value. The list lives in a static field that is replaced on every call,
 * so a list returned earlier is not changed by later calls.
 */
package com.selvivo.finder.controls;

import android.util.Log;

import com.selvivo.finder.models.FavouriteDriver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesParser {

    private static List<FavouriteDriver> drivers;

    public static List<FavouriteDriver> parse(JSONObject jsonResponse) {

        Log.e("json", "json: " + jsonResponse);


        drivers = new ArrayList<>();

        try {

            // Any other status, a missing status or a null argument yields an empty list, since
            // the outer catch swallows the exception.
            if(jsonResponse.getString(AppConfig.STATUS_KEY).equals(AppConfig.SUCCESS_VALUE)) {

                JSONArray favsArray = jsonResponse.getJSONArray(AppConstants.favsKey);

                for(int i = 0; i < favsArray.length(); i++) {

                    JSONObject json = favsArray.getJSONObject(i);

                    FavouriteDriver driver = new FavouriteDriver();

                    driver.setDriverType(json.getInt(AppConstants.driverTypeKey));

                    driver.setDriverName(json.getString(AppConstants.driverNameFieldKey));

                    // Company name and map entry id are optional. Each has its own catch, so a
                    // missing value leaves that field unset and the entry is still added.
                    try {
                        driver.setCompanyName(json.getString(AppConstants.companyNameFieldKey));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    driver.setDriverId(json.getInt(AppConstants.driverIdFieldKey));

                    driver.setDriverImage(json.getString(AppConstants.driverImgFieldKey));

                    driver.setServiceType(json.getString(AppConstants.serviceTypeKey));

                    driver.setStatus(json.getInt(AppConstants.statusLabelKey));

                    driver.setGoingTo(json.getString(AppConstants.goingToFieldKey));

                    driver.setPhone(json.getString(AppConstants.phoneFieldKey));

                    try {
                        driver.setMapEntryId(json.getInt(AppConstants.mapEntryIdKey));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    drivers.add(driver);
                }

            }

        } catch (Exception e) {
            // An exception from a required field ends parsing, and the drivers added before it are
            // returned.
            e.printStackTrace();
        }

        return drivers;

    }
}
