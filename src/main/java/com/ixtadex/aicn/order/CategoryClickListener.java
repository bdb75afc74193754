/*
 * Click listener for one category button. It reads the Integer id from element 0 of the category
 * array, then replaces the categories fragment in the main content frame with
 * OrderArticlesFragment.newInstance for that id, under MainActivity.orderArticlesFragmentTag and
 * with fade animations.
 */
package com.ixtadex.aicn.order;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

class CategoryClickListener
    implements android.view.View.OnClickListener
{

    final CategoriesFragment fragment;
    final Object args[];

    @Override
    public void onClick(View view)
    {
        Integer integer = (Integer)args[0];
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        fragmenttransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmenttransaction.remove(fragment);
        fragmenttransaction.replace(R.id.activity_main_content_frame, OrderArticlesFragment.newInstance(integer), MainActivity.orderArticlesFragmentTag);
        fragmenttransaction.commit();
    }

    CategoryClickListener(CategoriesFragment categoriesfragment, Object category[])
    {
        fragment = categoriesfragment;
        args = category;
    }
}
