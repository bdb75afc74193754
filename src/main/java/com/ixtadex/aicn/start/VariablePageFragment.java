/*
 * Builds a detail page on the shared info layout with no images, filling its title and text from
 * the stored contents of the Variable section.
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
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * The native page of the Variable section: its title and text.
 */
public class VariablePageFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Variable, 5, 0);

        // An empty image array and a null content type give this page no images.
        InfoSection.showImages(activity, rootLayout, new String[0], null, 0);
        // Title and body both come from the repository for the same Variable section.
        InfoSection.showText(rootLayout, Repository.getSectionTitle(activity, MenuSection.Variable),
                Repository.getSectionText(activity, MenuSection.Variable), null, null);
        return rootLayout;
    }
}
