/*
 * Simple pair of an int id and a label, which default to 0 and an empty string.
 */
package com.ixtadex.aicn.order;

public class IdLabel
{

    public int id;
    public String label;

    public IdLabel()
    {
        id = 0;
        label = "";
    }
}
