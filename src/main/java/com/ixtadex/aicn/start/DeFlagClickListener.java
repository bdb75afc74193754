package com.ixtadex.aicn.start;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

/**
 * Switches the app language to code 3 after showing the loading mask.
 */
class DeFlagClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  DeFlagClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    // The mask goes up first so the screen stays covered while the language changes.
    MainActivity.showLoadingMask(this.holder.hostActivity, this.holder.hostActivity);
    MainActivity.changeLanguage(this.holder.hostActivity, this.holder.hostActivity, 3);
  }
}
