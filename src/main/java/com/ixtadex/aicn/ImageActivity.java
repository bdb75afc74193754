/*
 * Shows the image named by the static imageUrl on a full screen without a title. The value NoImage
 * shows the empty drawable instead of loading anything.
 */
package com.ixtadex.aicn;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;

public class ImageActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);
		
		ImageView imageView = (ImageView)findViewById(R.id.theimageview);
		if (imageUrl.equals("NoImage") == true)
		{
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty));
			return;
		}
		
		// Load the image into the ImageView
		ImageLoader.loadImage(this, imageView, imageUrl);
	}

    /**
     * Shared by all instances and read in onCreate, so callers must set it before starting the
     * activity; a null value would throw there.
     */
    public static String imageUrl = "";
}
