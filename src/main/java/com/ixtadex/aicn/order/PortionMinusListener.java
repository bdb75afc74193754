/*
 * Handles the minus tap on one row of the portions popup. It changes the staged OrderLine's count
 * in place and mirrors it in the row's count text and minus icon.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Takes one from a staged portion line, never below 0; syncCart drops a line left at 0.
 */
class PortionMinusListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine selectedItem;
    final ImageView minus;
    final TextView countTextField;

    PortionMinusListener(OrderArticlesFragment orderArticlesFragment, OrderLine selectedItem, ImageView minus, TextView countTextField) {
        this.fragment = orderArticlesFragment;
        this.selectedItem = selectedItem;
        this.minus = minus;
        this.countTextField = countTextField;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A tap at 0 changes nothing, which keeps the count from going negative.
        if (this.selectedItem.count == 0)
            return;
        this.selectedItem.count--;
        this.countTextField.setText(String.valueOf(this.selectedItem.count));
        // Going from 1 down to 0 hides the icon; PortionPlusListener shows it again.
        if (this.selectedItem.count == 0)
            this.minus.setVisibility(View.INVISIBLE);
    }
}
