/*
 * Switches the events screen to list mode. It toggles the two tab buttons, then replaces the
 * current events fragment in the main content frame with a new event list fragment, using a fade
 * animation.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

/**
 * Enables the first button, disables the second and replaces this fragment with the event list.
 */
class EventsListTabClickListener implements View.OnClickListener
{
  final EventsFragment fragment;
  final Button enabledButton;
  final Button disabledButton;
  
  EventsListTabClickListener(EventsFragment eventsFragment, Button enabledButton, Button disabledButton)
  {
    this.fragment = eventsFragment;
    this.enabledButton = enabledButton;
    this.disabledButton = disabledButton;
  }
  
  @Override
  public void onClick(View arg0)
  {
    // Both enabled states are set explicitly, so the result does not depend on the buttons'
    // previous states.
    this.enabledButton.setEnabled(true);
    this.disabledButton.setEnabled(false);
    
    Fragment frag = this.fragment;
    FragmentTransaction trans = frag.getFragmentManager().beginTransaction();
    trans.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
    
    // Removal and replacement run in one transaction, and the event list is added under its tag so
    // MainActivity can find it later.
    trans.remove(frag);
    trans.replace(R.id.activity_main_content_frame, EventListFragment.newInstance(), MainActivity.eventsListFragmentTag);
    
    trans.commit();
  }
}
