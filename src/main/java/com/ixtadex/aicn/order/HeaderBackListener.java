package com.ixtadex.aicn.order;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

/**
 * Returns from the articles screen by asking the host activity to restore its earlier fragments.
 */
class HeaderBackListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;

    HeaderBackListener(OrderArticlesFragment orderArticlesFragment) {
        this.fragment = orderArticlesFragment;
    }

    /**
     * The cast requires the fragment to be attached to a MainActivity. getActivity() returns null
     * once the fragment is detached.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
