package com.ixtadex.aicn;

import android.widget.GridView;
import android.widget.ListView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.adapter.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): starts the backoffice stand-in and the app as the launcher does, and prints the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity main = TestSupport.startMain();
        ListView drawer = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            System.out.println("drawer: " + drawer.getAdapter().getItem(i));
        GridView grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            System.out.println("tile:   " + ((MenuItem) grid.getAdapter().getItem(i)).title);
    }
}
