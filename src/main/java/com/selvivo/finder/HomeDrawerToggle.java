/*
 * Drawer toggle that ties a DrawerLayout's open and close events to the owning MapFragment.
 * Opening the drawer calls openFilterMenu and closing it calls closeFilterMenu, so the filter menu
 * follows the drawer's state.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class HomeDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

    final MapFragment owner;

    HomeDrawerToggle(
            MapFragment owner,
            Activity activity,
            DrawerLayout drawerLayout,
            int drawerImageRes,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(
                activity,
                drawerLayout,
                drawerImageRes,
                openDrawerContentDescRes,
                closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        this.owner.openFilterMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        this.owner.closeFilterMenu();
    }
}
