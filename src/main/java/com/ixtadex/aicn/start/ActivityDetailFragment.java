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
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Lists the sub-activities of one activity; a cell opens the sub-activity in the pager.
 */
public class ActivityDetailFragment extends BaseFragment
{
    /**
     * Recorded in the navigation history once, as ActivitiesFragment is; MainActivity counts it
     * to send Back from the pager here.
     */
    public static ActivityDetailFragment newInstance(int parentActivityId)
    {
        ActivityDetailFragment f = new ActivityDetailFragment();
        Bundle args = new Bundle();
        args.putInt("parentactivityid", parentActivityId);
        f.setArguments(args);

        if (!MainActivity.urlHistory.contains(ActivityDetailFragment.class)) {
            MainActivity.navigationHistory.add(f);
            MainActivity.urlHistory.add(ActivityDetailFragment.class);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        int parentId = getArguments().getInt("parentactivityid");

        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Activities, 3, parentId);

        LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);

        // Each row: index 0 is the id, 1 the title and 3 the icon.
        Object[] subActivities = Repository.getSubActivities(activity, parentId);
        for (int i = 0; i < subActivities.length; i++) {
            Object[] subActivity = (Object[])subActivities[i];
            Integer id = (Integer)subActivity[0];
            String image = InfoSection.cellImage(Repository.getActivityImages(activity, id), (String)subActivity[3]);

            InfoSection.addCell(activity, list, (String)subActivity[1], image, new SubActivityClickListener(this, parentId, id));
        }
        return rootLayout;
    }
}
