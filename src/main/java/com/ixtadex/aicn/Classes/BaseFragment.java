/*
 * An empty common superclass over the support Fragment, extended by screens such as ChatFragment.
 */
package com.ixtadex.aicn.Classes;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
