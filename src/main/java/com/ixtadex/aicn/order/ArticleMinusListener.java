package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Takes one of a plain article from the cart. The line goes when its count reaches 0, and the
 * count never goes below 0.
 */
class ArticleMinusListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ArticleData article;
    final TextView count;
    final ImageView buttonMinus;

    ArticleMinusListener(OrderArticlesFragment orderArticlesFragment, ArticleData article, TextView count, ImageView buttonMinus) {
        this.fragment = orderArticlesFragment;
        this.article = article;
        this.count = count;
        this.buttonMinus = buttonMinus;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        OrderLine line = ArticlePlusListener.findLine(this.fragment.cartItems, this.article.id);
        // With no line in the cart, the click does nothing, so the count never goes negative.
        if (line == null)
            return;
        line.count--;
        // refreshCounts never hides a minus button, so it is hidden here when the line is gone.
        if (line.count == 0) {
            // Removed before the refresh below, so the refresh already sees the cart without this
            // line.
            this.fragment.cartItems.remove(line);
            this.buttonMinus.setVisibility(View.INVISIBLE);
        }
        // Still read after removal, so the field shows 0 once the last one is taken.
        this.count.setText(String.valueOf(line.count));
        this.fragment.refreshCounts();
    }
}
