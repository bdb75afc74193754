/*
 * Copies the chosen slot's hour and minute into the cart's shared order time on each spinner
 * selection.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * Takes the chosen time slot ("HH:mm") into the order.
 */
class TimeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OrderDetailsFragment fragment;

    TimeSpinnerListener(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same timeSlots list the adapter shows; for example, 18:45
        // splits into 18 and 45.
        String[] slot = ((String) this.fragment.timeSlots.get(position)).split(":");
        Calendar calendar = Cart.getInstance().orderTime;
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(slot[0]));
        // Only the hour and minute change; the date stays.
        calendar.set(Calendar.MINUTE, Integer.parseInt(slot[1]));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
