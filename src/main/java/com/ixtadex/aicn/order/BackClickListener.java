/*
 * Click listener for the header back area of the categories screen; it casts the fragment's host
 * activity to MainActivity and asks it to restore its fragments.
 */
package com.ixtadex.aicn.order;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final CategoriesFragment fragment;

    @Override
    public void onClick(View view)
    {
        ((MainActivity)fragment.getActivity()).restoreFragments();
    }

    BackClickListener(CategoriesFragment categoriesfragment)
    {
        fragment = categoriesfragment;
    }
}
