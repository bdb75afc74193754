package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtadex.aicn.MainActivity;

/**
 * Returns from an information or events screen by asking MainActivity to restore the screen
 * before it.
 */
class HeaderBackClickListener implements View.OnClickListener
{
    final Fragment fragment;

    HeaderBackClickListener(Fragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The fragment's activity must be a MainActivity. A tap after the fragment is detached has no
     * activity to cast.
     */
    @Override
    public void onClick(View view)
    {
        ((MainActivity)fragment.getActivity()).restoreFragments();
    }
}
