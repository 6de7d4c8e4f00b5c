package com.selvivo.finder;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Drawer toggle that keeps MainActivity.leftDrawerOpen and the options menu in step with the left
 * drawer.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    DrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }


    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // If the filter menu is open, it is handled at the END gravity and its icon is reset to
        // the plain filter icon before the left drawer counts as open.
        if (MapFragment.filterMenuOpen) {
            MapFragment.drawerLayout.closeDrawer(Gravity.END);
            MapFragment.filterIcon.setImageResource(R.drawable.ic_filter);
        }
        MapFragment mapFragment = new MapFragment();
        mapFragment.hideDriverDetails();

        // The flag is set before invalidateOptionsMenu so that onPrepareOptionsMenu reads the new
        // state.
        MainActivity.leftDrawerOpen = true;
        activity.invalidateOptionsMenu(); // creates call to
        // onPrepareOptionsMenu()
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View view) {
        MainActivity.leftDrawerOpen = false;
        activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
    }
}
