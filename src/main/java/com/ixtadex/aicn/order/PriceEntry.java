/*
 * Holds an id, a quantity, a unit price and a total, all starting at zero; nothing here keeps
 * total equal to quantity times unitPrice.
 */
package com.ixtadex.aicn.order;

public class PriceEntry
{

    public int id;
    public int quantity;
    public double unitPrice;
    public double total;

    public PriceEntry()
    {
        id = 0;
        quantity = 0;
        unitPrice = 0.0D;
        total = 0.0D;
    }
}
