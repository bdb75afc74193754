package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the shop from the start screen when the shop bar text is tapped.
 */
class ShopBarTextClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  ShopBarTextClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openContentFragment(this.startFragment);
  }
}
