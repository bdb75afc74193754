/*
 * Takes the events section from its list screen to its week screen in one animated transaction on
 * the main content frame.
 */
package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * The week tab of the events list: replaces the list with the week agenda.
 */
class EventListWeekTabClickListener implements View.OnClickListener
{
  final EventListFragment fragment;

  EventListWeekTabClickListener(EventListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    FragmentTransaction trans = this.fragment.getFragmentManager().beginTransaction();
    trans.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
    trans.remove(this.fragment);
    // A new instance starts with dayOffset 0, so the week shown begins today, whatever week was
    // seen before.
    trans.replace(R.id.activity_main_content_frame, EventsFragment.newInstance(), MainActivity.eventsFragmentTag);
    trans.commit();
  }
}
