/*
 * Raises the count of one staged OrderLine in the portions popup and shows the new value in the
 * row's text.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adds one to a staged portion line; syncCart brings it into the cart.
 */
class PortionPlusListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine selectedItem;
    final ImageView minus;
    final TextView countTextField;

    PortionPlusListener(OrderArticlesFragment orderArticlesFragment, OrderLine selectedItem, ImageView minus, TextView countTextField) {
        this.fragment = orderArticlesFragment;
        this.selectedItem = selectedItem;
        this.minus = minus;
        this.countTextField = countTextField;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // No upper limit is applied.
        this.selectedItem.count++;
        this.countTextField.setText(String.valueOf(this.selectedItem.count));
        // Any count reached by a plus is at least 1, so the minus icon becomes usable again,
        // undoing what PortionMinusListener hid at 0.
        this.minus.setVisibility(View.VISIBLE);
    }
}
