package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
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
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Facilities, 5, 0);

        LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);

        // Each row: index 0 is the id, 1 the title, 3 the icon and 5 the number of children.
        Object[] facilities = Repository.getFacilities(activity);
        for (int i = 0; i < facilities.length; i++) {
            Object[] facility = (Object[])facilities[i];
            String image = InfoSection.cellImage(Repository.getFacilityImages(activity, (Integer)facility[0]), (String)facility[3]);

            InfoSection.addCell(activity, list, (String)facility[1], image, new FacilityClickListener(this, facility));
        }
        return rootLayout;
    }
}
