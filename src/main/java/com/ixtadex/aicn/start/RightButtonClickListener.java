package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Moves the start slideshow on one page; the pager's listener sets the arrows.
 */
class RightButtonClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  RightButtonClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    holder.slideshowPager.setCurrentItem(holder.slideshowPager.getCurrentItem() + 1);
  }
}
