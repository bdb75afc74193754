/*
 * Click handler that asks the hosting MainActivity to restore its fragments; the cast throws
 * ClassCastException if the fragment's activity is another class.
 */
package com.ixtadex.aicn.order;

import android.view.View;

import com.ixtadex.aicn.MainActivity;

class MainActivityClickListener implements View.OnClickListener {
    final ContentFragment fragment;

    MainActivityClickListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
