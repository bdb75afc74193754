package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the Variable section's page when the action bar text is tapped.
 */
class ActionBarTextClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  ActionBarTextClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    // The action bar button does the same, so both open the same page.
    StartFragment.openVariablePage(this.startFragment);
  }
}
