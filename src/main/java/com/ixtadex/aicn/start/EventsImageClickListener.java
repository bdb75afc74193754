/*
 * Opens the slideshow of one event's images, using the context and event id that addEventCell
 * captured when it built the cell.
 */
package com.ixtadex.aicn.start;

import android.content.Context;
import android.view.View;

import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;

/**
 * Opens the slideshow of an event's images.
 */
class EventsImageClickListener implements View.OnClickListener
{
  final Context activity;
  final int eventId;

  EventsImageClickListener(Context activity, int eventId)
  {
    this.activity = activity;
    this.eventId = eventId;
  }

  @Override
  public void onClick(View view)
  {
    MainActivity.openSlideshow(this.activity, ContentType.Event, this.eventId);
  }
}
