/*
 * Switches the events screen back to week mode without changing fragments. It toggles the tab
 * buttons, refreshes the header from the Events section title, and reloads events into the given
 * container for the fragment's current week.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

class EventsWeekTabClickListener implements View.OnClickListener {
  final EventsFragment fragment;
  final Button enabledButton;
  final Button disabledButton;
  final TextView headerText;
  final ViewGroup container;
  
  EventsWeekTabClickListener(EventsFragment eventsFragment, Button enabledButton, Button disabledButton, TextView headerText, ViewGroup container) {
    this.fragment = eventsFragment;
    this.enabledButton = enabledButton;
    this.disabledButton = disabledButton;
    this.headerText = headerText;
    this.container = container;
  }
  
  @Override
  public void onClick(View v)
  {
    this.enabledButton.setEnabled(true);
    this.disabledButton.setEnabled(false);
    
    // The header view is optional. A null view or an empty title leaves the header text unchanged.
    if (this.headerText != null) {
      String header = Repository.getSectionTitle(this.fragment.activity, MenuSection.Events);
      
      if ((header != null) && (!header.isEmpty()))
        this.headerText.setText(header);
    }
    // Reloads from page 0 with reload set, keeping the dayOffset already stored on the fragment.
    this.fragment.loadEvents(this.container, this.fragment.dayOffset, 0, true);
  }
}
