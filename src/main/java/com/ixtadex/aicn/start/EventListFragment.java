/*
 * Builds the list mode of the events screen on the shared events layout via
 * EventsFragment.setupScreen, hiding the week bar and disabling its own list tab. Events are read
 * from the repository. Each event whose stored start is today or later gets a cell from
 * EventsFragment.addEventCell, with a reformatted date and its reserve button hidden.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.data.Repository;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The list of all coming events; its week tab opens the week agenda.
 */
public class EventListFragment extends BaseFragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    FragmentActivity activity = getActivity();
    RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_events, container, false);

    EventsFragment.setupScreen(this, rootLayout);
    rootLayout.findViewById(R.id.events_week_bar).setVisibility(View.GONE);
    rootLayout.findViewById(R.id.events_button_week).setOnClickListener(new EventListWeekTabClickListener(this));
    // Disabled because it is the tab currently shown.
    rootLayout.findViewById(R.id.events_button_list).setEnabled(false);

    SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat whenFormat = new SimpleDateFormat("EEE d MMM HH:mm");
    // Keeps only the yyyy-MM-dd prefix of the current time.
    String today = storedFormat.format(new Date()).substring(0, 10);

    LinearLayout list = rootLayout.findViewById(R.id.events_list);
    Object[] events = Repository.getEvents(activity);
    for (int i = 0; i < events.length; i++) {
      Object[] event = (Object[])events[i];
      String date = (String)event[4];
      // Plain string comparison works because stored dates begin with the same zero-padded
      // yyyy-MM-dd prefix. An event at 09:30 today shares that prefix, is longer, and so compares
      // greater and stays; any earlier day compares less and is skipped.
      if (date.compareTo(today) < 0)
        continue;

      // The stored text is parsed back to a Date and shown in the EEE d MMM HH:mm pattern of the
      // default locale.
      View cell = EventsFragment.addEventCell(activity, rootLayout, list, event, whenFormat.format(storedFormat.parse(date, new ParsePosition(0))));
      cell.findViewById(R.id.events_cell_reserve).setVisibility(View.GONE);
    }
    return rootLayout;
  }

  public static EventListFragment newInstance()
  {
    return new EventListFragment();
  }
}
