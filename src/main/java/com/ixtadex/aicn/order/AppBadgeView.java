package com.ixtadex.aicn.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A badge with a short text; making one adds it to the given container, in its top right corner.
 */
public class AppBadgeView extends TextView {

    public AppBadgeView(Context context, String text, RelativeLayout container, boolean small) {
        super(context);

        setText(text);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setGravity(Gravity.CENTER);
        // Text sizes are in sp, but the padding below is in raw pixels, so it doesn't scale with
        // screen density.
        setTextSize(small ? 10 : 14);
        setPadding(8, 2, 8, 2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The constructor adds the badge itself, so callers must not add the new view to another
        // parent.
        container.addView(this, params);
    }
}
