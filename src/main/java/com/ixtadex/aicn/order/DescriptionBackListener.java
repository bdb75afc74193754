package com.ixtadex.aicn.order;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * The back button of the description: slides the panel out. The close animation counts from a
 * left of 0, so the pinned margin is taken off first.
 */
class DescriptionBackListener implements View.OnClickListener {
    final OrderArticlesFragment fragment;
    final RelativeLayout descriptionContainer;
    final TranslateAnimation closeAnimation;

    DescriptionBackListener(OrderArticlesFragment orderArticlesFragment, RelativeLayout descriptionContainer, TranslateAnimation closeAnimation) {
        this.fragment = orderArticlesFragment;
        this.descriptionContainer = descriptionContainer;
        this.closeAnimation = closeAnimation;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.descriptionContainer.getLayoutParams();
        // The close animation counts from a left of 0. The margin pinned by
        // DescriptionShowListener is cleared first; otherwise the slide would start offset by that
        // margin.
        params.leftMargin = 0;
        this.descriptionContainer.setLayoutParams(params);
        this.descriptionContainer.startAnimation(this.closeAnimation);
    }
}
