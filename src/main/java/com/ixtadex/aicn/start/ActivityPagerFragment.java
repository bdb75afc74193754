package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * One activity: its images in a pager with arrows, its title, text, banner and link.
 */
public class ActivityPagerFragment extends BaseFragment
{
    ViewPager pager;
    View rootView;

    /**
     * Recorded in the navigation history once. Opened without a parent, the sub list is no longer
     * on the way back, so MainActivity sends Back to the activities.
     */
    public static ActivityPagerFragment newInstance(int parentActivityId, int activityId)
    {
        ActivityPagerFragment f = new ActivityPagerFragment();
        Bundle args = new Bundle();
        args.putInt("parentactivityid", parentActivityId);
        args.putInt("activityid", activityId);
        f.setArguments(args);

        if (parentActivityId == 0)
            MainActivity.urlHistory.remove(SubActivitiesFragment.class);
        // A second opening while the class is recorded adds nothing, so the history holds at most
        // one entry for this class.
        if (!MainActivity.urlHistory.contains(ActivityPagerFragment.class)) {
            MainActivity.navigationHistory.add(f);
            MainActivity.urlHistory.add(ActivityPagerFragment.class);
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        // An absent key reads as 0, so the id must come through newInstance.
        int activityId = getArguments().getInt("activityid");

        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        rootView = rootLayout;
        InfoSection.setUp(this, rootLayout, MenuSection.Activities, 3, activityId);
        rootLayout.findViewById(R.id.header_back).setOnClickListener(new BackButtonClickListener(this));

        String[] images = Repository.getActivityImages(activity, activityId);
        // The pager is kept for the page-change listener below.
        pager = InfoSection.showImages(activity, rootLayout, images, ContentType.Activity, activityId);

        // The arrows show from two images on; the left one appears after the first step.
        if (images.length > 1) {
            View leftButton = rootLayout.findViewById(R.id.left_button);
            // Invisible rather than gone, so the arrow keeps its place in the layout while hidden.
            leftButton.setVisibility(View.INVISIBLE);
            leftButton.setOnClickListener(new PreviousClickListener(this));

            View rightButton = rootLayout.findViewById(R.id.right_button);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new NextPageClickListener(this, images));

            pager.addOnPageChangeListener(new SlideshowPageListener(this, images));
        }

        // Index 1 is the title, 2 the text and 4 the link.
        Object[] act = Repository.getActivity(activity, activityId);
        // The supplier builds the web page from act[4], the same link shown here, whenever it is
        // called.
        InfoSection.showText(rootLayout, (String)act[1], (String)act[2], (String)act[4],
                InfoSection.opens(this, () -> WebFragment.newInstance((String)act[4], MainActivity.activityFragmentTag, activityId, 0, 0), MainActivity.webFragmentTag));
        return rootLayout;
    }
}
