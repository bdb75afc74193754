/*
 * Plain holder for one article's catalogue data. The no-argument constructor sets every field to
 * an empty or zero value, so the strings, both arrays and the portions list are non-null until a
 * caller replaces them.
 */
package com.ixtadex.aicn.order;

import java.util.ArrayList;

public class ArticleData
{

    public int id;
    public String name;
    public String description;
    public String imageUrl;
    public float price;
    public String images[];
    public boolean onSale;
    public boolean hasPortions;
    public String unit;
    public ArticleOption options[];
    public ArrayList portions;

    public ArticleData()
    {
        id = 0;
        name = "";
        description = "";
        imageUrl = "";
        price = 0.0F;
        images = new String[0];
        onSale = false;
        hasPortions = false;
        unit = "";
        PackagingType packaging = PackagingType.Other;
        options = new ArticleOption[0];
        portions = new ArrayList();
    }
}
