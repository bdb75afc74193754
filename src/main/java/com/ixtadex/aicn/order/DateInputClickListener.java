/*
 * Opens a date picker preset to the cart's orderTime. The chosen date goes to the fragment's
 * dateSetListener.
 */
package com.ixtadex.aicn.order;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the date picker on the order's date.
 */
class DateInputClickListener implements View.OnClickListener {
    final OrderDetailsFragment fragment;

    DateInputClickListener(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Cart.getInstance().orderTime;
        // Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so no adjustment is
        // needed.
        new DatePickerDialog(this.fragment.activity, this.fragment.dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
