package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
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
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Facilities, 5, 0);

        int facilityId = getArguments().getInt("facilityid");
        Object[] facility = Repository.getFacility(activity, facilityId);

        InfoSection.showImages(activity, rootLayout, Repository.getFacilityImages(activity, facilityId), ContentType.Facility, facilityId);
        InfoSection.showText(rootLayout, (String)facility[1], (String)facility[2], (String)facility[4],
                new WebLinkClickListener(this, (String)facility[4], MainActivity.facilityFragmentTag, facilityId, 0, MainActivity.webFragmentTag));
        return rootLayout;
    }
}
