/*
 * Lists bus routes as search results, one row per route, showing the bus number after a localized
 * prefix, the route name and the company name. getView creates the inflater on first use and
 * inflates a row only when no recycled view is passed in. bindData then fills the row from the
 * route at that position.
 */
package com.selvivo.finder.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivo.finder.R;
import com.selvivo.finder.controls.Utilities;
import com.selvivo.finder.models.BusRoute;

import java.util.List;

public class BusRoutesSearchAdapter extends BaseAdapter {

    List<BusRoute> routes;
    private LayoutInflater inflater;
    Activity activity;

    public BusRoutesSearchAdapter(Activity activity, List<BusRoute> listRoutes) {
        this.activity = activity;
        this.routes = listRoutes;
    }

    @Override
    public int getCount() {
        return routes.size();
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

        // Both language branches inflate the same layout, so every row uses it.
        if (convertView == null) {
            if (Utilities.language.equals("ar"))
                convertView = inflater.inflate(R.layout.activity_bus_routes_search_item_en, parent, false);
            else
                convertView = inflater.inflate(R.layout.activity_bus_routes_search_item_en, parent, false);
        }
        // The tag records the row's current position, replacing any earlier tag on a recycled
        // view.
        convertView.setTag(position);

        bindData(convertView, position);


        return convertView;
    }

    private void bindData(View convertView, int position) {
        TextView busNumberView = (TextView) convertView.findViewById(R.id.tv_bus_number); //busNumber
        TextView routeNameView = (TextView) convertView.findViewById(R.id.tv_route_name); //route name
        TextView companyNameView = (TextView) convertView.findViewById(R.id.tv_company_name); //company name

        // The localized bus_number string is joined directly to the number, so any separator
        // between them has to come from the resource text.
        busNumberView.setText(activity.getResources().getString(R.string.bus_number) + routes.get(position).getBusNumber());
        routeNameView.setText(routes.get(position).getRouteName());
        companyNameView.setText(routes.get(position).getCompanyName());
    }
}
