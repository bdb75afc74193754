package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the plans screen from the holder when the service bar button is tapped.
 */
class ServiceBarButtonClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ServiceBarButtonClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openPlanActivity(this.holder);
  }
}
