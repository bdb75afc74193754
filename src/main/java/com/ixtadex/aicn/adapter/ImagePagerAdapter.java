/*
 * Supplies ViewPager pages built in code: one ImageView per URL, added to the container in
 * instantiateItem and removed in destroyItem. Loading is asynchronous, so a page shows empty until
 * its bitmap arrives.
 */
package com.ixtadex.aicn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtadex.aicn.Classes.ImageLoader;

/**
 * Pages of a slideshow: one image a page, loaded from its URL.
 */
public class ImagePagerAdapter extends PagerAdapter {
    final FragmentActivity activity;
    final String[] imageUrls;

    public ImagePagerAdapter(FragmentActivity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // matches page to view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or empty URL leaves the page blank.
        ImageLoader.loadImage(activity, imageView, imageUrls[position]);

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager expects the page's view to be removed here; otherwise discarded pages would
        // stay in the container.
        container.removeView((View) object);
    }
}
