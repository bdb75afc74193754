/*
 * Click listener for the payment button on the completed-order screen. It starts
 * IdealPaymentLauncher with the fragment as host and passes the fragment's activity, the order id
 * captured at construction and the merchant id read from AppSettings at click time.
 */
package com.ixtadex.aicn.order;

import android.view.View;

import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.ordering.ideal.IdealPaymentLauncher;

class IdealPayClickListener
    implements android.view.View.OnClickListener
{

    final OrderCompleteFragment fragment;
    final int orderId;

    @Override
    public void onClick(View view)
    {
        OrderCompleteFragment ordercompletefragment = fragment;
        IdealPaymentLauncher.startPayment(ordercompletefragment, ordercompletefragment.activity, orderId, AppSettings.getMerchantId(fragment.activity));
    }

    IdealPayClickListener(OrderCompleteFragment ordercompletefragment, int i)
    {
        fragment = ordercompletefragment;
        orderId = i;
    }
}
