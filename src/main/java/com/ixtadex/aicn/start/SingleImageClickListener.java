package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the activity from the image of its cell.
 */
class SingleImageClickListener implements View.OnClickListener
{
    final ActivitiesFragment fragment;
    final Object[] activity;

    SingleImageClickListener(ActivitiesFragment fragment, Object[] activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ActivitiesFragment.showActivity(fragment, ((Integer)activity[0]).intValue());
    }
}
