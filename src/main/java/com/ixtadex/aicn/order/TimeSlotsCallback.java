/*
 * Handles a successful timeslots reply by appending each slot string to the fragment's timeSlots
 * list, which TimeSpinnerListener later indexes by position.
 */
package com.ixtadex.aicn.order;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;

/**
 * Fills the time spinner with the day's time slots; on the first load the slot of the order's
 * time is chosen.
 */
class TimeSlotsCallback extends ErrorAlertCallback {
    final boolean firstLoad;

    TimeSlotsCallback(OrderDetailsFragment orderDetailsFragment, int timeSlotSetting, boolean firstLoad) {
        super(orderDetailsFragment);
        this.firstLoad = firstLoad;
    }

    @Override
    public void onSuccess(String method, JSONObject reply) {
        JSONArray slots = reply.optJSONArray("timeslots");
        // Formatted as HH:mm so it can be matched against the slot strings by equality.
        String orderTime = new SimpleDateFormat("HH:mm").format(Cart.getInstance().orderTime.getTime());
        int selected = 0;
        for (int i = 0; i < slots.length(); i++) {
            this.fragment.timeSlots.add(slots.optString(i));
            // For example, slots 17:00 and 17:30 with order time 17:30 give position 1. With no
            // match, or after the first load, position 0 stays; a repeated slot selects its last
            // occurrence.
            if (this.firstLoad && slots.optString(i).equals(orderTime)) {
                selected = i;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this.fragment.activity, android.R.layout.simple_spinner_item, this.fragment.timeSlots);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.fragment.timeSpinner.setAdapter(adapter);
        // An empty reply leaves the spinner without a set selection.
        if (slots.length() > 0) {
            this.fragment.timeSpinner.setSelection(selected);
        }
    }
}
