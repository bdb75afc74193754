/*
 * Refetches the contents for the current language and, on success, saves them and rebuilds the
 * visible week at the fragment's current offset.
 */
package com.ixtadex.aicn.start;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

/**
 * Fetches the contents again after a reservation, so the week shows the spots left.
 */
class EventsReloadCallback implements ApiCallback
{
  final EventsFragment fragment;

  EventsReloadCallback(EventsFragment fragment)
  {
    this.fragment = fragment;
  }

  static void reload(EventsFragment fragment)
  {
    ApiClient client = new ApiClient(fragment.activity);
    client.setCallback(new EventsReloadCallback(fragment));
    client.fetchContents(AppSettings.getLanguageId(fragment.activity));
  }

  @Override
  public void onSuccess(String method, JSONObject reply)
  {
    Repository.saveContents(this.fragment.activity, reply);
    // The reply may arrive after the fragment has left the screen; then only the saved contents
    // change.
    if (this.fragment.isAdded())
      this.fragment.loadEvents(this.fragment.rootLayout.findViewById(R.id.events_list), this.fragment.dayOffset, 0, true);
  }

  /**
   * A failure leaves the list as it was, showing the spots from before the reservation.
   */
  @Override
  public void onFailure(String method, String message)
  {
  }

  @Override
  public void onNetworkError()
  {
  }
}
