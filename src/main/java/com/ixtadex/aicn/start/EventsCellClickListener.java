/*
 * Handles a tap on an event cell. It flips the event's description between shown and gone, then
 * shows the event's banner, using the context, root layout and id that addEventCell captured when
 * it built the cell.
 */
package com.ixtadex.aicn.start;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtadex.aicn.MainActivity;

/**
 * Shows or hides an event's text and shows the event's banner.
 */
class EventsCellClickListener implements View.OnClickListener
{
  final Context activity;
  final RelativeLayout rootLayout;
  final TextView text;
  final int eventId;

  EventsCellClickListener(Context activity, RelativeLayout rootLayout, TextView text, int eventId)
  {
    this.activity = activity;
    this.rootLayout = rootLayout;
    this.text = text;
    this.eventId = eventId;
  }

  @Override
  public void onClick(View view)
  {
    this.text.setVisibility(this.text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    // The banner is requested on every tap, whether the text opens or closes.
    MainActivity.showBanner(this.activity, this.rootLayout, 2, this.eventId);
  }
}
