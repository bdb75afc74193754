/*
 * Holds the article and its container from when the list row was built and passes both to
 * showPortions on a tap, so each row's button opens the popup for its own article.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.view.ViewGroup;

/**
 * Opens the portions popup of an article.
 */
class PortionsButtonListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ViewGroup container;
    final ArticleData article;

    PortionsButtonListener(OrderArticlesFragment orderArticlesFragment, ViewGroup container, ArticleData article) {
        this.fragment = orderArticlesFragment;
        this.container = container;
        this.article = article;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showPortions(this.container, this.article);
    }
}
