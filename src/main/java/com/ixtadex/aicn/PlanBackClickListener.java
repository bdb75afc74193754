/*
 * Ends PlanActivity on each click after writing a debug log entry, leaving the plan screen.
 */
package com.ixtadex.aicn;

import android.util.Log;
import android.view.View;

class PlanBackClickListener implements View.OnClickListener {
    final PlanActivity activity;

    PlanBackClickListener(PlanActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        Log.d("YOUR-TAG-NAME", "id header_back: ");
        activity.finish();
    }
}
