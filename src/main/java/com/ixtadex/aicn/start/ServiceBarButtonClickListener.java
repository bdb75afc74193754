package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the plans screen from the holder when the service bar button is tapped.
 */
class ServiceBarButtonClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  ServiceBarButtonClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openPlanActivity(this.holder);
  }
}
