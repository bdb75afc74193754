/*
 * Reads and writes the two PaymentStatus fields as separate keys of one private preferences file,
 * so a save followed by fromContext returns the same pair.
 */
package com.ixtadex.aicn.order;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last order's PaymentStatus in the "aicn_global" preferences.
 */
public class PaymentStatusStore {

    /**
     * Before anything has been saved this gives timestamp 0 and state 0.
     */
    public static PaymentStatus fromContext(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("aicn_global", Context.MODE_PRIVATE);
        return new PaymentStatus(sharedPreferences.getLong("order_payment_timestamp", 0L), sharedPreferences.getInt("order_payment_state", 0));
    }

    public static void save(Context context, long timestamp, int paymentState) {
        SharedPreferences.Editor edit = context.getSharedPreferences("aicn_global", Context.MODE_PRIVATE).edit();
        edit.putLong("order_payment_timestamp", timestamp);
        edit.putInt("order_payment_state", paymentState);
        // commit writes synchronously; its boolean result is not checked.
        edit.commit();
    }
}
