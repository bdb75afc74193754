/*
 * Confirms a sent order from its confirmation screen. It empties the shared cart and resets the
 * pending order id. It then swaps the confirmation fragment for the completion fragment, which
 * gets a copy of the confirmation's arguments.
 */
package com.ixtadex.aicn.order;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Confirms the order: the cart is emptied and the completion screen opens with the order's
 * arguments (orderid, ordernr, isonline, onlinemins).
 */
class ConfirmClickListener implements View.OnClickListener {
    final OrderConfirmFragment fragment;

    ConfirmClickListener(OrderConfirmFragment orderConfirmFragment) {
        this.fragment = orderConfirmFragment;
    }

    @Override
    public void onClick(View view) {
        // The cart is emptied first so the completion screen and any later order start from an
        // empty Cart.getInstance().orders.
        Cart.getInstance().orders.clear();
        // Resetting to 0 matters because NextButtonListener withdraws any pending id above 0
        // before sending, and this order is now confirmed.
        OrderConfirmFragment.pendingOrderId = 0;
        OrderCompleteFragment orderCompleteFragment = new OrderCompleteFragment();
        // A new Bundle is built from the old arguments, so the completion fragment gets its own
        // copy of orderid, ordernr and the rest.
        orderCompleteFragment.setArguments(new Bundle(this.fragment.getArguments()));
        FragmentTransaction fragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmentTransaction.remove(this.fragment);
        fragmentTransaction.replace(R.id.activity_main_content_frame, orderCompleteFragment, MainActivity.orderCompleteFragmentTag);
        fragmentTransaction.commit();
    }
}
