package com.ixtadex.aicn.order;

import java.util.ArrayList;

/**
 * Plain data holder for one article; the constructor sets empty strings and empty collections
 * rather than nulls.
 */
public class ArticleData
{

    public int id;
    public String name;
    public String code;
    public String description;
    public float weight;
    public String tags[];
    public boolean active;
    public boolean hidden;
    public String imageUrl;
    public ArticleOption variants[];
    public ArrayList items;

    public ArticleData()
    {
        id = 0;
        name = "";
        code = "";
        description = "";
        weight = 0.0F;
        tags = new String[0];
        active = false;
        hidden = false;
        imageUrl = "";
        // This local is never stored, so packaging is not part of the article state.
        PackagingType packaging = PackagingType.Other;
        variants = new ArticleOption[0];
        items = new ArrayList();
    }
}
