package com.ixtadex.aicn.order;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Leaves the order confirmation and opens the order-details form in the shared content frame.
 */
class OpenNextClickListener
    implements android.view.View.OnClickListener
{

    final OrderConfirmFragment fragment;

    @Override
    public void onClick(View view)
    {
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        fragmenttransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        // Removing the confirmation first means only the order-details form is left in the frame.
        fragmenttransaction.remove(fragment);
        fragmenttransaction.replace(R.id.activity_main_content_frame, new OrderDetailsFragment(), MainActivity.orderDetailsFragmentTag);
        fragmenttransaction.commit();
    }

    OpenNextClickListener(OrderConfirmFragment orderConfirmFragment)
    {
        fragment = orderConfirmFragment;
    }
}
