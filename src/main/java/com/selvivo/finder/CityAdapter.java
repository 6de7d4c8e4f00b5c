/*
 * Spinner adapter over a raw list of City objects. getView builds the collapsed header row and
 * getDropDownView builds the open list rows, each showing the city's name. A row view that the
 * spinner passes back is reused instead of being inflated again.
 */
package com.selvivo.finder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivo.finder.models.City;

import java.util.List;

class CityAdapter extends BaseAdapter{
    public TextView titleView;
    private LayoutInflater inflater;

    /**
     * A raw List; each element is cast to City when drawn, so a non-City element fails at that
     * cast.
     */
    final List items;

    final BusRoutesSearchActivity activity;

    CityAdapter(BusRoutesSearchActivity activity, List items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            // Here the inflater comes from the activity's static field, while getDropDownView uses
            // the held activity; whichever method runs first fills the cached inflater for both.
            inflater = (LayoutInflater) BusRoutesSearchActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_header_city, parent, false);
        }

        // Reassigned on every call, so titleView refers only to the row drawn last.
        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        titleView.setText(((City) items.get(position)).getName());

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
        titleView.setText(((City) items.get(position)).getName());

        return convertView;
    }
}
