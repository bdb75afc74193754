package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

import common.util.shared.helpers.DebugLog;

/**
 * Opens one facility from a sub list; Back returns to that list through its parent id.
 */
class SubFacilityClickListener implements View.OnClickListener
{
    final SubFacilitiesFragment fragment;
    final int parentId;
    final int facilityId;

    SubFacilityClickListener(SubFacilitiesFragment fragment, int parentId, int facilityId)
    {
        this.fragment = fragment;
        this.parentId = parentId;
        this.facilityId = facilityId;
    }

    @Override
    public void onClick(View view)
    {
        FragmentTransaction trans = DebugLog.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
        trans.remove(fragment);
        trans.replace(R.id.activity_main_content_frame, FacilityFragment.newInstance(parentId, facilityId), MainActivity.subFacilityFragmentTag);
        trans.commit();
    }
}
