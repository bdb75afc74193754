package com.ixtadex.aicn.order;

/**
 * An option chosen on a cart line.
 */
public class OrderOption {
    public int id;
    public double price;
    public int count;
    public String name;

    /**
     * Arguments keep the field order: id, price, count, name.
     */
    public OrderOption(int id, double price, int count, String name) {
        this.id = id;
        this.price = price;
        this.count = count;
        this.name = name;
    }
}
