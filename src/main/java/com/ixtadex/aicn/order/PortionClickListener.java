/*
 * Click handler that shows the description of one fixed article: each click passes the container
 * and ArticleData captured at construction, unchanged, to OrderArticlesFragment.showDescription.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.view.ViewGroup;

class PortionClickListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ArticleData article;
    final ViewGroup container;

    PortionClickListener(OrderArticlesFragment orderArticlesFragment, ViewGroup viewGroup, ArticleData articleData) {
        this.fragment = orderArticlesFragment;
        this.container = viewGroup;
        this.article = articleData;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.showDescription(this.container, this.article);
    }
}
