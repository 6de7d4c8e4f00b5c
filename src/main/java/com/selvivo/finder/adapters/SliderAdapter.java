/*
 * Provides four text slides for a paging view, with their order chosen once from the app language.
 * English, or Slovak matched case-insensitively, gets the four descriptions in resource order.
 * Every other language gets them in reverse order, with a fixed Arabic prefix on the slide at
 * position 0.
 */
package com.selvivo.finder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivo.finder.R;
import com.selvivo.finder.controls.Utilities;

public class SliderAdapter extends BaseAdapter {
    private Context context;
    private String[] slides = {
            null, null, null, null
    };

    public SliderAdapter(Context context) {
        this.context = context;

        if (Utilities.language.equals("en") || Utilities.language.equalsIgnoreCase("sk")) {
            // Only the first slide gets a trailing CRLF in this branch.
            slides[0] = this.context.getResources().getString(R.string.login_slider_desc1) + "\r\n";
            slides[1] = this.context.getResources().getString(R.string.login_slider_desc2);
            slides[2] = this.context.getResources().getString(R.string.login_slider_desc3);
            slides[3] = this.context.getResources().getString(R.string.login_slider_desc4);
        } else {
            slides[3] = this.context.getResources().getString(R.string.login_slider_desc1);
            slides[2] = this.context.getResources().getString(R.string.login_slider_desc2);
            slides[1] = this.context.getResources().getString(R.string.login_slider_desc3);
            slides[0] = "دليل ليمو & " + this.context.getResources().getString(R.string.login_slider_desc4);
        }
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are just the position, so position 2 yields item 2 and id 2.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the view passed in is never reused.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_slider, viewGroup, false);
        TextView tv = view.findViewById(R.id.text);
        tv.setText(slides[position]);

        return view;
    }
}
