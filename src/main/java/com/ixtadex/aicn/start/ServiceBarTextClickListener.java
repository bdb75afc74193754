package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the services screen from the holder when the service bar text is tapped.
 */
class ServiceBarTextClickListener implements View.OnClickListener {
  final StartFragment holder;
  
  ServiceBarTextClickListener(StartFragment startFragment) { this.holder = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openPlanActivity(this.holder);
  }
}
