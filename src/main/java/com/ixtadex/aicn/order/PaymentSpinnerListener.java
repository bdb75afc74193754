package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.AdapterView;

/**
 * The payment spinner needs no action on a choice: NextButtonListener and BackButtonListener read
 * its position when they keep the details.
 */
class PaymentSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OrderDetailsFragment fragment;

    PaymentSpinnerListener(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    /**
     * position follows the order of the payment options: cash first when enabled, then ideal.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
