package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the shop from the holder when the shop bar button is tapped.
 */
class ShopBarButtonClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ShopBarButtonClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openContentFragment(this.holder);
  }
}
