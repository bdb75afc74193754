/*
 * Finishes the description panel's slide-out animation. It moves the panel to a left margin equal
 * to the screen width and removes the description popup from the fragment's root layout.
 */
package com.ixtadex.aicn.order;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Ends the description's slide-out: parks the panel off screen and removes the popup.
 */
class DescriptionCloseListener implements Animation.AnimationListener {
    final OrderArticlesFragment fragment;
    final RelativeLayout descriptionContainer;
    /**
     * The same params object is changed in place and set back on the container.
     */
    final RelativeLayout.LayoutParams params;
    final RelativeLayout descriptionPopup;

    DescriptionCloseListener(OrderArticlesFragment orderArticlesFragment, RelativeLayout descriptionContainer, RelativeLayout.LayoutParams params, RelativeLayout descriptionPopup) {
        this.fragment = orderArticlesFragment;
        this.descriptionContainer = descriptionContainer;
        this.params = params;
        this.descriptionPopup = descriptionPopup;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // A left margin of the full width, e.g. 1080 on a 1080-pixel screen, places the panel just
        // past the right edge.
        this.params.leftMargin = this.fragment.displayMetrics.widthPixels;
        this.descriptionContainer.setLayoutParams(this.params);
        // The popup is removed only after the animation ends, so the slide-out stays visible until
        // it finishes.
        this.fragment.rootLayout.removeView(this.descriptionPopup);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
