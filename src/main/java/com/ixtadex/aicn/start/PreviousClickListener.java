/*
 * Moves the activity pager back by one page and keeps the arrow buttons in step with the new
 * position.
 */
package com.ixtadex.aicn.start;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Ixtadex.Ponderosa.R;

class PreviousClickListener implements View.OnClickListener {
  final ActivityPagerFragment fragment;
  
  PreviousClickListener(ActivityPagerFragment activityPagerFragment) {
    this.fragment = activityPagerFragment;
  }
  
  @Override
  public void onClick(View view) {
    int curr_pos = fragment.pager.getCurrentItem();
    Log.d("YOUR-TAG-NAME", "id getname: " + curr_pos);
    ImageView rightButton = (ImageView)fragment.rootView.findViewById(R.id.right_button);
    // The right arrow is made visible (0), since stepping back always leaves a page to the right.
    rightButton.setVisibility(0);
    fragment.pager.setCurrentItem(curr_pos - 1);
    
    // The position is read again after the move. Going from page 1 to 0 hides the left arrow as
    // invisible (4), which keeps its layout space.
    if (fragment.pager.getCurrentItem() == 0) {
      ImageView leftButton = (ImageView)fragment.rootView.findViewById(R.id.left_button);
      leftButton.setVisibility(4);
    }
  }
}
