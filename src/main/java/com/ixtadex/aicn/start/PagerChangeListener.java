/*
 * Keeps the start slideshow's arrow buttons in step with the pager. Each time a page is selected,
 * both arrows are first made visible. The left arrow is then hidden on the first page and the
 * right arrow on the last, so neither arrow points past an end.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;

/**
 * Hides the start slideshow's arrow buttons at either end of the slideshow.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
  final StartFragment startFragment;
  
  PagerChangeListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position) {
    ImageView leftButton = startFragment.rootLayout.findViewById(R.id.left_button);
    leftButton.setVisibility(View.VISIBLE);
    ImageView rightButton = startFragment.rootLayout.findViewById(R.id.right_button);
    rightButton.setVisibility(View.VISIBLE);
    
    if (position == 0)
      leftButton.setVisibility(View.INVISIBLE);
    // With three images the last index is 2. With a single image, position 0 matches both tests,
    // so both arrows are hidden.
    if (position == startFragment.slideshowImages.length - 1)
      rightButton.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}
