/*
 * Holds a repository activity row and, on a tap, opens its sub-activities by the id at index 0,
 * without checking the sub-level flag.
 */
package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the sub-activities from the icon of a sub-level cell.
 */
class ActivityImageClickListener implements View.OnClickListener
{
    final ActivitiesFragment fragment;
    final Object[] activity;

    ActivityImageClickListener(ActivitiesFragment fragment, Object[] activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ActivitiesFragment.showSubActivities(fragment, (int) activity[0]);
    }
}
