/*
 * Shows one destination through InfoSection.showDetail, passing the repository's destination row,
 * its images and the destination tag. The selected_nops argument is only carried through to
 * showDetail unchanged.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * One destination: its images, title, text and link.
 */
public class DestinationFragment extends BaseFragment
{
    /**
     * Both values are stored in the arguments bundle so they survive when the fragment is
     * recreated.
     */
    public static DestinationFragment newInstance(int destinationId, int selectedNops)
    {
        DestinationFragment f = new DestinationFragment();
        Bundle args = new Bundle();
        args.putInt("destinationid", destinationId);
        args.putInt("selected_nops", selectedNops);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int destinationId = getArguments().getInt("destinationid");

        // The destination is looked up again each time the view is created, so repository changes
        // show the next time the view is built.
        return InfoSection.showDetail(this, inflater, container, MenuSection.Destinations, Repository.getDestination(getActivity(), destinationId),
                Repository.getDestinationImages(getActivity(), destinationId), ContentType.Destination,
                MainActivity.destinationFragmentTag, getArguments().getInt("selected_nops"));
    }
}
