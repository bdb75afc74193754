/*
 * Logs the outcome of a Play services task: on failure, a warning with the task's exception; on
 * success, a plain marker line.
 */
package com.ixtadex.aicn;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class InstanceIdCompleteListener implements OnCompleteListener
{
    InstanceIdCompleteListener(MainActivity activity)
    {
    }

    @Override
    public void onComplete(Task task)
    {
        if (!task.isSuccessful())
        {
            Log.w("YOUR-TAG-NAME", "getInstanceId failed", task.getException());
            return;
        }

        Log.w("YOUR-TAG-NAME", "addOnCompleteListener");
    }
}
