/*
 * Guards the move from the order summary to the details form. It checks the shared cart's orders
 * list, not a fragment field, before running a fade transaction in the main content frame.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Opens the order-details form from the summary, or shows a toast when the cart has no lines.
 */
class CheckoutClickListener implements View.OnClickListener {
    final OrderSummaryFragment fragment;

    CheckoutClickListener(OrderSummaryFragment orderSummaryFragment) {
        this.fragment = orderSummaryFragment;
    }

    @Override
    public void onClick(View view) {
        // Returning right after the toast keeps an empty cart from reaching the details form.
        if (Cart.getInstance().orders.isEmpty()) {
            Toast.makeText(this.fragment.activity, OrderSummaryFragment.getLocalizedText(this.fragment, "ordering_alert_empty_cart"), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction fragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmentTransaction.remove(this.fragment);
        // The details form is added under orderDetailsFragmentTag, so it can be looked up by that
        // tag.
        fragmentTransaction.replace(R.id.activity_main_content_frame, new OrderDetailsFragment(), MainActivity.orderDetailsFragmentTag);
        fragmentTransaction.commit();
    }
}
