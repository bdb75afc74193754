/*
 * Moves the fragment's slideshow pager forward one page on each click, shows the left arrow, and
 * hides the right arrow once the pager stands on the last of the given images.
 */
package com.ixtadex.aicn.start;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Ixtadex.Ponderosa.R;

class NextPageClickListener implements android.view.View.OnClickListener
{
    final ActivityPagerFragment fragment;
    final String[] images;

    NextPageClickListener(ActivityPagerFragment actibityFragment, String[] slideshowImages)
    {
        this.fragment = actibityFragment;
        this.images = slideshowImages;
    }

    @Override
    public void onClick(android.view.View paramView)
    {
        int name = this.fragment.pager.getCurrentItem();

        Log.d("YOUR-TAG-NAME", "id getname: " + name);

        ImageView leftButton = (ImageView)this.fragment.rootView.findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);

        this.fragment.pager.setCurrentItem(name + 1);

        // The pager is read again after the move. With 4 images, stepping from 2 to 3 matches 4 -
        // 1 and hides the right arrow.
        if (images.length - 1 == this.fragment.pager.getCurrentItem())
        {
            ImageView buttonRight = (ImageView)this.fragment.rootView.findViewById(R.id.right_button);

            buttonRight.setVisibility(View.INVISIBLE);
        }
    }
}
