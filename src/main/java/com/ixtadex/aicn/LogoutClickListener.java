package com.ixtadex.aicn;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.restoreFragments();
        MainActivity.drawerLayout.closeDrawer(MainActivity.drawerWrapper);
    }
}
