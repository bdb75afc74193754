/*
 * Feeds every touch event to a gesture detector built over this same object. Only a single tap-up
 * opens the slideshow for the stored content type and id, and the event is still passed on so the
 * pager can swipe.
 */
package com.ixtadex.aicn.start;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;

/**
 * A tap on an image pager opens its images in the slideshow; swipes stay with the pager.
 */
class SlideshowTapListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
    final Context context;
    final ContentType type;
    final int id;
    final GestureDetectorCompat detector;

    SlideshowTapListener(Context context, ContentType type, int id)
    {
        this.context = context;
        this.type = type;
        this.id = id;
        this.detector = new GestureDetectorCompat(context, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        detector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own handling, such as the
        // pager's scrolling, still runs.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        MainActivity.openSlideshow(context, type, id);
        return true;
    }
}
