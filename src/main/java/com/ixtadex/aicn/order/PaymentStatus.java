package com.ixtadex.aicn.order;

/**
 * Time and payment state of the last order; state 2 means an iDEAL payment is still open.
 */
public class PaymentStatus {
    /**
     * Read back as 0, with state 0, when nothing has been saved.
     */
    public long timestamp;
    public int paymentState;

    public PaymentStatus(long timestamp, int paymentState) {
        this.timestamp = timestamp;
        this.paymentState = paymentState;
    }
}
