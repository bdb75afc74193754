package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Moves the start slideshow on one page; the pager's listener sets the arrows.
 */
class RightButtonClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  RightButtonClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    holder.slideshowPager.setCurrentItem(holder.slideshowPager.getCurrentItem() + 1);
  }
}
