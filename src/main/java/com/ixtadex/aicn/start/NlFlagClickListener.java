/*
 * On a tap, covers the start screen with the loading mask and then asks MainActivity to switch to
 * language 1, both through the host activity.
 */
package com.ixtadex.aicn.start;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

/**
 * Switches the app language to code 1 after showing the loading mask.
 */
class NlFlagClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  NlFlagClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    MainActivity.showLoadingMask(this.startFragment.hostActivity, this.startFragment.hostActivity);
    MainActivity.changeLanguage(this.startFragment.hostActivity, this.startFragment.hostActivity, 1);
  }
}
