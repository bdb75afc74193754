package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the Variable section's page when the action bar button is tapped.
 */
class ActionBarButtonClickListener implements View.OnClickListener {
  final EventCellHolder holder;
  
  ActionBarButtonClickListener(EventCellHolder eventCellHolder) { this.holder = eventCellHolder; }
  
  @Override
  public void onClick(View view) {
    EventCellHolder.openVariablePage(this.holder);
  }
}
