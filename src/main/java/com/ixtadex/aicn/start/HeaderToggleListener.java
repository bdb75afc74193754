package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Expands the header over the bottom bars, or collapses it to show them again.
 */
class HeaderToggleListener implements View.OnClickListener {
  final StartFragment holder;
  final LinearLayout bottomLayout;
  
  HeaderToggleListener(StartFragment startFragment, LinearLayout bottomLayout) {
    this.holder = startFragment;
    this.bottomLayout = bottomLayout;
  }
  
  @Override
  public void onClick(View view) {
    holder.headerExpanded = !holder.headerExpanded;
    bottomLayout.setVisibility(holder.headerExpanded ? View.GONE : View.VISIBLE);
  }
}
