package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the plans screen from the start screen when the service bar button is tapped.
 */
class ServiceBarButtonClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  ServiceBarButtonClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    // All the work is in StartFragment.openPlanActivity; this only forwards the tap.
    StartFragment.openPlanActivity(this.startFragment);
  }
}
