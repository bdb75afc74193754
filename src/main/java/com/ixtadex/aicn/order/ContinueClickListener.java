/*
 * Click listener for the continue button on the completed-order screen. It removes
 * OrderCompleteFragment and puts a fresh StartFragment into the main content frame under
 * MainActivity.startFragmentTag, fading the old view out and the new one in.
 */
package com.ixtadex.aicn.order;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.start.StartFragment;

class ContinueClickListener
    implements android.view.View.OnClickListener
{

    final OrderCompleteFragment fragment;

    @Override
    public void onClick(View view)
    {
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        fragmenttransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmenttransaction.remove(fragment);
        fragmenttransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), MainActivity.startFragmentTag);
        fragmenttransaction.commit();
    }

    ContinueClickListener(OrderCompleteFragment ordercompletefragment)
    {
        fragment = ordercompletefragment;
    }
}
