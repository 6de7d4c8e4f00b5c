/*
 * Parses a JSON array of company info entries into CompanyInfoItem objects and hands the list to
 * the company info screen. The list is rebuilt on each call.
 */
package com.selvivo.finder.controls;

import android.app.Activity;

import com.selvivo.finder.CompanyInfoActivity;
import com.selvivo.finder.models.CompanyInfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoParser {

    private List<CompanyInfoItem> items;

    public CompanyInfoParser() {

    }

    public void parse(Activity activity, String jsonResponse) {

        items = new ArrayList<>();

        // An empty string skips parsing but still delivers an empty list. A null string throws
        // here.
        if(!jsonResponse.equals("")) {

            try {
                JSONArray array = new JSONArray(jsonResponse);

                for(int i = 0; i < array.length(); i++) {
                    CompanyInfoItem companyInfoItem = new CompanyInfoItem();

                    JSONObject object = array.getJSONObject(i);

                    companyInfoItem.setType(object.getString(AppConstants.typeKey));
                    companyInfoItem.setSubType(object.getString(AppConstants.subTypeKey));
                    // Each entry needs all four keys, with rank as an integer. The first entry
                    // that fails stops the loop, and the items parsed before it are still
                    // delivered.
                    companyInfoItem.setRank(object.getInt(AppConstants.rankKey));
                    companyInfoItem.setText(object.getString(AppConstants.textKey));
                    
                    items.add(companyInfoItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        new CompanyInfoActivity().onInfoLoaded(activity, items);
        
    }
}
