package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the services screen from the holder when the service bar text is tapped.
 */
class ServiceBarTextClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ServiceBarTextClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openPlanActivity(this.holder);
  }
}
