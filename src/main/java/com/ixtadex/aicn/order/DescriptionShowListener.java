/*
 * Finishes the description panel's slide-in. It fixes the panel's left margin at 35 % of the
 * screen width, so the panel stays where the animation left it once the animation is gone.
 */
package com.ixtadex.aicn.order;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Ends the description's slide-in by pinning the panel at 35 % of the width, where the animation
 * stops.
 */
class DescriptionShowListener implements Animation.AnimationListener {
    final OrderArticlesFragment fragment;
    final RelativeLayout descriptionContainer;
    final RelativeLayout.LayoutParams params;

    DescriptionShowListener(OrderArticlesFragment orderArticlesFragment, RelativeLayout descriptionContainer, RelativeLayout.LayoutParams params) {
        this.fragment = orderArticlesFragment;
        this.descriptionContainer = descriptionContainer;
        this.params = params;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Example: a width of 1080 gives 378.0, rounded to 378. The cast to int is needed because
        // Math.round on a double returns a long.
        this.params.leftMargin = (int) Math.round(this.fragment.displayMetrics.widthPixels * .35d);
        this.descriptionContainer.setLayoutParams(this.params);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
