/*
 * On each click, asks the activity to restore its fragments and then closes the drawer through
 * MainActivity's static drawer layout and wrapper view.
 */
package com.ixtadex.aicn;

import android.view.View;

class DrawerBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerBackClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.restoreFragments();
        MainActivity.drawerLayout.closeDrawer(MainActivity.drawerWrapper);
    }
}
