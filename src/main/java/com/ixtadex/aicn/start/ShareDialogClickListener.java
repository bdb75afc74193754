/*
 * Builds a Facebook post for a reserved event when the share dialog button is pressed. It composes
 * a localized description from the event's title, date and location plus the app name. It then
 * shares right away if a session is open, or logs in first and shares from FacebookLoginCallback.
 */
package com.ixtadex.aicn.start;

import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.Session;
import com.ixtadex.aicn.web.ApiClient;

class ShareDialogClickListener implements DialogInterface.OnClickListener
{
  final EventsFragment fragment;
  final String title;
  final String date;
  final String location;
  
  ShareDialogClickListener(EventsFragment eventsFragment, String title, String date, String location)
  {
    this.fragment = eventsFragment;
    this.title = title;
    this.date = date;
    this.location = location;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String ms = EventsFragment.getLocalizedString(this.fragment, "events_facebook_subscribedfor");
    ms += "\r\n" + ApiClient.appName + "\r\n";
    // The title, date and location each go on their own line. The line before them uses \r\n
    // breaks while these use \n.
    ms += String.format("%s\n%s\n%s", new Object[] { this.title, this.date, this.location });
    

    Bundle bundle = new Bundle();
    bundle.putString("name", EventsFragment.getLocalizedString(this.fragment, "events_facebook_title"));
    bundle.putString("description", ms);
    bundle.putString("link", ApiClient.appLink);
    // The picture key is only added when a picture URL is configured, so an empty value is never
    // sent.
    if (!ApiClient.appPicture.isEmpty()) {
      bundle.putString("picture", ApiClient.appPicture);
    }
    Session session = Session.getActiveSession();
    // Log in first when there is no open session; sharing follows in the callback
    if ((session == null) || (!session.isOpened())) {
      // The bundle goes to the login callback, which shares only after the session reports itself
      // opened.
      Session.openActiveSession(this.fragment.activity, true, new FacebookLoginCallback(this, bundle));
    } else {
      EventsFragment.shareEvent(this.fragment, bundle);
    }
  }
}
