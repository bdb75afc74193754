/*
 * Starts an iDEAL payment by building an ApiClient, attaching an IdealCallback and requesting the
 * payment URL for an order and issuer.
 */
package com.ixtadex.aicn.ordering.ideal;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixtadex.aicn.web.ApiClient;

public class IdealPaymentLauncher {
    /**
     * Shared with IdealCallback, which sets it to null once a reply arrives; a new payment
     * replaces any client still held.
     */
    static ApiClient client;

    public static void startPayment(Fragment caller, Context context, int orderId, int issuerId) {
        // The caller is required to implement IdealHost
        IdealHost host = (IdealHost) caller;
        client = new ApiClient(context);
        // The callback is set before the request so the reply has a handler.
        client.setCallback(new IdealCallback(context));
        client.requestIdealPaymentUrl(orderId, issuerId);
    }
}
