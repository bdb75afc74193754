/*
 * Receives ApiClient's reply to the device registration and writes each of its three outcomes to
 * ApiClient.log, tagged with the method name; nothing is retried or stored.
 */
package com.ixtadex.aicn.FMService;

import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

/**
 * The device registration's outcome is only logged.
 */
class RegisterDeviceCallback implements ApiCallback {
    @Override
    public void onFailure(String methodName, String errorMsg) {
        ApiClient.log(errorMsg + "  (RegisterDevice)");
    }

    @Override
    public void onNetworkError() {
        ApiClient.log("Webservice Error (RegisterDevice)");
    }

    @Override
    public void onSuccess(String methodName, JSONObject data) {
        ApiClient.log("(RegisterDevice) " + data);
    }
}
