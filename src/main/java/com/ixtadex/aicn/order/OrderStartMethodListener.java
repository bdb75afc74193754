package com.ixtadex.aicn.order;

import android.view.View;

/**
 * Keeps the chosen way (deliver or pick up) and goes on to the shop's categories or articles.
 */
class OrderStartMethodListener implements View.OnClickListener {
    final OrderStartFragment fragment;
    /**
     * true for the deliver button and false for pick up. It is passed to chooseMethod unchanged.
     */
    final boolean delivery;

    OrderStartMethodListener(OrderStartFragment orderStartFragment, boolean delivery) {
        this.fragment = orderStartFragment;
        this.delivery = delivery;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OrderStartFragment.chooseMethod(this.fragment, this.delivery);
    }
}
