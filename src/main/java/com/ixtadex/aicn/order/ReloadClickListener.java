/*
 * Click listener that reads the stored PaymentStatus for the confirmation fragment's activity and
 * then asks OrderConfirmFragment to reload that fragment.
 */
package com.ixtadex.aicn.order;

import android.view.View;

class ReloadClickListener
    implements android.view.View.OnClickListener
{

    final OrderConfirmFragment fragment;

    ReloadClickListener(OrderConfirmFragment orderConfirmFragment)
    {
        fragment = orderConfirmFragment;
    }

    @Override
    public void onClick(View view)
    {
        PaymentStatus paymentstatus = (PaymentStatus)PaymentStatusStore.fromContext(fragment.activity);
        OrderConfirmFragment.reload(fragment);
    }
}
