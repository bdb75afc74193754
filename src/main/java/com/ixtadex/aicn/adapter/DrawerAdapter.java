package com.ixtadex.aicn.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.Ixtadex.Ponderosa.R;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer: one section title a row.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

    public DrawerAdapter(Context context, int layoutResourceId, ArrayList items) {
        // Each row inflates layoutResourceId and shows its string in the drawer_list_item_text
        // view.
        super(context, layoutResourceId, R.id.drawer_list_item_text, items);
    }
}
