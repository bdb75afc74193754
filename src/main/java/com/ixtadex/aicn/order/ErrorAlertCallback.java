package com.ixtadex.aicn.order;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to the withdrawal of an order sent before; only errors are shown. The other replies of
 * the details form, SendOrderCallback and TimeSlotsCallback, show their errors in the same way.
 */
class ErrorAlertCallback implements ApiCallback {
    final OrderDetailsFragment fragment;

    ErrorAlertCallback(OrderDetailsFragment orderDetailsFragment) {
        this.fragment = orderDetailsFragment;
    }

    @Override
    public void onSuccess(String method, JSONObject reply) {
    }

    @Override
    public void onFailure(String method, String message) {
        // The server's message is looked up as a translation key before it is shown.
        ImageLoader.showAlert(this.fragment.activity, this.fragment.activity.getString(R.string.alert_error_general_title), Repository.getTranslation(this.fragment.activity, message));
    }

    @Override
    public void onNetworkError() {
        // A network failure has no message to translate, so a fixed text is shown.
        ImageLoader.showAlert(this.fragment.activity, this.fragment.activity.getString(R.string.alert_error_general_title), "Webservice error");
    }
}
