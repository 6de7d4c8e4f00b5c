/*
 * Spinner adapter for AddStopLocationActivity over that activity's feedbackTypeNames list. It
 * shows each name in a header row when collapsed and in a separate row layout when open. The list
 * is read on every call, so it must be filled before the spinner draws.
 */
package com.selvivo.finder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StopFeedbackTypeSpinnerAdapter extends BaseAdapter {
    public TextView titleView;
    private LayoutInflater inflater;

    final AddStopLocationActivity activity;

    StopFeedbackTypeSpinnerAdapter(AddStopLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // No copy is kept, so changes to the activity's list show up only after the adapter is
        // notified.
        return activity.feedbackTypeNames.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.feedbackTypeNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so callers map a selection back to a type by index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            // The header and drop-down layouts differ, and both need a tv_title TextView.
            convertView = inflater.inflate(R.layout.item_spinner_header_select_feedback_type, parent, false);
        }

        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        // Reassigned on every call, so titleView refers only to the row drawn last.
        titleView.setText(activity.feedbackTypeNames.get(position));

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
        titleView.setText(activity.feedbackTypeNames.get(position));

        return convertView;
    }
}
