package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the shop from the holder when the shop bar button is tapped.
 */
class ShopBarButtonClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  ShopBarButtonClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openContentFragment(this.holder);
  }
}
