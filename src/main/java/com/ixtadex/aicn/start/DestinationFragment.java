package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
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
        FragmentActivity activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.Destinations, 5, 0);

        int destinationId = getArguments().getInt("destinationid");
        int selectedNops = getArguments().getInt("selected_nops");
        Object[] destination = Repository.getDestination(activity, destinationId);

        InfoSection.showImages(activity, rootLayout, Repository.getDestinationImages(activity, destinationId), ContentType.Destination, destinationId);
        InfoSection.showText(rootLayout, (String)destination[1], (String)destination[2], (String)destination[4],
                new WebLinkClickListener(this, (String)destination[4], MainActivity.destinationFragmentTag, destinationId, selectedNops, MainActivity.webFragmentTag));
        return rootLayout;
    }
}
