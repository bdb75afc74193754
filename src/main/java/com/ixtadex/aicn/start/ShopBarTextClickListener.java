package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the shop from the holder when the shop bar text is tapped.
 */
class ShopBarTextClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ShopBarTextClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openContentFragment(this.holder);
  }
}
