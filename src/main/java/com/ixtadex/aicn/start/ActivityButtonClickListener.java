package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the sub-activities of an activity that has them (sub-level flag -1), else the activity.
 */
class ActivityButtonClickListener implements View.OnClickListener
{
    final ActivitiesFragment fragment;
    final Object[] activity;

    ActivityButtonClickListener(ActivitiesFragment fragment, Object[] activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Index 0 holds the id and index 5 the sub-level flag; both must be Integers, or the cast
        // throws.
        int actId = (int) activity[0];

        if ((int) activity[5] == -1)
            ActivitiesFragment.showSubActivities(fragment, actId);
        else
            ActivitiesFragment.showActivity(fragment, actId);
    }
}
