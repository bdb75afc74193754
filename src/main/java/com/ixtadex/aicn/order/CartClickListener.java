/*
 * Click listener for the cart button on the categories screen. With an empty shared cart it shows
 * a short toast holding the translated empty-cart text; otherwise it replaces the categories
 * fragment with a new OrderSummaryFragment in the main content frame, using fade animations.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

class CartClickListener
    implements android.view.View.OnClickListener
{

    final CategoriesFragment fragment;

    @Override
    public void onClick(View view)
    {
        if(Cart.getInstance().orders.isEmpty())
            Toast.makeText(fragment.activity, CategoriesFragment.localize(fragment, "ordering_alert_empty_cart"), 0).show();
        else
        {
            FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
            // The animations are set before remove and replace so that they apply to both
            // operations.
            fragmenttransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            fragmenttransaction.remove(fragment);
            fragmenttransaction.replace(R.id.activity_main_content_frame, new OrderSummaryFragment(), MainActivity.orderSummaryFragmentTag);
            fragmenttransaction.commit();
        }
    }

    CartClickListener(CategoriesFragment categoriesfragment)
    {
        fragment = categoriesfragment;
    }
}
