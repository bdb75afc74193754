/*
 * Receives the result of the token request started in FMService.init. On success it sets
 * FMService.token and triggers the registration; on failure it only logs the exception.
 */
package com.ixtadex.aicn.FMService;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixtadex.aicn.web.ApiClient;

/**
 * Keeps the messaging token once it comes and registers the device with it.
 */
class TokenCompleteListener implements OnCompleteListener<String> {
    final Context context;

    TokenCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed task has no result, and getResult would throw, so success is checked first.
        if (!task.isSuccessful()) {
            ApiClient.log("No messaging token: " + task.getException());
            return;
        }

        FMService.token = task.getResult();
        FMService.update(context);
    }
}
