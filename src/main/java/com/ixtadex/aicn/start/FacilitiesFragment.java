/*
 * Builds the facilities list through InfoSection.showList, with banner type 5 and banner id 0, the
 * repository's facility rows and each row's images.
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
 * Lists the top facilities; a cell opens the list of its sub-facilities when it has children
 * (index 5), else the facility.
 */
public class FacilitiesFragment extends BaseFragment
{
    public static FacilitiesFragment newInstance()
    {
        return new FacilitiesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Index 5 counts a facility's children. Above 0, a tap opens the sub-facility list for its
        // id; otherwise it opens the facility itself with parent 0. Both screens are made only at
        // the tap.
        return InfoSection.showList(this, inflater, container, MenuSection.Facilities, 5, 0, Repository.getFacilities(getActivity()),
                id -> Repository.getFacilityImages(getActivity(), id),
                row -> (Integer)row[5] > 0
                        ? InfoSection.opens(this, () -> SubFacilitiesFragment.newInstance((Integer)row[0]), MainActivity.subFacilitiesFragmentTag)
                        : InfoSection.opens(this, () -> FacilityFragment.newInstance(0, (Integer)row[0]), MainActivity.facilityFragmentTag));
    }
}
