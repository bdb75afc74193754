package com.ixtadex.aicn.start;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the event list on one week and reloads it with the stored page and reload flag.
 */
class NextWeekClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final ViewGroup container;
  final int page;
  final boolean reload;
  
  NextWeekClickListener(EventsFragment eventsFragment, ViewGroup container, int page, boolean reload)
  {
    this.fragment = eventsFragment;
    this.container = container;
    this.page = page;
    this.reload = reload;
  }
  
  @Override
  public void onClick(View v)
  {
    // The offset is kept on the fragment, so later reloads stay on the new week: 0 becomes 7, then
    // 14.
    this.fragment.dayOffset += 7;
    this.fragment.loadEvents(this.container, this.fragment.dayOffset, this.page, this.reload);
  }
}
