/*
 * When the keyboard's Done action fires, copies the field's text into PlanActivity.searchText and
 * loads the plan image only if that text is non-empty. Any other action is ignored.
 */
package com.ixtadex.aicn;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtadex.aicn.Classes.Shortcuts;

class PlanSearchActionListener implements TextView.OnEditorActionListener {
    final PlanActivity activity;
    final EditText editText;

    PlanSearchActionListener(PlanActivity a, EditText e) {
        activity = a;
        editText = e;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.searchText = Shortcuts.textOf(editText);
            if (activity.searchText.length() > 0)
                activity.loadPlanImage(activity.searchText);
        }

        // Returning false leaves the action unconsumed, so the platform's default Done handling
        // still runs.
        return false;
    }
}
