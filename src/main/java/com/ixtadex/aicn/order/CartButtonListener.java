/*
 * Guards the move from the articles list to the order summary. The fragment's own cartItems list
 * decides whether there is anything to show, and a non-empty list leads to a fade transaction in
 * the main content frame.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Opens the order summary from the articles screen, or shows a toast when the cart has no lines.
 */
class CartButtonListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;

    CartButtonListener(OrderArticlesFragment orderArticlesFragment) {
        this.fragment = orderArticlesFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // An empty list only shows the translated empty-cart toast and leaves the current screen
        // in place.
        if (this.fragment.cartItems.isEmpty()) {
            Toast.makeText(this.fragment.activity, OrderArticlesFragment.translateFor(this.fragment, "ordering_alert_empty_cart"), Toast.LENGTH_SHORT).show();
        } else {
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            // The articles fragment is removed explicitly before the summary replaces the frame
            // under its tag.
            transaction.remove(this.fragment);
            transaction.replace(R.id.activity_main_content_frame, new OrderSummaryFragment(), MainActivity.orderSummaryFragmentTag);
            transaction.commit();
        }
    }
}
