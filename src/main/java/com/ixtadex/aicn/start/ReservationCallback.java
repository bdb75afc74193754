/*
 * Collects the web service replies for an event reservation that sends one request per ticket.
 * Failures and network errors close the progress dialog and show an alert. The final successful
 * reply dismisses the popup and shows the confirmation.
 */
package com.ixtadex.aicn.start;

import android.widget.PopupWindow;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.Classes.Ticket;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

class ReservationCallback
  implements ApiCallback
{
  final EventsFragment fragment;
  final Ticket[] tickets;
  final PopupWindow popup;
  final String[] reservation;
  final String eventTitle;
  /**
   * Counts replies received so far, starting at 1 so it can be compared directly with ticketCount.
   */
  int attempt;
  int ticketCount;
  
  ReservationCallback(EventsFragment eventsFragment, Ticket[] ticketArray, PopupWindow window, String[] rs, String title)
  {
    this.fragment = eventsFragment;
    this.tickets = ticketArray;
    this.popup = window;
    this.reservation = rs;
    this.eventTitle = title;

    this.attempt = 1;
    // Fixed when the callback is built, so the ticket array must already hold every ticket being
    // reserved.
    this.ticketCount = this.tickets.length;
  }
  
  @Override
  public void onFailure(String msg, String action)
  {
    EventsFragment.setProgressDialog(this.fragment, null);
    

    // This one server key is replaced by its localized text. Any other action string is shown as
    // the alert body unchanged.
    if (action.equalsIgnoreCase("events_alert_body_nospotsleft"))
    {
      action = EventsFragment.getLocalizedString(this.fragment, "events_alert_body_nospotsleft");
    }
    ImageLoader.showAlert(this.fragment.activity, 
      EventsFragment.getLocalizedString(this.fragment, "global_error"), action);
  }
  
  @Override
  public void onSuccess(String msg, JSONObject json)
  {
    String url;
    url = ApiClient.serviceUrl;
    // Replies for other operations are ignored. With 3 tickets, the first two replies raise
    // attempt to 2 and 3, and the third completes the reservation.
    if (msg.equals("MakeEventReservation")) {
      // One reply arrives per ticket; only the last one completes the reservation
      if (this.attempt == this.ticketCount) {
        EventsFragment.setProgressDialog(this.fragment, null);
        this.popup.dismiss();
        
        // Reservation elements 3, 4 and 5 and the event title are passed on for the confirmation,
        // so the array needs at least six entries.
        EventsFragment.showReservationDone(this.fragment, this.reservation[3], this.reservation[4], this.reservation[5], this.eventTitle);
      } else {
        this.attempt += 1;
      }
    }
  }
  
  @Override
  public void onNetworkError()
  {
    EventsFragment.setProgressDialog(this.fragment, null);
    ImageLoader.showAlert(this.fragment.activity, this.fragment.getResources().getString(R.string.alert_error_general_title), "Webservice error");
  }
}
