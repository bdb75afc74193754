/*
 * Waits for a Facebook login started by ShareDialogClickListener and shares the prepared event
 * bundle once the session is open.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookLoginCallback implements Session.StatusCallback
{
  final ShareDialogClickListener listener;
  final Bundle bundle;
  
  FacebookLoginCallback(ShareDialogClickListener listener, Bundle bundle) {
    this.listener = listener;
    this.bundle = bundle;
  }
  
  @Override
  public void call(Session session, SessionState state, Exception exception)
  {
    // Every other state, including failures reported through exception, ends without sharing or
    // notifying the user.
    if (state.isOpened()) {
      EventsFragment.shareEvent(this.listener.fragment, this.bundle);
    }
    
  }
}
