package com.ixtadex.aicn.adapter;

import android.graphics.Bitmap;

/**
 * One tile of the start screen's grid: a section's title, its key and its image.
 */
public class MenuItem {
    public final Bitmap icon;
    public final String title;
    public final String key;
    /**
     * When this is null, ItemGridAdapter shows icon instead.
     */
    public final String imageUrl;

    public MenuItem(Bitmap icon, String title, String key, String imageUrl) {
        this.icon = icon;
        this.title = title;
        this.key = key;
        this.imageUrl = imageUrl;
    }
}
