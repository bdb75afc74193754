package com.ixtadex.aicn.start;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the event list back one week and reloads it with the stored page and reload flag.
 */
class PreviousWeekClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final ViewGroup container;
  final int page;
  final boolean reload;
  
  PreviousWeekClickListener(EventsFragment eventsFragment, ViewGroup viewGroup, int i, boolean b)
  {
    this.fragment = eventsFragment;
    this.container = viewGroup;
    this.page = i;
    this.reload = b;
  }
  
  @Override
  public void onClick(View v)
  {
    // A week is 7 days, so an offset of 0 becomes -7 and then -14.
    this.fragment.weekOffset += -7;
    this.fragment.loadEvents(this.container, this.fragment.weekOffset, this.page, this.reload);
  }
}
