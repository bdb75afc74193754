/*
 * Binds each MenuItem to a grid cell inflated from the given layout, which must contain
 * row_grid_text and row_grid_image.
 */
package com.ixtadex.aicn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.ImageLoader;

import java.util.ArrayList;

/**
 * Tiles of the start screen's grid: the section's image with its title.
 */
public class ItemGridAdapter extends ArrayAdapter<MenuItem> {
    final int layoutResourceId;

    public ItemGridAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            // The cell is inflated only when the grid has no recycled view to offer. attachToRoot
            // is false because the grid adds the cell itself.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }

        MenuItem item = getItem(position);

        TextView title = row.findViewById(R.id.row_grid_text);
        title.setText(item.title);

        ImageView image = row.findViewById(R.id.row_grid_image);

        // A non-null URL takes priority; the item's bitmap is used only when imageUrl is null.
        if (item.imageUrl != null) {
            ImageLoader.loadImage(getContext(), image, item.imageUrl);
        } else {
            image.setImageBitmap(item.icon);
        }

        return row;
    }
}
