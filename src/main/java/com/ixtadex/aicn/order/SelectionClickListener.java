/*
 * Click handler that passes args[0], cast to Integer, to ContentFragment.selectItem; any later
 * elements are ignored, and a non-Integer first element throws ClassCastException.
 */
package com.ixtadex.aicn.order;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final ContentFragment fragment;
    final Object[] args;

    SelectionClickListener(ContentFragment contentFragment, Object[] args) {
        this.fragment = contentFragment;
        this.args = args;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ContentFragment.selectItem(this.fragment, (Integer) this.args[0]);
    }
}
