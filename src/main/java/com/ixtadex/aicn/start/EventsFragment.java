/*
 * Builds the week screen of the events section. onCreateView inflates the layout, sets up the
 * shared header and tabs, and calls loadEvents, which walks seven days from today plus dayOffset
 * and adds a day header and a cell for each repository event on that day. The arrow listeners
 * change dayOffset and call loadEvents again with clearing. An event with tickets gets a reserve
 * button that opens showReservePopup; showReservationDone then offers a share and refetches the
 * contents so the list is rebuilt. activity and rootLayout are set in onCreateView and must exist
 * before the other methods run.
 */
package com.ixtadex.aicn.start;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.Classes.Ticket;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The events of one week, grouped by day, with their reservation popup and the share offer.
 */
public class EventsFragment extends BaseFragment
{
  /**
   * Set in onCreateView; translations, dialogs and the static helpers' lookups all go through it,
   * so they need the view created first.
   */
  FragmentActivity activity;
  /**
   * Days from today where the shown week begins; the next-week listener adds seven, and a new
   * instance starts at 0, which is today.
   */
  int dayOffset;
  RelativeLayout rootLayout;
  PopupWindow reservePopup;
  /**
   * At most one progress dialog is held; setProgressDialog dismisses the old one before storing a
   * new one.
   */
  private ProgressDialog progressDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = getActivity();
    rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_events, container, false);

    setupScreen(this, rootLayout);

    TextView header = rootLayout.findViewById(R.id.events_header_text);
    LinearLayout list = rootLayout.findViewById(R.id.events_list);
    Button weekButton = rootLayout.findViewById(R.id.events_button_week);
    Button listButton = rootLayout.findViewById(R.id.events_button_list);
    // This is the week screen, so its own tab is disabled and only the list tab leads elsewhere.
    weekButton.setEnabled(false);
    weekButton.setOnClickListener(new EventsWeekTabClickListener(this, listButton, weekButton, header, list));
    listButton.setOnClickListener(new EventsListTabClickListener(this, weekButton, listButton));

    // Both arrows pass reload true, so the list is cleared before the new week is added; the page
    // passed is 0.
    rootLayout.findViewById(R.id.events_week_previous).setOnClickListener(new PreviousWeekClickListener(this, list, 0, true));
    rootLayout.findViewById(R.id.events_week_next).setOnClickListener(new NextWeekClickListener(this, list, 0, true));

    loadEvents(list, this.dayOffset, 0, false);
    return rootLayout;
  }

  /**
   * Fills the list with the events from dayOffset days after today up to a week later, a header
   * above each day; reload clears the list first.
   */
  void loadEvents(ViewGroup container, int dayOffset, int page, boolean reload)
  {
    if (reload)
      container.removeAllViews();

    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_YEAR, dayOffset);
    SimpleDateFormat storedDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat weekFormat = new SimpleDateFormat("d MMM");
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM");

    String weekText = weekFormat.format(day.getTime());
    Object[] events = Repository.getEvents(this.activity);
    LayoutInflater inflater = LayoutInflater.from(this.activity);

    // Each of the seven days scans every event, so events within a day keep the repository's
    // order.
    for (int i = 0; i < 7; i++) {
      String date = storedDateFormat.format(day.getTime());
      // Makes the day header appear once, above the first matching event, and not at all for a day
      // without events.
      boolean first = true;

      for (int j = 0; j < events.length; j++) {
        Object[] event = (Object[])events[j];
        String eventDate = (String)event[4];
        // Index 4 holds the start stamp; matching on its yyyy-MM-dd prefix assigns the event to
        // this day.
        if (!eventDate.startsWith(date))
          continue;

        if (first) {
          TextView dayHeader = (TextView)inflater.inflate(R.layout.events_day_header, container, false);
          dayHeader.setText(dayFormat.format(day.getTime()));
          container.addView(dayHeader);
          first = false;
        }
        String endDate = (String)event[7];
        // substring(11) drops the ten date characters and one separator, leaving the time, so a
        // stamp of the form yyyy-MM-dd HH:mm gives HH:mm. With a non-empty end stamp at index 7,
        // the text becomes start - end.
        View cell = addEventCell(this.activity, rootLayout, container, event, eventDate.substring(11) + (endDate.isEmpty() ? "" : " - " + endDate.substring(11)));

        Button reserve = cell.findViewById(R.id.events_cell_reserve);
        // The reserve button shows only when the event has at least one ticket kind; otherwise it
        // is gone from the cell.
        if (Repository.getTickets(this.activity, (Integer)event[0]).length > 0) {
          reserve.setText(getLocalizedString(this, "events_button_reserve"));
          reserve.setOnClickListener(new ReserveClickListener(this, event));
        } else {
          reserve.setVisibility(View.GONE);
        }
      }
      // Stopping the move at the seventh day leaves day on the last shown day. A week starting on
      // the 3rd of a month is therefore labelled 3 to 9, not 3 to 10.
      if (i < 6)
        day.add(Calendar.DAY_OF_YEAR, 1);
    }
    ((TextView)rootLayout.findViewById(R.id.events_week_text)).setText(weekText + " - " + weekFormat.format(day.getTime()));
  }

  /**
   * Opens the popup with a count for each ticket kind of the event, a name and a place number.
   */
  void showReservePopup(Object[] event)
  {
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    View popupView = inflater.inflate(R.layout.events_reserve_popup, null);
    ((TextView)popupView.findViewById(R.id.events_reserve_title)).setText((String)event[1]);

    Ticket[] tickets = Repository.getTickets(this.activity, (Integer)event[0]);
    LinearLayout ticketList = popupView.findViewById(R.id.events_reserve_tickets);
    // Adds one cell per ticket kind, labelled with its name and its price to two decimals, so a
    // price of 12.5 shows as 12.50 after the euro sign.
    for (int i = 0; i < tickets.length; i++) {
      View ticketCell = inflater.inflate(R.layout.events_ticket_cell, ticketList, false);
      ((TextView)ticketCell.findViewById(R.id.events_ticket_name)).setText(String.format("%s  € %.2f", tickets[i].name, tickets[i].price));
      ticketList.addView(ticketCell);
    }

    EditText name = popupView.findViewById(R.id.events_reserve_name);
    name.setHint(getLocalizedString(this, "inputs_label_name"));
    EditText placenr = popupView.findViewById(R.id.events_reserve_placenr);
    placenr.setHint(getLocalizedString(this, "inputs_label_placenr"));

    // Full-screen and focusable, so the name and place fields can take keyboard input while the
    // popup is open.
    reservePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    Button cancel = popupView.findViewById(R.id.events_reserve_cancel);
    cancel.setText(getLocalizedString(this, "global_button_back"));
    cancel.setOnClickListener(new ReserveCancelClickListener(reservePopup));
    Button confirm = popupView.findViewById(R.id.events_reserve_confirm);
    confirm.setText(getLocalizedString(this, "events_button_reserve"));
    // Confirm is handed the popup, the event, the tickets and the views that hold the counts, the
    // name and the place number.
    confirm.setOnClickListener(new ReserveConfirmClickListener(this, reservePopup, event, tickets, ticketList, name, placenr));

    reservePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
  }

  /**
   * The section's background, drawer entry, header title, header back and tab texts, shared with
   * EventListFragment.
   */
  static void setupScreen(BaseFragment fragment, RelativeLayout rootLayout)
  {
    FragmentActivity activity = fragment.getActivity();
    MainActivity.setBackgroundImage(activity, rootLayout, MenuSection.Events);

    String title = Repository.getSectionTitle(activity, MenuSection.Events);
    // A missing or empty section title falls back to the translated category name.
    if ((title == null) || (title.isEmpty()))
      title = Repository.getTranslation(activity, "category_events");
    MainActivity.updateDrawerList(activity, title);
    ((TextView)rootLayout.findViewById(R.id.events_header_text)).setText(title);
    rootLayout.findViewById(R.id.header_back).setOnClickListener(new HeaderBackClickListener(fragment));

    ((Button)rootLayout.findViewById(R.id.events_button_week)).setText(Repository.getTranslation(activity, "events_button_week"));
    ((Button)rootLayout.findViewById(R.id.events_button_list)).setText(Repository.getTranslation(activity, "events_button_list"));
  }

  /**
   * Adds one event's cell: title, time, location and spots left; its image opens the slideshow
   * and a tap shows its text and banner.
   */
  static View addEventCell(FragmentActivity activity, RelativeLayout rootLayout, ViewGroup container, Object[] event, String time)
  {
    View cell = LayoutInflater.from(activity).inflate(R.layout.events_cell, container, false);
    ((TextView)cell.findViewById(R.id.events_cell_title)).setText((String)event[1]);
    ((TextView)cell.findViewById(R.id.events_cell_time)).setText(time);
    ((TextView)cell.findViewById(R.id.events_cell_location)).setText((String)event[3]);
    ((TextView)cell.findViewById(R.id.events_cell_spots)).setText(event[5] + " " + Repository.getTranslation(activity, "events_label_spotsleft"));
    TextView text = cell.findViewById(R.id.events_cell_text);
    text.setText((String)event[2]);
    cell.setOnClickListener(new EventsCellClickListener(activity, rootLayout, text, (Integer)event[0]));

    String[] images = Repository.getEventImages(activity, (Integer)event[0]);
    ImageView image = cell.findViewById(R.id.events_cell_image);
    // Only the first image is shown in the cell, and a tap on it opens the event's slideshow; with
    // no images the image view is hidden.
    if (images.length > 0) {
      ImageLoader.loadImage(activity, image, images[0]);
      image.setOnClickListener(new EventsImageClickListener(activity, (Integer)event[0]));
    } else {
      image.setVisibility(View.GONE);
    }
    container.addView(cell);
    return cell;
  }

  static void setProgressDialog(EventsFragment fragment, ProgressDialog dialog)
  {
    // Dismissing first keeps a replaced dialog from staying on screen; passing null just closes
    // the current one.
    if (fragment.progressDialog != null)
      fragment.progressDialog.dismiss();
    fragment.progressDialog = dialog;
  }

  static String getLocalizedString(EventsFragment fragment, String key)
  {
    return Repository.getTranslation(fragment.activity, key);
  }

  /**
   * Confirms a finished reservation, offers to share it and reloads the week with the
   * backoffice's spots.
   */
  static void showReservationDone(EventsFragment fragment, String date, String time, String location, String title)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
    builder.setTitle(title);
    builder.setMessage(getLocalizedString(fragment, "events_alert_body_reserved") + "\n" + date + " " + time + "\n" + location);
    builder.setPositiveButton(getLocalizedString(fragment, "events_button_share"), new ShareDialogClickListener(fragment, title, date + " " + time, location));
    builder.setNegativeButton(getLocalizedString(fragment, "global_button_ok"), null);
    builder.show();

    // The refetch starts while the alert is showing, so the list's spots update once the reply
    // arrives.
    EventsReloadCallback.reload(fragment);
  }

  static void shareEvent(EventsFragment fragment, Bundle params)
  {
    // Opens the Facebook feed dialog with the active session and the given parameters; its result
    // goes to PostRequestCallback.
    new WebDialog.FeedDialogBuilder(fragment.activity, Session.getActiveSession(), params)
      .setOnCompleteListener(new PostRequestCallback(fragment)).build().show();
  }

  public static EventsFragment newInstance()
  {
    return new EventsFragment();
  }
}
