package com.ixtadex.aicn.web;

import org.json.JSONObject;

/**
 * Receives the reply to one backoffice request on the main thread.
 */
public interface ApiCallback {
    /**
     * method is the endpoint name, so one callback can tell apart replies to different requests.
     */
    void onSuccess(String method, JSONObject reply);

    void onFailure(String method, String message);

    /**
     * Called with no detail for any request that produced no JSON reply.
     */
    void onNetworkError();
}
