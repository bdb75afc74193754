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
 * Lists the videos; a cell opens the video's page.
 */
public class VideosFragment extends BaseFragment
{
    public static VideosFragment newInstance()
    {
        return new VideosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.VideoImpression, 5, 0);

        LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);

        // Each row: index 0 is the id, 1 the title, 2 the url and 3 the image.
        Object[] videos = Repository.getVideos(activity);
        for (int i = 0; i < videos.length; i++) {
            Object[] video = (Object[])videos[i];

            InfoSection.addCell(activity, list, (String)video[1], (String)video[3],
                    new WebLinkClickListener(this, (String)video[2], MainActivity.videosFragmentTag, (Integer)video[0], 0, MainActivity.videoFragmentTag));
        }
        return rootLayout;
    }
}
