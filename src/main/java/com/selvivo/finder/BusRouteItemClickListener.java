/*
 * Opens the stations screen for a tapped route. The row position indexes the activity's static
 * result list, and that route's id is passed to BusRouteStationsActivity as the "id" extra.
 */
package com.selvivo.finder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selvivo.finder.models.BusRoute;

class BusRouteItemClickListener implements AdapterView.OnItemClickListener {

    final BusRoutesSearchActivity activity;

    BusRouteItemClickListener(BusRoutesSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(activity.TAG, "onItemClick, position: " + position);
        // The position must fall inside resultRoutesList, so the rows shown by the list view have
        // to line up with this static list.
        BusRoute busRoute = BusRoutesSearchActivity.resultRoutesList.get(position);
        Intent busStopsActivityIntent = new Intent(activity, BusRouteStationsActivity.class);
        busStopsActivityIntent.putExtra("id", busRoute.getId());
        activity.startActivity(busStopsActivityIntent);
    }

}
