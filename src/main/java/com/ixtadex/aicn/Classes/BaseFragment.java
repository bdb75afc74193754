package com.ixtadex.aicn.Classes;

public class BaseFragment extends androidx.fragment.app.Fragment {
}
