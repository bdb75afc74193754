package com.ixtadex.aicn.order;

/**
 * Kinds of rows in the order summary table.
 */
public enum RowType {
    /**
     * Ordinals follow this order, so inserting a constant shifts every later one.
     */
    ITEM,
    OPTION,
    DISCOUNT,
    TOTAL,
    EMPTY,
    DIVIDER
}
