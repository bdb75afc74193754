/*
 * Deletes one order line from the summary's item list. It then rebuilds the article table from the
 * remaining lines.
 */
package com.ixtadex.aicn.order;

import android.view.View;

/**
 * Removes one line from the cart and rebuilds the summary table.
 */
class DeleteLineClickListener implements View.OnClickListener {
    final OrderSummaryFragment fragment;
    final OrderLine orderLine;

    DeleteLineClickListener(OrderSummaryFragment orderSummaryFragment, OrderLine orderLine) {
        this.fragment = orderSummaryFragment;
        this.orderLine = orderLine;
    }

    @Override
    public void onClick(View view) {
        // remove(Object) drops the first element equal to this line.
        this.fragment.items.remove(this.orderLine);
        // The table is cleared before populateTable so the rows are rebuilt from the list rather
        // than appended to the old ones.
        this.fragment.articleTable.removeAllViews();
        this.fragment.populateTable();
    }
}
