/*
 * Gesture listener that acts on a single confirmed tap. It opens the slideshow for the article
 * whose id the owning OrderArticlesFragment holds in selectedArticleId, using that fragment's
 * activity.
 */
package com.ixtadex.aicn.order;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;

class ArticleTapListener extends GestureDetector.SimpleOnGestureListener {
    final OrderArticlesFragment fragment;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        OrderArticlesFragment orderarticlesfragment = fragment;
        MainActivity.openSlideshow(orderarticlesfragment.activity, ContentType.Article, orderarticlesfragment.selectedArticleId);
        // Returning false reports the tap to the GestureDetector as not consumed.
        return false;
    }

    ArticleTapListener(OrderArticlesFragment orderarticlesfragment, HeaderBackListener headerbacklistener)
    {
        fragment = orderarticlesfragment;
    }
}
