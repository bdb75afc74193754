package com.ixtadex.aicn.order;

import android.view.View;
import android.view.ViewGroup;

/**
 * A click on the more button of an article cell opens the article's description.
 */
class MoreButtonListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ViewGroup container;
    final ArticleData article;

    MoreButtonListener(OrderArticlesFragment orderArticlesFragment, ViewGroup viewGroup, ArticleData articleData) {
        this.fragment = orderArticlesFragment;
        this.container = viewGroup;
        this.article = articleData;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showDescription(this.container, this.article);
    }
}
