package com.ixtadex.aicn.order;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

/**
 * Hands the image pager's touches to the tap detector and leaves them unconsumed, so the pager
 * still swipes.
 */
class DescriptionTouchListener implements View.OnTouchListener {
    final OrderArticlesFragment fragment;
    final GestureDetectorCompat gestureDetector;

    DescriptionTouchListener(OrderArticlesFragment orderArticlesFragment, GestureDetectorCompat gestureDetector) {
        this.fragment = orderArticlesFragment;
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event goes to the detector, down and up included, because a tap is recognised only
        // from the whole sequence.
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
