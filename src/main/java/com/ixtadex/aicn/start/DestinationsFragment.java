package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Lists the destinations; a cell opens the destination.
 */
public class DestinationsFragment extends BaseFragment
{
    public static DestinationsFragment newInstance(int selectedNops)
    {
        DestinationsFragment f = new DestinationsFragment();
        Bundle args = new Bundle();
        args.putInt("selected_nops", selectedNops);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Destinations, 5, 0);

        int selectedNops = getArguments().getInt("selected_nops");
        LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);

        // Each row: index 0 is the id, 1 the title and 3 the icon.
        Object[] destinations = Repository.getDestinations(activity);
        for (int i = 0; i < destinations.length; i++) {
            Object[] destination = (Object[])destinations[i];
            Integer id = (Integer)destination[0];
            String image = InfoSection.cellImage(Repository.getDestinationImages(activity, id), (String)destination[3]);

            InfoSection.addCell(activity, list, (String)destination[1], image, new DestinationClickListener(this, id, selectedNops));
        }
        return rootLayout;
    }
}
