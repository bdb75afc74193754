package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Expands the header over the bottom bars, or collapses it to show them again.
 */
class HeaderToggleListener implements View.OnClickListener {
  final StartFragment startFragment;
  final LinearLayout bottomLayout;
  
  HeaderToggleListener(StartFragment startFragment, LinearLayout bottomLayout) {
    this.startFragment = startFragment;
    this.bottomLayout = bottomLayout;
  }
  
  @Override
  public void onClick(View view) {
    // The flag flips first and the visibility follows its new value. GONE also frees the bars'
    // space for the header.
    startFragment.headerExpanded = !startFragment.headerExpanded;
    bottomLayout.setVisibility(startFragment.headerExpanded ? View.GONE : View.VISIBLE);
  }
}
