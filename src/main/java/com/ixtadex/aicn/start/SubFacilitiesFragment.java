/*
 * Builds a list screen of the facilities under one parent. newInstance stores the parent id in the
 * arguments, and onCreateView reads it back, loads that parent's sub-facilities and hands them to
 * InfoSection.showList. The cells open a FacilityFragment carrying both the parent id and the
 * row's own id.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Lists the facilities under one parent facility; a cell opens the facility, whose Back returns
 * to this list through its parent id.
 */
public class SubFacilitiesFragment extends BaseFragment
{
    public static SubFacilitiesFragment newInstance(int parentFacilityId)
    {
        SubFacilitiesFragment f = new SubFacilitiesFragment();
        Bundle args = new Bundle();
        args.putInt("parentfacilityid", parentFacilityId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int parentId = getArguments().getInt("parentfacilityid");

        // Row index 0 is taken as the facility id. The facility's images are fetched by id through
        // the first lambda, not read from the row.
        return InfoSection.showList(this, inflater, container, MenuSection.Facilities, 5, 0, Repository.getSubFacilities(getActivity(), parentId),
                id -> Repository.getFacilityImages(getActivity(), id),
                row -> InfoSection.opens(this, () -> FacilityFragment.newInstance(parentId, (Integer)row[0]), MainActivity.subFacilityFragmentTag));
    }
}
