/*
 * Each click toggles the navigation drawer through MainActivity's static toggleDrawer method.
 */
package com.ixtadex.aicn;

import android.view.View;

class StaticActionClickListener implements View.OnClickListener {

    StaticActionClickListener(MainActivity a) {

    }

    @Override
    public void onClick(View v) {
        MainActivity.toggleDrawer();
    }
}
