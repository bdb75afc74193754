/*
 * Behaves exactly like SelectionClickListener: each click reads args[0] as an Integer and hands it
 * to ContentFragment.selectItem, ignoring any further elements.
 */
package com.ixtadex.aicn.order;

import android.view.View;

class ShopButtonClickListener implements View.OnClickListener {
    final ContentFragment fragment;
    final Object[] args;

    ShopButtonClickListener(ContentFragment contentFragment, Object[] args) {
        this.fragment = contentFragment;
        this.args = args;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ContentFragment.selectItem(this.fragment, (Integer) this.args[0]);
    }
}
