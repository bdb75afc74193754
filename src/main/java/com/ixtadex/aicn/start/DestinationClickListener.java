package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;

import common.util.shared.helpers.DebugLog;

/**
 * Opens one destination from the list.
 */
class DestinationClickListener implements View.OnClickListener
{
    final DestinationsFragment fragment;
    final int destinationId;
    final int selectedNops;

    DestinationClickListener(DestinationsFragment fragment, int destinationId, int selectedNops)
    {
        this.fragment = fragment;
        this.destinationId = destinationId;
        this.selectedNops = selectedNops;
    }

    @Override
    public void onClick(View view)
    {
        FragmentTransaction trans = DebugLog.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
        trans.remove(fragment);
        trans.replace(R.id.activity_main_content_frame, DestinationFragment.newInstance(destinationId, selectedNops), MainActivity.destinationFragmentTag);
        trans.commit();
    }
}
