/*
 * Builds the welcome screen on the shared info detail layout. The header is set up for the Welcome
 * section, and the stored welcome images are shown with the Welcome content type. The stored
 * welcome text goes below them with an empty title.
 */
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
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * The welcome text and images, with the welcome banner.
 */
public class WelcomeFragment extends BaseFragment
{
    public static WelcomeFragment newInstance()
    {
        return new WelcomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Welcome, 1, 0);

        InfoSection.showImages(activity, rootLayout, Repository.getWelcomeImages(activity), ContentType.Welcome, 0);
        // Only the body text is filled; the empty title and the two null arguments leave the rest
        // of the text area unused.
        InfoSection.showText(rootLayout, "", Repository.getWelcomeText(activity), null, null);
        return rootLayout;
    }
}
