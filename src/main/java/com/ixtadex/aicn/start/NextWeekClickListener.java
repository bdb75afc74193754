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
  
  NextWeekClickListener(EventsFragment eventsFragment, ViewGroup viewGroup, int i, boolean b)
  {
    this.fragment = eventsFragment;
    this.container = viewGroup;
    this.page = i;
    this.reload = b;
  }
  
  @Override
  public void onClick(View v)
  {
    this.fragment.weekOffset += 7;
    this.fragment.loadEvents(this.container, this.fragment.weekOffset, this.page, this.reload);
  }
}
