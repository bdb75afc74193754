package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the services screen from the startFragment when the service bar text is tapped.
 */
class ServiceBarTextClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  ServiceBarTextClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    StartFragment.openPlanActivity(this.startFragment);
  }
}
