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
 * Lists the facilities under one parent facility.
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
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Facilities, 5, 0);

        int parentId = getArguments().getInt("parentfacilityid");
        LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);

        Object[] facilities = Repository.getSubFacilities(activity, parentId);
        for (int i = 0; i < facilities.length; i++) {
            Object[] facility = (Object[])facilities[i];
            Integer id = (Integer)facility[0];
            String image = InfoSection.cellImage(Repository.getFacilityImages(activity, id), (String)facility[3]);

            InfoSection.addCell(activity, list, (String)facility[1], image, new SubFacilityClickListener(this, parentId, id));
        }
        return rootLayout;
    }
}
