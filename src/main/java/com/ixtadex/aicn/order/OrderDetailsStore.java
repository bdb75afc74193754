/*
 * Reads and writes the checkout form values as one group of "order_detail_" keys in private
 * SharedPreferences, plus a separate delivery flag. Missing keys fall back to defaults: each
 * string becomes "", the time becomes 0, and method and payment become 0.
 */
package com.ixtadex.aicn.order;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last entered order details in the "aicn_global" preferences, the same file
 * OrderDetailsFragment reads for the delivery flag.
 */
public class OrderDetailsStore {
    /**
     * Returns an OrderDetails typed as Object, so callers cast it. The constructor arguments
     * follow the same order as saveOrderDetails's parameters: the ten strings from name to email,
     * then time, method and payment.
     */
    public static Object loadOrderDetails(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("aicn_global", 0);
        return new OrderDetails(sharedPreferences.getString("order_detail_name", ""), sharedPreferences.getString("order_detail_firstname", ""), sharedPreferences.getString("order_detail_lastname", ""), sharedPreferences.getString("order_detail_age", ""), sharedPreferences.getString("order_detail_location", ""), sharedPreferences.getString("order_detail_street", ""), sharedPreferences.getString("order_detail_postalcode", ""), sharedPreferences.getString("order_detail_city", ""), sharedPreferences.getString("order_detail_phone", ""), sharedPreferences.getString("order_detail_email", ""), sharedPreferences.getLong("order_detail_dtms", 0L), sharedPreferences.getInt("order_detail_method", 0), sharedPreferences.getInt("order_detail_payment", 0));
    }

    public static void saveDeliveryFlag(Context context, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("aicn_global", 0).edit();
        edit.putBoolean("order_detail_delivery", z);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        edit.commit();
    }

    public static void saveOrderDetails(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, long j, int i, int i2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("aicn_global", 0).edit();
        edit.putString("order_detail_name", str);
        edit.putString("order_detail_firstname", str2);
        edit.putString("order_detail_lastname", str3);
        edit.putString("order_detail_age", str4);
        edit.putString("order_detail_location", str5);
        edit.putString("order_detail_street", str6);
        edit.putString("order_detail_postalcode", str7);
        edit.putString("order_detail_city", str8);
        edit.putString("order_detail_phone", str9);
        edit.putString("order_detail_email", str10);
        edit.putLong("order_detail_dtms", j);
        edit.putInt("order_detail_method", i);
        edit.putInt("order_detail_payment", i2);
        // All thirteen values land in one commit, so a later load sees them together.
        edit.commit();
    }
}
