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
    final OrderLine line;
    final TextView optionText;

    OptionSelectListener(OrderArticlesFragment orderArticlesFragment, ArticleOption option, OrderLine line, TextView optionText) {
        this.fragment = orderArticlesFragment;
        this.option = option;
        this.line = line;
        this.optionText = optionText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // findOrCreateOption returns the chosen option when it is on the line already.
        OrderOption chosen = OrderArticlesFragment.findOrCreateOption(this.fragment, this.option.id, this.line, this.option);
        // The tag must hold an Integer before the first click, because a missing tag makes this
        // unboxing throw NullPointerException.
        if ((Integer) this.optionText.getTag(R.string.cellSelectedTag) == 0) {
            this.optionText.setTag(R.string.cellSelectedTag, 1);
            // Alpha 0.6 marks a chosen option and 0.2 an unchosen one.
            this.optionText.setBackgroundColor(AppUtils.withAlpha(0.6f, Color.WHITE));
        } else {
            // Deselecting removes the option that the lookup above returned.
            this.line.options.remove(chosen);
            this.optionText.setTag(R.string.cellSelectedTag, 0);
            this.optionText.setBackgroundColor(AppUtils.withAlpha(0.2f, Color.WHITE));
        }
    }
}
