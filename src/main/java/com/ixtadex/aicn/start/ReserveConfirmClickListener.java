/*
 * Reads the count typed for each ticket kind in the popup. When at least one count is above zero,
 * it shows a progress dialog that cannot be cancelled. It then posts one reservation request per
 * chosen kind through a single ApiClient. All of those requests share one ReservationCallback,
 * which gets the chosen tickets, the popup and a summary array of the reservation, so every reply
 * lands there on the main thread.
 */
package com.ixtadex.aicn.start;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.Ticket;
import com.ixtadex.aicn.web.ApiClient;

import java.util.ArrayList;

/**
 * Sends one reservation request for each ticket kind with a count, under a progress dialog.
 */
class ReserveConfirmClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final PopupWindow popup;
  final Object[] event;
  final Ticket[] tickets;
  final LinearLayout ticketList;
  final EditText nameInput;
  final EditText placenrInput;

  ReserveConfirmClickListener(EventsFragment fragment, PopupWindow popup, Object[] event, Ticket[] tickets, LinearLayout ticketList, EditText nameInput, EditText placenrInput)
  {
    this.fragment = fragment;
    this.popup = popup;
    this.event = event;
    this.tickets = tickets;
    this.ticketList = ticketList;
    this.nameInput = nameInput;
    this.placenrInput = placenrInput;
  }

  @Override
  public void onClick(View view)
  {
    ArrayList<Ticket> chosen = new ArrayList<Ticket>();
    for (int i = 0; i < this.tickets.length; i++) {
      // Assumes the ticket list holds one child view per ticket, in the same order as tickets:
      // child i's count field is read for tickets[i].
      String count = ((EditText)this.ticketList.getChildAt(i).findViewById(R.id.events_ticket_count)).getText().toString();
      // An empty field counts as 0. The count is stored on the Ticket itself, so it travels with
      // the chosen array to the callback.
      this.tickets[i].count = count.isEmpty() ? 0 : Integer.parseInt(count);
      if (this.tickets[i].count > 0)
        chosen.add(this.tickets[i]);
    }
    // Without a count there is nothing to reserve, and no reply would ever close the popup.
    if (chosen.isEmpty())
      return;

    int eventId = (Integer)this.event[0];
    String date = (String)this.event[4];
    String name = this.nameInput.getText().toString();
    String placenr = this.placenrInput.getText().toString();
    // The event's date string is split at fixed positions: the first ten characters form one
    // entry, and the text from index 11 on forms the next, skipping the character at index 10.
    String[] reservation = { String.valueOf(eventId), name, placenr, date.substring(0, 10), date.substring(11), (String)this.event[3] };

    ProgressDialog dialog = new ProgressDialog(this.fragment.activity);
    dialog.setMessage(EventsFragment.getLocalizedString(this.fragment, "global_label_loading"));
    dialog.setCancelable(false);
    dialog.show();
    // Registered with the fragment, because this listener keeps no reference to the dialog once
    // onClick returns.
    EventsFragment.setProgressDialog(this.fragment, dialog);

    ApiClient client = new ApiClient(this.fragment.activity);
    client.setCallback(new ReservationCallback(this.fragment, chosen.toArray(new Ticket[0]), this.popup, reservation, (String)this.event[1]));
    // Each makeReservation call starts its own thread, so with two chosen kinds two requests run
    // at once and their replies can arrive in either order.
    for (Ticket ticket : chosen)
      client.makeReservation(eventId, ticket.id, ticket.count, name, placenr);
  }
}
