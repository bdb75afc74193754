/*
 * Animation callbacks for a popup sliding down out of OrderArticlesFragment: when the slide ends,
 * the popup is moved off screen and dropped, and then the fragment's options view opens again.
 * Both callbacks write straight into the fragment's popupContainer, rootLayout and popup state, so
 * the fragment must have those set before the animation starts.
 */
package com.ixtadex.aicn.order;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.web.ApiClient;

class ClosePopupListener implements Animation.AnimationListener {
    final OrderArticlesFragment fragment;
    final OptionMode mode;
    final ViewGroup container;

    ClosePopupListener(OrderArticlesFragment orderArticlesFragment, OptionMode optionMode, ViewGroup viewGroup) {
        this.fragment = orderArticlesFragment;
        this.mode = optionMode;
        this.container = viewGroup;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // mode appears only in these log lines and does not change any step.
        ApiClient.log(String.format("Animation Down End (%s)", this.mode));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.fragment.displayMetrics.widthPixels, AppUtils.dpToPx(this.fragment.activity, 260));
        // A top margin equal to the screen height puts the container's top edge at the bottom of
        // the display, for example at 1920 px on a 1920 px tall screen. The container stays full
        // width and 260 dp tall.
        layoutParams.topMargin = this.fragment.displayMetrics.heightPixels;
        this.fragment.popupContainer.setLayoutParams(layoutParams);
        this.fragment.rootLayout.removeView(this.fragment.popupLayout);
        this.fragment.popupContainer.setDrawingCacheEnabled(false);
        this.fragment.forgetPopup();
        OrderArticlesFragment orderArticlesFragment = this.fragment;
        // Runs last, after the popup view is removed and forgetPopup has run, and reopens the
        // options for the fragment's current selectedItem and currentArticle.
        orderArticlesFragment.showOptions(this.container, orderArticlesFragment.selectedItem, this.fragment.currentArticle);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        ApiClient.log(String.format("Animation Down Start (%s)", this.mode));
        // Drawing cache is on only while the animation runs; onAnimationEnd turns it off again.
        this.fragment.popupContainer.setDrawingCacheEnabled(true);
    }
}
