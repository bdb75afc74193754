package com.ixtadex.aicn.start;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

/**
 * Switches the app language to code 1 after showing the loading mask.
 */
class NlFlagClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  NlFlagClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    MainActivity.showLoadingMask(this.holder.hostActivity, this.holder.hostActivity);
    MainActivity.changeLanguage(this.holder.hostActivity, this.holder.hostActivity, 1);
  }
}
