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
 * Lists the sub-activities of one activity; a cell opens the sub-activity in the pager, whose Back
 * returns to this list through its parent id.
 */
public class SubActivitiesFragment extends BaseFragment
{
    /**
     * Recorded in the navigation history once, as ActivitiesFragment is; MainActivity counts it
     * to send Back from the pager here.
     */
    public static SubActivitiesFragment newInstance(int parentActivityId)
    {
        // The arguments go in a Bundle because the framework restores it when it recreates the
        // fragment; a field set here would not survive.
        SubActivitiesFragment f = new SubActivitiesFragment();
        Bundle args = new Bundle();
        args.putInt("parentactivityid", parentActivityId);
        f.setArguments(args);

        // Only the first instance is recorded: a later call with another parent id adds nothing,
        // so the history keeps the first instance and its arguments.
        if (!MainActivity.urlHistory.contains(SubActivitiesFragment.class)) {
            MainActivity.navigationHistory.add(f);
            MainActivity.urlHistory.add(SubActivitiesFragment.class);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int parentId = getArguments().getInt("parentactivityid");

        // row[0] is the sub-activity id. The pager gets parentId as well, so its Back can rebuild
        // this list for the same parent.
        return InfoSection.showList(this, inflater, container, MenuSection.Activities, 3, parentId, Repository.getSubActivities(getActivity(), parentId),
                id -> Repository.getActivityImages(getActivity(), id),
                row -> InfoSection.opens(this, () -> ActivityPagerFragment.newInstance(parentId, (Integer)row[0]), MainActivity.activityFragmentTag));
    }
}
