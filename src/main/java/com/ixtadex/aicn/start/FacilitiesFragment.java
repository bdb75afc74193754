package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Lists the top facilities; a cell opens its sub-facilities or the facility.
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
        return InfoSection.showList(this, inflater, container, MenuSection.Facilities, 5, 0, Repository.getFacilities(getActivity()),
                id -> Repository.getFacilityImages(getActivity(), id), row -> new FacilityClickListener(this, row));
    }
}
