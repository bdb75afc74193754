package com.ixtadex.aicn.order;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtadex.aicn.MainActivity;

/**
 * Header back of the order start, the summary and the confirmation: the host activity restores
 * the screen before.
 */
class HeaderBackClickListener implements View.OnClickListener {
    final Fragment fragment;

    HeaderBackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires the fragment to be attached to a MainActivity. getActivity() returns null
     * once the fragment is detached.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
