/*
 * Lists destinations through InfoSection.showList, supplying two lambdas: one fetches a row's
 * images by id, and the other builds an opener for a row.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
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
        // Read once and captured by the opener lambda, so each destination opened from this list
        // gets the same value.
        int selectedNops = getArguments().getInt("selected_nops");

        // Each opener creates a DestinationFragment from the id at index 0 of the row and shows it
        // under the destination tag.
        return InfoSection.showList(this, inflater, container, MenuSection.Destinations, 5, 0, Repository.getDestinations(getActivity()),
                id -> Repository.getDestinationImages(getActivity(), id),
                row -> InfoSection.opens(this, () -> DestinationFragment.newInstance((Integer)row[0], selectedNops), MainActivity.destinationFragmentTag));
    }
}
