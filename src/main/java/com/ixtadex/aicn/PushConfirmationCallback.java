/*
 * Handles the reply to the opened-push confirmation by resetting MainActivity's state and logging
 * the result. The user sees no alert on failure, network error or success.
 */
package com.ixtadex.aicn;

import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

final class PushConfirmationCallback implements ApiCallback
{
    @Override
    public void onFailure(String methodName, String errorMsg)
    {
        MainActivity.resetState(null);
        ApiClient.log(errorMsg + "  (SendOpenedPushMessageConfirmation)");
    }

    @Override
    public void onNetworkError()
    {
        MainActivity.resetState(null);
        ApiClient.log("Webservice Error (SendOpenedPushMessageConfirmation)");
    }

    @Override
    public void onSuccess(String methodName, JSONObject data)
    {
        MainActivity.resetState(null);
        // data must be non-null here, because toString is called on it.
        ApiClient.log("(SendOpenedPushMessageConfirmation) -- Success!! " + data.toString());
    }
}
