package com.ixtadex.aicn.order;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

/**
 * Returns from the order start screen by asking the host activity to restore its earlier fragments.
 */
class OrderStartBackListener implements View.OnClickListener {
    final OrderStartFragment fragment;

    OrderStartBackListener(OrderStartFragment orderStartFragment) {
        this.fragment = orderStartFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
