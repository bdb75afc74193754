/*
 * Runs when the SendOrder call succeeds; failures are left to ErrorAlertCallback. The reply feeds
 * three places in turn: the cart lines, PaymentStatusStore, and the arguments of
 * OrderConfirmFragment, which then replaces the details form.
 */
package com.ixtadex.aicn.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

import org.json.JSONObject;

/**
 * Reply to SendOrder: the backoffice's prices go into the cart, the order's time and payment state
 * are kept, and the confirmation opens.
 */
class SendOrderCallback extends ErrorAlertCallback {
    /**
     * The time given by the caller when the order was sent. It is saved with the reply's payment
     * state and is not taken from the reply.
     */
    final long timestamp;

    SendOrderCallback(OrderDetailsFragment orderDetailsFragment, long timestamp) {
        super(orderDetailsFragment);
        this.timestamp = timestamp;
    }

    @Override
    public void onSuccess(String method, JSONObject reply) {
        Cart.getInstance().loadFromJson(this.fragment.activity, reply.optJSONArray("lines"));
        // A reply without paymentstate saves state 0.
        PaymentStatusStore.save(this.fragment.activity, this.timestamp, reply.optInt("paymentstate"));
        Bundle arguments = new Bundle();
        // Missing keys give 0, an empty string, false and 0.0 through the opt getters.
        arguments.putInt("orderid", reply.optInt("orderid"));
        arguments.putString("ordernr", reply.optString("ordernr"));
        arguments.putBoolean("isonline", reply.optBoolean("isonline"));
        arguments.putDouble("onlinemins", reply.optDouble("onlinemins", 0.0d));
        OrderConfirmFragment orderConfirmFragment = new OrderConfirmFragment();
        orderConfirmFragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmentTransaction.remove(this.fragment);
        fragmentTransaction.replace(R.id.activity_main_content_frame, orderConfirmFragment, MainActivity.orderConfirmFragmentTag);
        fragmentTransaction.commit();
    }
}
