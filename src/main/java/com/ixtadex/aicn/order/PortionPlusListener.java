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

    PortionPlusListener(OrderArticlesFragment orderArticlesFragment, OrderLine orderLine, ImageView imageView, TextView textView) {
        this.fragment = orderArticlesFragment;
        this.selectedItem = orderLine;
        this.minus = imageView;
        this.countTextField = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.selectedItem.count++;
        this.countTextField.setText(String.valueOf(this.selectedItem.count));
        this.minus.setVisibility(View.VISIBLE);
    }
}
