/*
 * Moves the events view one week earlier and reloads it with the page and reload flag fixed at
 * construction.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.view.ViewGroup;

class PreviousWeekClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final ViewGroup container;
  final int page;
  final boolean reload;
  
  PreviousWeekClickListener(EventsFragment eventsFragment, ViewGroup container, int page, boolean reload)
  {
    this.fragment = eventsFragment;
    this.container = container;
    this.page = page;
    this.reload = reload;
  }
  
  @Override
  public void onClick(View v)
  {
    // dayOffset lives on the fragment, so repeated taps accumulate, for example 0, then -7, then
    // -14. Other listeners see the shifted week.
    this.fragment.dayOffset += -7;
    this.fragment.loadEvents(this.container, this.fragment.dayOffset, this.page, this.reload);
  }
}
