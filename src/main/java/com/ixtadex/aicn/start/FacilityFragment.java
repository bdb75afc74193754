/*
 * Shows one facility through InfoSection.showDetail. newInstance stores the parent and facility
 * ids as arguments, and onCreateView reads the facility id back to fetch its row and images.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * One facility: its images, title, text and link. The parent id is 0 for a top facility.
 */
public class FacilityFragment extends BaseFragment
{
    public static FacilityFragment newInstance(int parentFacilityId, int facilityId)
    {
        FacilityFragment f = new FacilityFragment();
        Bundle args = new Bundle();
        args.putInt("parentfacilityid", parentFacilityId);
        args.putInt("facilityid", facilityId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Needs newInstance to have set the arguments before the view is created.
        int facilityId = getArguments().getInt("facilityid");

        // The facility tag and a selection of 0 go to the link's WebFragment, so its Back returns
        // to this facility.
        return InfoSection.showDetail(this, inflater, container, MenuSection.Facilities, Repository.getFacility(getActivity(), facilityId),
                Repository.getFacilityImages(getActivity(), facilityId), ContentType.Facility, MainActivity.facilityFragmentTag, 0);
    }
}
