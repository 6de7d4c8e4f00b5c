/*
 * Supplies the rows of a navigation drawer list from parallel arrays of titles and icon resource
 * ids. The last position gets its own layout that shows only a title. Every other row is bound by
 * bindItem with a title, an icon and a divider. getViewTypeCount and getItemViewType split the
 * rows into these two kinds, so the list reuses a recycled view only for a row of the same layout.
 */
package com.selvivo.finder.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.finder.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends BaseAdapter {
    private String[] titles;
    private LayoutInflater inflater;
    private Context context = null;
    /**
     * Each bind overwrites these view fields, so they refer only to the most recently bound row.
     */
    private TextView titleView;
    private ImageView iconView;
    private List<Integer> iconIds = new ArrayList<>();
    private LinearLayout dividerView;

    public DrawerAdapter(Context context, int layoutId, String[] titles, List<Integer> iconIds) {
        this.context = context;
        this.titles = titles;
        this.iconIds = iconIds;
        // This reads the last title, so titles must hold at least one entry or construction
        // throws.
        Log.e("DrawerAdapter", "last title: " + titles[titles.length-1]);
        if (inflater == null) this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private View bindItem(View view, int position) {
        titleView = (TextView)view.findViewById(R.id.tv_drawer_item);
        iconView = (ImageView)view.findViewById(R.id.iv_drawer_image);
        dividerView = (LinearLayout) view.findViewById(R.id.ll_dividor);
        titleView.setText(titles[position]);
        // iconIds is read at the same position, so it needs an entry for every non-last row. A
        // null entry skips the call, and a recycled row then keeps its previous background.
        if (iconIds.get(position) != null) iconView.setBackgroundResource(iconIds.get(position));
        // Only the items at positions 4 and 6 show a divider
        if(position == 4 || position == 6){
            dividerView.setVisibility(View.VISIBLE);
        }else {
            dividerView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the last row and type 1 is every other row. getView tests the same position to
        // pick the layout, so both checks must change together.
        if(position == titles.length -1){
            return 0;
        }
        return 1;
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
        View view = convertView;
        if(inflater == null) inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(view==null){
            if(position == titles.length -1){
                view = inflater.inflate(R.layout.custom_navigation_drawer_item2, parent, false);
            }else {
                view = inflater.inflate(R.layout.custom_navigation_drawer_item, parent, false);
            }
        }
        if(position == titles.length -1){
            titleView = (TextView) view.findViewById(R.id.tv_drawer_item);
            titleView.setText(titles[position]);
            return view;
        }
        // Only the rows bound by bindItem carry their position as a tag; the last row gets none.
        view.setTag(position);
        return bindItem(view, position);
    }
}
