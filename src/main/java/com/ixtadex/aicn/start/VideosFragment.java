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
 * Lists the videos; a cell opens the video's page.
 */
public class VideosFragment extends BaseFragment
{
    public static VideosFragment newInstance()
    {
        return new VideosFragment();
    }

    /**
     * Each row: index 0 is the id, 1 the title, 2 the url and 3 the image. Videos have no image
     * list, so a cell always shows index 3.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // row[2] is the page's url. The videos tag as parent makes WebFragment.sectionOf pick
        // VideoImpression, so the page keeps the video header.
        return InfoSection.showList(this, inflater, container, MenuSection.VideoImpression, 5, 0, Repository.getVideos(getActivity()),
                id -> new String[0],
                row -> InfoSection.opens(this, () -> WebFragment.newInstance((String)row[2], MainActivity.videosFragmentTag, (Integer)row[0], 0, 0), MainActivity.videoFragmentTag));
    }
}
