/*
 * Keeps the slideshow arrow buttons in step with the pager position. Each time a page is selected,
 * it shows both arrows and then hides the one that has nowhere further to go.
 */
package com.ixtadex.aicn.start;

import android.util.Log;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;

class SlideshowPageListener implements ViewPager.OnPageChangeListener {
  final String[] images;
  
  SlideshowPageListener(ActivityPagerFragment activityPagerFragment, String[] arrayOfString) {
    this.fragment = activityPagerFragment;
    this.images = arrayOfString;
  }
  
  final ActivityPagerFragment fragment;
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  // Hides the arrow buttons at either end of the slideshow
  @Override
  public void onPageSelected(int position) { Log.d("YOUR-TAG-NAME", "id currPos: " + fragment.pager.getCurrentItem());
    
    ImageView leftButton = (ImageView)fragment.rootView.findViewById(R.id.left_button);
    // Both arrows are made visible first, so leaving an end page restores the arrow that was
    // hidden there.
    leftButton.setVisibility(0);
    ImageView rightButton = (ImageView)fragment.rootView.findViewById(R.id.right_button);
    rightButton.setVisibility(0);
    
    if (fragment.pager.getCurrentItem() == 0) {
      leftButton.setVisibility(4);
    }
    // The last index is images.length - 1, so with 5 images the right arrow hides on page 4. With
    // a single image both arrows hide.
    if (images.length - 1 == fragment.pager.getCurrentItem())
      rightButton.setVisibility(4);
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}
