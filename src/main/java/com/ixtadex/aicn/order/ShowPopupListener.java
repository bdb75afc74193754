package com.ixtadex.aicn.order;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.web.ApiClient;

/**
 * Ends the popup's slide-up by pinning the container where the animation stops.
 */
class ShowPopupListener implements Animation.AnimationListener {
    final OrderArticlesFragment fragment;
    final OptionMode mode;

    ShowPopupListener(OrderArticlesFragment orderArticlesFragment, OptionMode mode) {
        this.fragment = orderArticlesFragment;
        this.mode = mode;
    }

    /**
     * The hide and close animations move the container from screen height minus its height to
     * screen height, counted from a top of 0, so the pinned margin is taken off before they start.
     */
    static void unpin(OrderArticlesFragment fragment) {
        // The width and the 260 dp height match the pinned layout, but the top margin is left at
        // 0.
        fragment.popupContainer.setLayoutParams(new RelativeLayout.LayoutParams(fragment.displayMetrics.widthPixels, AppUtils.dpToPx(fragment.activity, 260)));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        ApiClient.log(String.format("Animation Up End (%s)", this.mode));
        int height = AppUtils.dpToPx(this.fragment.activity, 260);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.fragment.displayMetrics.widthPixels, height);
        // This lines the container's bottom up with the screen's: on a 1920-pixel screen, 260 dp
        // at density 3 is 780 px, so the top margin is 1140.
        layoutParams.topMargin = this.fragment.displayMetrics.heightPixels - height;
        this.fragment.popupContainer.setLayoutParams(layoutParams);
        // The drawing cache is on only while the slide runs.
        this.fragment.popupContainer.setDrawingCacheEnabled(false);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        ApiClient.log(String.format("Animation Up Start (%s)", this.mode));
        this.fragment.popupContainer.setDrawingCacheEnabled(true);
    }
}
