/*
 * Forwards each click to MainActivity.switchToWeb with the activity and the label fixed at
 * construction.
 */
package com.ixtadex.aicn;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String label;

    ReloadClickListener(MainActivity a, String l) {
        activity = a;
        label = l;
    }

    @Override
    public void onClick(View v) {
        MainActivity.switchToWeb(activity, label);
    }
}
