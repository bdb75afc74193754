/*
 * Ties one event row to the fragment's reservation popup: a tap passes that event's row array, as
 * given, to showReservePopup.
 */
package com.ixtadex.aicn.start;

import android.view.View;

/**
 * An event's reserve button: opens the reservation popup.
 */
class ReserveClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final Object[] event;

  ReserveClickListener(EventsFragment fragment, Object[] event)
  {
    this.fragment = fragment;
    this.event = event;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.showReservePopup(this.event);
  }
}
