package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the Variable section's page when the action bar text is tapped.
 */
class ActionBarTextClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ActionBarTextClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openVariablePage(this.holder);
  }
}
