/*
 * Maps nine packaging kinds to fixed int codes from 1 to 9. fromCode looks the code up in a table
 * filled once at class initialisation and returns null for any other code, such as 0 or 10.
 */
package com.ixtadex.aicn.order;

import java.util.HashMap;
import java.util.Map;

public enum PackagingType
{
    Piece(1), Box(2), Basket(3), Bag(4), Crate(5), Dozen(6), Person(7), Child(8), Other(9);


    private PackagingType(int value)
    {
        code = value;
    }

    public static PackagingType fromCode(int i)
    {
        return (PackagingType)byCode.get(Integer.valueOf(i));
    }

    private static Map byCode = new HashMap();
    private final int code;

    /**
     * This block runs after all constants exist and after byCode is set, because static
     * initialisers run in source order; if the map's declaration sat below this block, byCode
     * would still be null here.
     */
    static
    {
        PackagingType types[] = values();
        int count = types.length;
        for(int index = 0; index < count; index++)
        {
            PackagingType packagingtype = types[index];
            byCode.put(Integer.valueOf(packagingtype.code), packagingtype);
        }

    }

}
