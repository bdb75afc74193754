package com.ixtadex.aicn.order;

import android.view.View;

/**
 * The done button of the options popup: puts the line in the cart with a count of at least 1.
 * A staged portion line goes through syncCart with the other staged lines.
 */
class OptionsDoneListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine line;

    OptionsDoneListener(OrderArticlesFragment orderArticlesFragment, OrderLine line) {
        this.fragment = orderArticlesFragment;
        this.line = line;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A count of 0 becomes 1, so Done always orders at least one of the article.
        if (this.line.count == 0)
            this.line.count = 1;
        // While staged lines exist, syncCart handles this line together with them, and the cart is
        // not touched directly here.
        if (this.fragment.pendingItems != null) {
            OrderArticlesFragment.syncCart(this.fragment);
        } else {
            // The contains check keeps a line that is already in the cart from being added a
            // second time.
            if (!this.fragment.cartItems.contains(this.line))
                this.fragment.cartItems.add(this.line);
            this.fragment.refreshCounts();
        }
        ShowPopupListener.unpin(this.fragment);
        this.fragment.popupContainer.startAnimation(this.fragment.hideAnimation);
    }
}
