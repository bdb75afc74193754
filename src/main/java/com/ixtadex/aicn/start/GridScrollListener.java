package com.ixtadex.aicn.start;

import android.widget.AbsListView;

/**
 * The start grid scrolls on its own; the header and slideshow stay as they are.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
  final StartFragment startFragment;
  
  GridScrollListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
