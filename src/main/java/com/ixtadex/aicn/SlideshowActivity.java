/*
 * Shows the images for one piece of content, chosen by the static slideshowType and slideshowId,
 * which callers set before starting the activity. The type picks the Repository lookup; for
 * Welcome the id is not passed. Each image gets its own inflated cell, whose image view is filled
 * by ImageLoader. The activity closes itself when the container is missing, the type matches none
 * of the six handled values (including null), or no images are found.
 */
package com.ixtadex.aicn;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.SlideshowImageView;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;

public class SlideshowActivity extends Activity {
    /**
     * Static, so the value stays set between launches; a later start without setting it reuses the
     * previous slideshow's type.
     */
    public static ContentType slideshowType;
    public static int slideshowId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_slideshow);

        LinearLayout container = findViewById(R.id.activity_slideshow_layout);
        if (container == null) {
            finish();
            return;
        }

        // Fetch all images, depending on type
        String[] slideshowImages;

        if (slideshowType == ContentType.Welcome) {
            slideshowImages = Repository.getWelcomeImages(this);
        }
        else if (slideshowType == ContentType.Destination) {
            // The same slideshowId is read by every type except Welcome.
            slideshowImages = Repository.getDestinationImages(this, slideshowId);
        }
        else if (slideshowType == ContentType.Facility) {
            slideshowImages = Repository.getFacilityImages(this, slideshowId);
        }
        else if (slideshowType == ContentType.Activity) {
            slideshowImages = Repository.getActivityImages(this, slideshowId);
        }
        else if (slideshowType == ContentType.Article){
            slideshowImages = Repository.getArticleImages(this, slideshowId);
        }
        else if (slideshowType ==ContentType.Event){
            slideshowImages = Repository.getEventImages(this, slideshowId);
        }
        else {
            finish();
            return;
        }

        if (slideshowImages != null && slideshowImages.length > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < slideshowImages.length; i++) {
                // Inflated with attachToRoot false so the cell gets the container's layout
                // parameters, then added explicitly below.
                View cell = inflater.inflate(R.layout.slideshow_cell, container, false);
                SlideshowImageView imageView = cell.findViewById(R.id.slideshow_cell_image);
                ImageLoader.loadImage(this, imageView, slideshowImages[i]);

                container.addView(cell);
            }
        }
        else {
            // A null or empty image list closes the activity rather than showing an empty screen.
            finish();
        }
    }
}
