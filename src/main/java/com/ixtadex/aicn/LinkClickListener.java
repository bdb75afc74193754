/*
 * Forwards each click to MainActivity.switchToWeb, passing the activity and the label fixed at
 * construction.
 */
package com.ixtadex.aicn;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String label;

    LinkClickListener(MainActivity a, String l) {
        activity = a;
        label = l;
    }

    @Override
    public void onClick(View v) {
        MainActivity.switchToWeb(activity, label);
    }
}
