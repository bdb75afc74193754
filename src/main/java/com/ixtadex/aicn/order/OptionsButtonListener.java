package com.ixtadex.aicn.order;

import android.view.View;
import android.view.ViewGroup;

/**
 * Opens the options popup for a new line of the article. The line reaches the cart only through
 * OptionsDoneListener.
 */
class OptionsButtonListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ArticleData article;
    final ViewGroup container;

    OptionsButtonListener(OrderArticlesFragment orderArticlesFragment, ArticleData article, ViewGroup container) {
        this.fragment = orderArticlesFragment;
        this.article = article;
        this.container = container;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Each click starts a new line carrying the article's id and price.
        OrderLine line = new OrderLine();
        line.articleId = this.article.id;
        line.price = this.article.price;
        // The line and the article are stored on the fragment before the popup opens for them.
        this.fragment.selectedItem = line;
        this.fragment.currentArticle = this.article;
        this.fragment.showOptions(this.container, line, this.article);
    }
}
