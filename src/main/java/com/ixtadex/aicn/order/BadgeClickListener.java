package com.ixtadex.aicn.order;

import android.view.ViewGroup;

/**
 * A click on the sale badge of an article cell opens the article's description.
 */
class BadgeClickListener extends PortionClickListener {
    BadgeClickListener(OrderArticlesFragment orderArticlesFragment, ViewGroup viewGroup, ArticleData articleData) {
        // All click behaviour comes from PortionClickListener, reused here with the same cell and
        // article.
        super(orderArticlesFragment, viewGroup, articleData);
    }
}
