/*
 * Reacts to the delivery-method spinner. It sets the date/time label and Cart.mode from the chosen
 * item.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The chosen method (by its text: delivery or pickup) sets the time label and Cart.mode
 * (1 delivery, 0 pickup).
 */
class DeliveryMethodSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OrderDetailsFragment fragment;
    final TextView dateTimeLabel;

    DeliveryMethodSpinnerListener(OrderDetailsFragment orderDetailsFragment, TextView dateTimeLabel) {
        this.fragment = orderDetailsFragment;
        this.dateTimeLabel = dateTimeLabel;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The choice is matched against the translated deliver label. Any other item, including a
        // translation that differs, counts as pickup.
        boolean delivery = adapterView.getItemAtPosition(position).equals(OrderDetailsFragment.translate(this.fragment, "ordering_button_deliver"));
        this.dateTimeLabel.setText(OrderDetailsFragment.translate(this.fragment, delivery ? "ordering_summary_options_delivery" : "ordering_summary_options_pickup"));
        // OrderConfirmFragment reads this mode to pick its delivery or pickup time label.
        Cart.getInstance().mode = delivery ? 1 : 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
