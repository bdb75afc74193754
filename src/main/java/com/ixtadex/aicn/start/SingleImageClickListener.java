package com.ixtadex.aicn.start;

import android.view.View;

import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;

/**
 * Opens the image of the activity's cell (its first image) in the image viewer.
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
        // The activity must have at least one image, because index 0 is read without a check.
        // activity[0] is unboxed to the id.
        MainActivity.openImageViewer(fragment.getActivity(), Repository.getActivityImages(fragment.getActivity(), (int) activity[0])[0]);
    }
}
