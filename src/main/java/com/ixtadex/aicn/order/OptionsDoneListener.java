package com.ixtadex.aicn.order;

import android.view.View;

/**
 * The done button of the options popup: puts the line in the cart with a count of at least 1.
 * A staged portion line goes through syncCart with the other staged lines.
 */
class OptionsDoneListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine item;

    OptionsDoneListener(OrderArticlesFragment orderArticlesFragment, OrderLine orderLine) {
        this.fragment = orderArticlesFragment;
        this.item = orderLine;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.item.count == 0)
            this.item.count = 1;
        if (this.fragment.pendingItems != null) {
            OrderArticlesFragment.syncCart(this.fragment);
        } else {
            if (!this.fragment.cartItems.contains(this.item))
                this.fragment.cartItems.add(this.item);
            this.fragment.refreshCounts();
        }
        ShowPopupListener.unpin(this.fragment);
        this.fragment.popupContainer.startAnimation(this.fragment.hideAnimation);
    }
}
