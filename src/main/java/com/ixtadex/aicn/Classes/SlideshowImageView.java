/*
 * A plain ImageView subclass with the two constructors needed to create it in code and to inflate
 * it from layout XML; it adds no behaviour.
 */
package com.ixtadex.aicn.Classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SlideshowImageView extends ImageView {

    public SlideshowImageView(Context context) {
        super(context);
    }

    public SlideshowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
