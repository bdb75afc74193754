package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.Button;

/**
 * The image of a sub-level cell does what the cell's button does.
 */
class SlideshowClickListener implements View.OnClickListener
{
    final Button button;

    SlideshowClickListener(ActivitiesFragment fragment, Object[] activity, Button button)
    {
        this.button = button;
    }

    @Override
    public void onClick(View view)
    {
        // performClick runs the button's own listener, so the image acts exactly as the button
        // does.
        button.performClick();
    }
}
