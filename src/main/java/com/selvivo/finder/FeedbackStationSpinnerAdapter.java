/*
 * Spinner adapter for AddUserFeedBackActivity that shows station names. The names come from
 * BusRouteStationsActivity's static stations list. The count and rows read that shared list live
 * on every call, so it must be filled before the spinner draws, and the adapter must be notified
 * when the list changes.
 */
package com.selvivo.finder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class FeedbackStationSpinnerAdapter extends BaseAdapter{
    public TextView titleView;
    private LayoutInflater inflater;

    final AddUserFeedBackActivity activity;

    FeedbackStationSpinnerAdapter(AddUserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // No copy is held, so the count is whatever the static list holds at draw time.
        return BusRouteStationsActivity.stations.size();
    }

    @Override
    public Object getItem(int position) {
        return BusRouteStationsActivity.stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not station ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once and cached for both row kinds.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            // The collapsed view uses the header layout and the drop-down rows use a different
            // layout; both must contain a tv_title TextView.
            convertView = inflater.inflate(R.layout.item_spinner_header_select_feedback_type, parent, false);
        }

        // Reassigned on every call, so titleView refers only to the row drawn last.
        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        titleView.setText(BusRouteStationsActivity.stations.get(position).getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_select_feedback_type, parent, false);
        }

        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        titleView.setText(BusRouteStationsActivity.stations.get(position).getName());

        return convertView;
    }
}
