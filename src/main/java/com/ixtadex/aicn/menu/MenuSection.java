package com.ixtadex.aicn.menu;

/**
 * The sections of the app; the backoffice's section id is the position in this list.
 */
public enum MenuSection
{
    Start,
    Destinations,
    Facilities,
    Activities,
    VideoImpression,
    MessageBoard,
    Ordering,
    Welcome,
    Plans,
    Events,
    Complaints,
    BulletinBoard,
    Camera,
    Editoo,
    Animatie,
    Variable;

    public static MenuSection fromId(int id)
    {
        // Reordering or inserting constants shifts every id; an id outside 0..15 throws
        // ArrayIndexOutOfBoundsException.
        return values()[id];
    }
}
