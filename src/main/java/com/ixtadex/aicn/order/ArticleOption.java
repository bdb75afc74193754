package com.ixtadex.aicn.order;

/**
 * An optional extra of an article with its surcharge.
 */
public class ArticleOption {
    public int id;
    public String name;
    /**
     * Surcharge as a double, so sums of several options can carry rounding errors.
     */
    public double price;
}
