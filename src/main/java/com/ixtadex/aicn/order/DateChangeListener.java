/*
 * Reacts to a date chosen in the order-details date picker. It writes that date into the cart's
 * shared orderTime calendar and shows it as dd-MM-yyyy. When the shop uses time slots, it asks the
 * fragment to load that day's slots.
 */
package com.ixtadex.aicn.order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Takes the picked date into the order and, with time slots, loads the slots of that day.
 */
class DateChangeListener implements DatePickerDialog.OnDateSetListener {
    final OrderDetailsFragment fragment;
    final EditText dateInput;
    final CartState cartState;

    DateChangeListener(OrderDetailsFragment orderDetailsFragment, EditText dateInput, CartState cartState, EditText timeInput) {
        this.fragment = orderDetailsFragment;
        this.dateInput = dateInput;
        this.cartState = cartState;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The calendar is the cart's own instance, not a copy, so the new date changes
        // Cart.orderTime directly.
        Calendar calendar = Cart.getInstance().orderTime;
        // Only year, month and day change, and the hour and minute stay; month is zero-based, as
        // DatePicker passes it, e.g. 2 is March.
        calendar.set(year, month, day);
        this.dateInput.setText(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
        if (this.cartState.timeSlotsEnabled) {
            // The millis passed carry the kept time of day, not midnight of the picked date.
            this.fragment.loadTimeSlots(this.cartState.id, calendar.getTimeInMillis(), false, this.cartState.timeSlotSetting);
        }
    }
}
