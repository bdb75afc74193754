package com.ixtadex.aicn.order;

import android.widget.ArrayAdapter;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;

/**
 * Fills the time spinner with the day's time slots; on the first load the slot of the order's
 * time is chosen.
 */
class TimeSlotsCallback implements ApiCallback {
    final MenuFragment fragment;
    final boolean firstLoad;

    TimeSlotsCallback(MenuFragment menuFragment, int timeSlotSetting, boolean firstLoad) {
        this.fragment = menuFragment;
        this.firstLoad = firstLoad;
    }

    @Override
    public void onSuccess(String method, JSONObject reply) {
        JSONArray slots = reply.optJSONArray("timeslots");
        String orderTime = new SimpleDateFormat("HH:mm").format(Cart.getInstance().lastUpdated.getTime());
        int selected = 0;
        for (int i = 0; i < slots.length(); i++) {
            this.fragment.timeSlots.add(slots.optString(i));
            if (this.firstLoad && slots.optString(i).equals(orderTime)) {
                selected = i;
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this.fragment.activity, android.R.layout.simple_spinner_item, this.fragment.timeSlots);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.fragment.timeSpinner.setAdapter(adapter);
        this.fragment.timeSpinner.setSelection(selected);
    }

    @Override
    public void onFailure(String method, String message) {
        ImageLoader.showAlert(this.fragment.activity, this.fragment.activity.getString(R.string.alert_error_general_title), Repository.getTranslation(this.fragment.activity, message));
    }

    @Override
    public void onNetworkError() {
        ImageLoader.showAlert(this.fragment.activity, this.fragment.activity.getString(R.string.alert_error_general_title), "Webservice error");
    }
}
