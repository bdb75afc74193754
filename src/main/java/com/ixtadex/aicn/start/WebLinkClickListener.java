package com.ixtadex.aicn.start;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;

import common.util.shared.helpers.DebugLog;

/**
 * Opens a link in a WebFragment under the given tag; its parent arguments lead Back to this screen.
 */
class WebLinkClickListener implements View.OnClickListener
{
    final Fragment fragment;
    final String url;
    final String parentTag;
    final int parentId;
    final int selectedNops;
    final String tag;

    WebLinkClickListener(Fragment fragment, String url, String parentTag, int parentId, int selectedNops, String tag)
    {
        this.fragment = fragment;
        this.url = url;
        this.parentTag = parentTag;
        this.parentId = parentId;
        this.selectedNops = selectedNops;
        this.tag = tag;
    }

    @Override
    public void onClick(View view)
    {
        FragmentTransaction trans = DebugLog.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
        trans.remove(fragment);
        trans.replace(R.id.activity_main_content_frame, WebFragment.newInstance(url, parentTag, parentId, selectedNops, 0), tag);
        trans.commit();
    }
}
