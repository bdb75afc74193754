package com.ixtadex.aicn.order;

import android.view.View;

/**
 * The done button of the portions popup: merges the staged lines into the cart and hides the
 * popup.
 */
class PopupDoneListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;

    PopupDoneListener(OrderArticlesFragment orderArticlesFragment) {
        this.fragment = orderArticlesFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The staged lines are merged first, so the cart takes the counts as they stand at the
        // tap, before the popup is unpinned and animated out.
        OrderArticlesFragment.syncCart(this.fragment);
        ShowPopupListener.unpin(this.fragment);
        this.fragment.popupContainer.startAnimation(this.fragment.hideAnimation);
    }
}
