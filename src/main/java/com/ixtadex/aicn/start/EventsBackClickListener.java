package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixtadex.aicn.MainActivity;

/**
 * The header back of the event screens: returns to the screen MainActivity restores.
 */
class EventsBackClickListener implements View.OnClickListener
{
  final Fragment fragment;

  EventsBackClickListener(Fragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    ((MainActivity) this.fragment.getActivity()).restoreFragments();
  }
}
