/*
 * Stateless wrappers: they begin an animated fragment transaction on an activity's support
 * manager, wrap a string in a StringBuilder, and read an EditText's current text.
 */
package com.ixtadex.aicn.Classes;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Small shortcuts for fragment transactions, string building and input text.
 */
public class Shortcuts {

    public static FragmentTransaction beginAnimatedTransaction(FragmentActivity activity, int enter, int exit) {
        // The caller must add operations and commit the returned transaction; the animations apply
        // only to operations added to it.
        return activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }
}
