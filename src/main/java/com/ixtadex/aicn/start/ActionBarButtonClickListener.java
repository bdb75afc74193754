package com.ixtadex.aicn.start;

import android.view.View;

/**
 * Opens the Variable section's page when the action bar button is tapped.
 */
class ActionBarButtonClickListener implements View.OnClickListener {
  final StartFragment startFragment;
  
  ActionBarButtonClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onClick(View view) {
    // The action bar text does the same, so both open the same page.
    StartFragment.openVariablePage(this.startFragment);
  }
}
