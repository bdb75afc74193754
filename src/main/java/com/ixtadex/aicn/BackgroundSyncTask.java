/*
 * Saves downloaded translations off the main thread, then decides on the main thread whether to
 * fetch contents or ask for a login. When no backoffice app id is set (-1), it falls back to the
 * id stored in shared preferences. A stored id of zero or less opens the login dialog instead of
 * fetching. When an id is already set, the stored expiry markers are cleared, and then contents
 * are requested in the activity's language.
 */
package com.ixtadex.aicn;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

class BackgroundSyncTask extends AsyncTask<JSONObject, Void, Void>
{

    final WelcomeActivity activity;

    BackgroundSyncTask(final WelcomeActivity activity, final WelcomeWebCallback callback)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        ApiClient.log("Starting to go backgrounding...");
    }

    @Override
    protected Void doInBackground(JSONObject[] jsonObjects)
    {
        ApiClient.log("Backgrounding...");
        // Only the first JSON object passed to execute is used, so execute must receive at least
        // one.
        Repository.saveTranslations(activity, jsonObjects[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        ApiClient.log("Done backgrounding...");

        if (ApiClient.backofficeAppId == -1)
        {
            int lastAID = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE).getInt("Backoffice_App_ID", -1);
            // A missing key yields -1, which also leads to the login dialog.
            if (lastAID > 0)
            {
                ApiClient.backofficeAppId = lastAID;
            }
            else
            {
                activity.showLoginDialog();
                return;
            }
        }
        else
        {
            AppSettings.setExpiredAppId(-1, activity);
            AppSettings.setAppExpired(false, activity);
        }

        activity.apiClient.fetchContents(activity.languageId);
    }
}
