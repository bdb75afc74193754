/*
 * Writes the hour and minute picked in the dialog into the cart's order time and echoes the result
 * in the text field.
 */
package com.ixtadex.aicn.order;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Takes the picked time into the order.
 */
class TimeChangeListener implements TimePickerDialog.OnTimeSetListener {
    final OrderDetailsFragment fragment;
    final EditText timeInput;

    TimeChangeListener(OrderDetailsFragment orderDetailsFragment, EditText timeInput) {
        this.fragment = orderDetailsFragment;
        this.timeInput = timeInput;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // The Calendar is the cart's own and is changed in place; the date and seconds stay as
        // they were.
        Calendar calendar = Cart.getInstance().orderTime;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Shown in 24-hour form: for example, hour 9 and minute 5 become 09:05.
        this.timeInput.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
    }
}
