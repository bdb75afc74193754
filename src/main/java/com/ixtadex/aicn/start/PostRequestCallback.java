/*
 * Receives the result of the Facebook share web dialog. It reads the returned post id when there
 * is no error and checks whether an error was a cancellation.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class PostRequestCallback implements WebDialog.OnCompleteListener
{
  PostRequestCallback(EventsFragment eventsFragment) {}
  
  @Override
  public void onComplete(Bundle bundle, FacebookException error)
  {
    if (error == null)
    {
      String id = bundle.getString("post_id");
    }
    else {
      if (error instanceof FacebookOperationCanceledException)
      {

      }
    }
  }
}
