package com.ixtadex.aicn.order;

import android.view.View;

/**
 * The order button of a portion with options: closes the portions popup, after which
 * ClosePopupListener opens the options for the staged line. The staged lines stay pending.
 */
class PortionOrderListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final OrderLine selectedItem;
    final ArticleData article;

    PortionOrderListener(OrderArticlesFragment orderArticlesFragment, OrderLine selectedItem, ArticleData article) {
        this.fragment = orderArticlesFragment;
        this.selectedItem = selectedItem;
        this.article = article;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both are set before the close animation starts, so the staged line and article are in
        // place when the popup finishes closing.
        this.fragment.selectedItem = this.selectedItem;
        this.fragment.currentArticle = this.article;
        ShowPopupListener.unpin(this.fragment);
        // This uses closeAnimation, not hideAnimation as in PopupDoneListener, and no syncCart
        // runs here.
        this.fragment.popupContainer.startAnimation(this.fragment.closeAnimation);
    }
}
