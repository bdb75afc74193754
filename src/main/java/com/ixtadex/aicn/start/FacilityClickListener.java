package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

import common.util.shared.helpers.DebugLog;

/**
 * Opens a top facility: the list of its sub-facilities when it has children, else the facility.
 */
class FacilityClickListener implements View.OnClickListener
{
    final FacilitiesFragment fragment;
    final Object[] facility;

    FacilityClickListener(FacilitiesFragment fragment, Object[] facility)
    {
        this.fragment = fragment;
        this.facility = facility;
    }

    @Override
    public void onClick(View view)
    {
        int facilityId = ((Integer)facility[0]).intValue();

        FragmentTransaction trans = DebugLog.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
        trans.remove(fragment);
        if (((Integer)facility[5]).intValue() > 0)
            trans.replace(R.id.activity_main_content_frame, SubFacilitiesFragment.newInstance(facilityId), MainActivity.subFacilitiesFragmentTag);
        else
            trans.replace(R.id.activity_main_content_frame, FacilityFragment.newInstance(0, facilityId), MainActivity.facilityFragmentTag);
        trans.commit();
    }
}
