package com.ixtadex.aicn.order;

import android.view.View;

/**
 * The order button of a portion with options: closes the portions popup, after which
 * ClosePopupListener opens the options for the staged line. The staged lines stay pending.
 */
class PortionOrderListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine selectedItem;
    final ArticleData item;

    PortionOrderListener(OrderArticlesFragment orderArticlesFragment, OrderLine orderLine, ArticleData articleData) {
        this.fragment = orderArticlesFragment;
        this.selectedItem = orderLine;
        this.item = articleData;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.selectedItem = this.selectedItem;
        this.fragment.currentArticle = this.item;
        ShowPopupListener.unpin(this.fragment);
        this.fragment.popupContainer.startAnimation(this.fragment.closeAnimation);
    }
}
