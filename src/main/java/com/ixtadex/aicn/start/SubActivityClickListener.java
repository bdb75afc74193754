package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

import common.util.shared.helpers.DebugLog;

/**
 * Opens one sub-activity in the activity pager; Back returns to the sub list through its parent id.
 */
class SubActivityClickListener implements View.OnClickListener
{
    final ActivityDetailFragment fragment;
    final int parentId;
    final int activityId;

    SubActivityClickListener(ActivityDetailFragment fragment, int parentId, int activityId)
    {
        this.fragment = fragment;
        this.parentId = parentId;
        this.activityId = activityId;
    }

    @Override
    public void onClick(View view)
    {
        FragmentTransaction trans = DebugLog.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
        trans.remove(fragment);
        trans.replace(R.id.activity_main_content_frame, ActivityPagerFragment.newInstance(parentId, activityId), MainActivity.activityFragmentTag);
        trans.commit();
    }
}
