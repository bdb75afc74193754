package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the shop from the holder when the shop bar text is tapped.
 */
class ShopBarTextClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  ShopBarTextClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openContentFragment(this.holder);
  }
}
