package com.ixtadex.aicn.order;

import android.view.ViewGroup;

/**
 * A click on the more button of an article cell opens the article's description.
 */
class MoreButtonListener extends PortionClickListener {
    /**
     * Adds nothing of its own; the more button uses PortionClickListener's click handling
     * unchanged.
     */
    MoreButtonListener(OrderArticlesFragment orderArticlesFragment, ViewGroup viewGroup, ArticleData articleData) {
        super(orderArticlesFragment, viewGroup, articleData);
    }
}
