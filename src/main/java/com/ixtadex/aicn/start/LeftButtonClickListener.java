package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Moves the start slideshow back one page; the pager's listener sets the arrows.
 */
class LeftButtonClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  LeftButtonClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    // ViewPager keeps the item in range, so a tap on the first page stays there.
    startFragment.slideshowPager.setCurrentItem(startFragment.slideshowPager.getCurrentItem() - 1);
  }
}
