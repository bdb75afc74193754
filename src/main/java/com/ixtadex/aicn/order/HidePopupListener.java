/*
 * Handles the end of a popup slide-down the same way as ClosePopupListener, minus its last call:
 * the popup is parked below the screen, removed from rootLayout and forgotten by the fragment, and
 * nothing else opens.
 */
package com.ixtadex.aicn.order;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.web.ApiClient;

class HidePopupListener implements Animation.AnimationListener {
    final OrderArticlesFragment fragment;
    final OptionMode mode;

    HidePopupListener(OrderArticlesFragment orderArticlesFragment, OptionMode optionMode) {
        this.fragment = orderArticlesFragment;
        this.mode = optionMode;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // mode is used only in the log text.
        ApiClient.log(String.format("Animation Down End (%s)", this.mode));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.fragment.displayMetrics.widthPixels, AppUtils.dpToPx(this.fragment.activity, 260));
        // A top margin of displayMetrics.heightPixels puts the container's top at the screen's
        // bottom edge, at full width and 260 dp tall.
        layoutParams.topMargin = this.fragment.displayMetrics.heightPixels;
        this.fragment.popupContainer.setLayoutParams(layoutParams);
        this.fragment.rootLayout.removeView(this.fragment.popupLayout);
        this.fragment.popupContainer.setDrawingCacheEnabled(false);
        // Last step; unlike ClosePopupListener, no options view is shown afterwards.
        this.fragment.forgetPopup();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        ApiClient.log(String.format("Animation Down Start (%s)", this.mode));
        this.fragment.popupContainer.setDrawingCacheEnabled(true);
    }
}
