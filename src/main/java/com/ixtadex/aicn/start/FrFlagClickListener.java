/*
 * Handles the French flag tap on the start screen: it shows the loading mask, then requests
 * language code 4 through MainActivity.
 */
package com.ixtadex.aicn.start;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

class FrFlagClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  FrFlagClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    MainActivity.showLoadingMask(this.startFragment.hostActivity, this.startFragment.hostActivity);
    MainActivity.changeLanguage(this.startFragment.hostActivity, this.startFragment.hostActivity, 4);
  }
}
