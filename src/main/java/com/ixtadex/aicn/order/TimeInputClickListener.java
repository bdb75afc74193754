/*
 * Opens a TimePickerDialog on a tap, starting at the cart's current order time, and hands the
 * fragment's timeSetListener the result. Nothing is changed here; the order time only moves once a
 * time is set.
 */
package com.ixtadex.aicn.order;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the 24-hour time picker on the order's time.
 */
class TimeInputClickListener implements View.OnClickListener {
    final OrderDetailsFragment fragment;

    TimeInputClickListener(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Cart.getInstance().orderTime;
        // The last argument selects the 24-hour view.
        new TimePickerDialog(this.fragment.activity, this.fragment.timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
