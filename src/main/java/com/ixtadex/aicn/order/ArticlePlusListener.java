package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adds one of a plain article to the cart, creating its line on the first click.
 */
class ArticlePlusListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ArticleData article;
    final TextView count;
    final ImageView buttonMinus;

    ArticlePlusListener(OrderArticlesFragment orderArticlesFragment, ArticleData article, TextView count, ImageView buttonMinus) {
        this.fragment = orderArticlesFragment;
        this.article = article;
        this.count = count;
        this.buttonMinus = buttonMinus;
    }

    /**
     * The cart line of a plain article: its own id and no parent in parentArticleId.
     */
    static OrderLine findLine(ArrayList cartItems, int articleId) {
        // The raw list is cast unchecked; an element that isn't an OrderLine throws
        // ClassCastException here.
        for (OrderLine item : (ArrayList<OrderLine>) cartItems)
            if (item.articleId == articleId && item.parentArticleId == 0)
                return item;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OrderLine line = findLine(this.fragment.cartItems, this.article.id);
        if (line == null) {
            line = new OrderLine();
            line.articleId = this.article.id;
            // The price is copied only when the line is created; later clicks don't update it.
            line.price = this.article.price;
            this.fragment.cartItems.add(line);
        }
        line.count++;
        this.count.setText(String.valueOf(line.count));
        // Shown on every add, because ArticleMinusListener hides it when the line is removed.
        this.buttonMinus.setVisibility(View.VISIBLE);
        this.fragment.refreshCounts();
    }
}
