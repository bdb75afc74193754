package com.ixtadex.aicn.order;

import java.util.ArrayList;

/**
 * One cart line: article, unit price, count, portion, parent article id and chosen options.
 */
public class OrderLine
{

    public int articleId;
    public double price;
    public int count;
    public int portion;
    public int parentArticleId;
    public ArrayList options;

    public OrderLine()
    {
        articleId = 0;
        price = 0.0D;
        count = 0;
        portion = 0;
        parentArticleId = 0;
        options = new ArrayList();
    }
}
