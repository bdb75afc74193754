/*
 * Receives replies to PlanActivity's web requests and either loads the plan image or reports an
 * error. A failure translates the server message through Repository and shows it under the general
 * error title, while a network error shows a fixed, untranslated text. A GetPlanURL success loads
 * the returned url into the ImageView given at construction. Each error path and the GetPlanURL
 * path first call showProgressBar with null.
 */
package com.ixtadex.aicn;

import android.widget.ImageView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

class PlanWebCallback implements ApiCallback {
    final PlanActivity activity;
    final ImageView imageView;

    PlanWebCallback(PlanActivity a, ImageView i) {
        activity = a;
        imageView = i;
    }

    @Override
    public void onFailure(String requestName, String message) {
        activity.showProgressBar(null);

        String localized = Repository.getTranslation(activity, message);

        ImageLoader.showAlert(activity,
                activity.getResources().getString(R.string.alert_error_general_title),
                localized);
    }

    @Override
    public void onNetworkError() {
        activity.showProgressBar(null);

        ImageLoader.showAlert(activity,
                activity.getResources().getString(R.string.alert_error_general_title),
                "Webservice error");
    }

    @Override
    public void onSuccess(String requestName, JSONObject response) {
        String planUrl = ApiClient.planUrl;
        if (requestName.equalsIgnoreCase("GetPlanURL")) {
            activity.showProgressBar(null);

            // optString returns an empty string instead of throwing when the key is absent.
            String url = response.optString("url");
            ImageLoader.loadImage(activity, imageView, url);
        }
    }
}
