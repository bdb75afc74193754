package com.ixtadex.aicn.order;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;

/**
 * Toggles one option on the line. The row's cellSelectedTag holds 1 while the option is chosen.
 */
class OptionSelectListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final ArticleOption option;
    final OrderLine item;
    final TextView tv;

    OptionSelectListener(OrderArticlesFragment orderArticlesFragment, ArticleOption articleOption, OrderLine orderLine, TextView textView) {
        this.fragment = orderArticlesFragment;
        this.option = articleOption;
        this.item = orderLine;
        this.tv = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // findOrCreateOption returns the chosen option when it is on the line already.
        OrderOption chosen = OrderArticlesFragment.findOrCreateOption(this.fragment, this.option.id, this.item, this.option);
        if ((Integer) this.tv.getTag(R.string.cellSelectedTag) == 0) {
            this.tv.setTag(R.string.cellSelectedTag, 1);
            this.tv.setBackgroundColor(AppUtils.withAlpha(0.6f, Color.WHITE));
        } else {
            this.item.options.remove(chosen);
            this.tv.setTag(R.string.cellSelectedTag, 0);
            this.tv.setBackgroundColor(AppUtils.withAlpha(0.2f, Color.WHITE));
        }
    }
}
