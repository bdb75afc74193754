/*
 * Handles the reply to the iDEAL payment URL request made by IdealPaymentLauncher. A failure or a
 * network error clears the launcher's static client and shows a general error alert. The alert
 * carries the server message for a failure and a fixed text for a network error. A success for
 * GetiDEALPaymentURL also clears the client, then opens the URL from the response's "d" field with
 * an ACTION_VIEW intent. Replies for other methods change nothing.
 */
package com.ixtadex.aicn.ordering.ideal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

final class IdealCallback implements ApiCallback {
    /**
     * Used both for the alert resources and to start the view intent.
     */
    final Context context;

    IdealCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(String method, String message) {
        IdealPaymentLauncher.client = null;
        Context context = this.context;
        ImageLoader.showAlert(context, context.getResources().getString(R.string.alert_error_general_title), message);
    }

    @Override
    public void onNetworkError() {
        IdealPaymentLauncher.client = null;
        Context context = this.context;
        ImageLoader.showAlert(context, context.getResources().getString(R.string.alert_error_general_title), "Webservice error");
    }

    @Override
    public void onSuccess(String method, JSONObject response) {
        String serviceUrl = ApiClient.serviceUrl;
        if (method.equalsIgnoreCase("GetiDEALPaymentURL")) {
            IdealPaymentLauncher.client = null;
            // optString falls back to an empty string when "d" is absent.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(response.optString("d", "")));
            this.context.startActivity(intent);
        }
    }
}
