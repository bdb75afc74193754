package com.ixtadex.aicn.order;

/**
 * A shop's ordering settings: delivery, pickup, payment, time slots, discount, service fee and
 * banner.
 */
public class CartState {
    public int id;
    public boolean usePercentDiscount;
    public int percent;
    public boolean deliveryEnabled;
    public boolean pickupEnabled;
    public boolean cashEnabled;
    public boolean idealEnabled;
    public boolean timeSlotsEnabled;
    public int timeSlotSetting;
    public boolean feeEnabled;
    /**
     * The amounts are doubles, so compare them with a tolerance instead of ==.
     */
    public double feeAmount;
    public double freeFeeThreshold;
    public String banner;
}
