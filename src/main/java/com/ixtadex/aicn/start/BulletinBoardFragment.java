/*
 * Builds the bulletin screen on the activities layout, reusing its list container. It adds one
 * inflated cell per row of Repository.getBulletinMessages, in the order that call returns them.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Lists the news messages, newest first.
 */
public class BulletinBoardFragment extends BaseFragment
{
    public static BulletinBoardFragment newInstance()
    {
        return new BulletinBoardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        // fragment_activities is used for its list container, which the messages fill.
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.BulletinBoard, 5, 0);

        LinearLayout list = rootLayout.findViewById(R.id.fragment_activities_list);

        // Each row: index 1 is the title, 2 the text and 3 the date.
        Object[] messages = Repository.getBulletinMessages(activity);
        // Title and text are parsed as HTML, while the date is set as plain text. An empty array
        // leaves the list empty.
        for (int i = 0; i < messages.length; i++) {
            Object[] message = (Object[])messages[i];
            // Inflated against the list to get its layout params but not attached, so addView
            // below adds each cell exactly once.
            View cell = inflater.inflate(R.layout.bulletin_list_cell, list, false);

            ((TextView)cell.findViewById(R.id.bulletin_cell_title)).setText(Html.fromHtml((String)message[1]));
            ((TextView)cell.findViewById(R.id.bulletin_cell_date)).setText((String)message[3]);
            ((TextView)cell.findViewById(R.id.bulletin_cell_text)).setText(Html.fromHtml((String)message[2]));
            list.addView(cell);
        }
        return rootLayout;
    }
}
