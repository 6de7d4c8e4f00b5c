/*
 * Supplies one list row per bus route station, showing the station name, an optional pin icon and
 * connector lines above and below it. The constructor precomputes one pin flag per station,
 * indexed like the station list. getView inflates or reuses a row and hands it to bindData, which
 * sets the name, places the pin on the side chosen by the language, and hides the top line on the
 * first row and the bottom line on the last.
 */
package com.selvivo.finder.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.finder.R;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.BusRouteStation;

import java.util.ArrayList;
import java.util.List;

public class BusRouteStationsAdapter extends BaseAdapter {
    Activity activity;
    List<BusRouteStation> stations;
    private LayoutInflater inflater;
    private String tag = "BusRouteStationsAdapter";
    /**
     * One entry per station, at the same index as stations; true means that station's latitude is
     * not exactly 0.0. It is filled once in the constructor, so it must stay as long as stations
     * for the lookups in bindData to succeed.
     */
    private final ArrayList<Boolean> stationFlags;

    public BusRouteStationsAdapter(Activity activity, List<BusRouteStation> listStations) {
        this.activity = activity;
        this.stations = listStations;

        // listStations must be non-null, because its size is read here and again in the loop
        // below.
        Log.e(tag, "listStations.size: " + listStations.size());

        stationFlags = new ArrayList<>();

        // stations with a non-zero value get the pin icon
        for(int i = 0; i < listStations.size(); i ++){
            // The comparison is exact, so only a latitude of precisely 0.0 counts as having no
            // position. Longitude is not checked.
            if(listStations.get(i).getLatitude() == 0.0)
                stationFlags.add(false);
            else
                stationFlags.add(true);
        }

    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_bus_route_stations_item, parent, false);
        }

        // The row is tagged with its current position, which overwrites any tag left from an
        // earlier use of a recycled view.
        convertView.setTag(position);

        bindData(convertView, position);


        return convertView;
    }

    private void bindData(View convertView, int position) {
        TextView stationName = (TextView) convertView.findViewById(R.id.tv_station_name);
        ImageView ivCicleLarge = (ImageView) convertView.findViewById(R.id.iv_circle_large);
        ImageView ivCicleSmall = (ImageView) convertView.findViewById(R.id.iv_circle_small);
        TextView tvDivider = (TextView) convertView.findViewById(R.id.tv_divider);
        TextView tvLineUp = (TextView) convertView.findViewById(R.id.tv_line_up);
        TextView tvLineBottom = (TextView) convertView.findViewById(R.id.tv_line_bottom);

        stationName.setText(stations.get(position).getName());

        // For Arabic the pin goes in the left drawable slot, and for other languages in the right
        // slot. The else branch clears all drawables so that a recycled row from a pinned station
        // does not keep its icon.
        if(stationFlags.get(position)){
            if (Utilities.language.equals("ar")){
                stationName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pin_drop_black_18dp, 0, 0, 0);
            } else {
                stationName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pin_drop_black_18dp, 0);
            }
        } else {
            stationName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        }

        // Both lines are set explicitly in each case because recycled rows keep their earlier
        // visibility. With a single station, both lines are hidden.
        if (position == 0) {
            tvLineUp.setVisibility(View.INVISIBLE);
        } else {
            tvLineUp.setVisibility(View.VISIBLE);
        }
        if (position == (stations.size() - 1)) {
            tvLineBottom.setVisibility(View.INVISIBLE);
        } else {
            tvLineBottom.setVisibility(View.VISIBLE);
        }
    }
}
