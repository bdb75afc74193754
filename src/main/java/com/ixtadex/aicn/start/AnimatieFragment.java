/*
 * Reuses WebFragment's showPage to load the URL the repository stores for the Animatie section.
 * The same section is passed so the page is shown under it.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * The page of the Animatie section.
 */
public class AnimatieFragment extends WebFragment
{
    /**
     * Takes no arguments.
     */
    public static AnimatieFragment newInstance()
    {
        return new AnimatieFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return showPage(inflater, container, Repository.getSectionUrl(getActivity(), MenuSection.Animatie), MenuSection.Animatie);
    }
}
