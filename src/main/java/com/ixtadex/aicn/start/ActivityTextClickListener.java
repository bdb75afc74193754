package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the activity from the button of a text-only cell.
 */
class ActivityTextClickListener implements View.OnClickListener
{
    final ActivitiesFragment fragment;
    final Object[] activity;

    ActivityTextClickListener(ActivitiesFragment fragment, Object[] activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // This always opens the activity itself, whatever index 5 holds.
        ActivitiesFragment.showActivity(fragment, (int) activity[0]);
    }
}
