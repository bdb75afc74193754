/*
 * Returns from the activity pager by asking the hosting MainActivity to restore its earlier
 * fragments.
 */
package com.ixtadex.aicn.start;

import android.util.Log;
import android.view.View;

import com.ixtadex.aicn.MainActivity;

class BackButtonClickListener implements View.OnClickListener {
  /**
   * The host activity is read from this fragment when the click happens, so the fragment must
   * still be attached.
   */
  final ActivityPagerFragment fragment;
  
  @Override
  public void onClick(View view)
  {
    Log.d("YOUR-TAG-NAME", "id ActivityFragment: ");
    

    ((MainActivity) this.fragment.getActivity()).restoreFragments();
  }
  
  BackButtonClickListener(ActivityPagerFragment activityPagerFragment) {
    this.fragment = activityPagerFragment;
  }
}
