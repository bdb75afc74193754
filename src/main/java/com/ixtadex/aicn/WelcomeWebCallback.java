/*
 * Processes replies to WelcomeActivity's content and translation requests. A GetAppContentsNewer
 * success stores the language id, saves the settings and update time, and hands the whole response
 * to SaveContentsTask. It then copies four iframe addresses and the iframe module flag into static
 * ApiClient fields that DrawerItemClickListener reads later, and ContentSync applies the settings.
 * A GetAppTranslations success goes to BackgroundSyncTask, and other request names are ignored.
 * Failures show the server message unchanged, while network errors show a fixed text.
 */
package com.ixtadex.aicn;

import android.util.Log;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.ContentSync;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import java.util.Calendar;

import org.json.JSONObject;

class WelcomeWebCallback implements ApiCallback {
    final WelcomeActivity activity;

    WelcomeWebCallback(WelcomeActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(String requestName, String message) {
        activity.showProgressBar(null);

        // Unlike PlanWebCallback, the message is shown as received, without translation.
        String localized = message;

        ImageLoader.showAlert(activity,
                activity.getResources().getString(R.string.alert_error_general_title),
                localized);
    }

    @Override
    public void onNetworkError() {
        activity.showProgressBar(null);

        ImageLoader.showAlert(activity,
                activity.getResources().getString(R.string.alert_error_general_title),
                "Webservice error");
    }

    @Override
    public void onSuccess(String requestName, JSONObject response) {
        // An exception inside is printed and swallowed, so only the steps after it are skipped.
        // For example, if the settings object is missing, optJSONObject gives null and the log
        // line throws: the language, settings, update time and content task are already done, but
        // the iframe fields keep their old values.
        try {
            String timestamp = ApiClient.contentsTimestamp;
            if (requestName.equalsIgnoreCase("GetAppContentsNewer")) {
                activity.languageId = response.optInt("languageid", 0);
                AppSettings.saveSettings(activity, response);

                Calendar cal = Calendar.getInstance();
                // The update time is the device clock when the reply arrives, and it is recorded
                // before the rest of the response is parsed.
                AppSettings.setLastUpdate(activity, cal.getTime());

                // Update Contents in database
                activity.showProgressBar(null);
                (new SaveContentsTask(activity, null)).execute(response);

                // Take the settings from the JSON string
                ContentSync contentSync = ContentSync.getInstance();
                JSONObject settings = response.optJSONObject("settings");

                Log.d("WelcomeActivity log", "url string: " + requestName + settings.optString("modules"));

                ApiClient apiClient = activity.apiClient;
                ApiClient.iframeNlUrl = settings.optString("iframenl");
                apiClient = activity.apiClient;
                ApiClient.iframeDeUrl = settings.optString("iframede");
                apiClient = activity.apiClient;
                ApiClient.iframeEnUrl = settings.optString("iframeen");
                apiClient = activity.apiClient;
                ApiClient.iframeFrUrl = settings.optString("iframefr");

                JSONObject webModules = settings.optJSONObject("modules");
                apiClient = activity.apiClient;
                // A missing flag defaults to false, which makes the drawer's iframe section fall
                // back to the events list.
                ApiClient.iframeModuleEnabled = webModules.optBoolean("iframemodule", false);

                contentSync.applySettings(activity, settings);
            } else {
                String welcomeText = ApiClient.welcomeText;
                if (requestName.equalsIgnoreCase("GetAppTranslations")) {
                    // Update translations
                    (new BackgroundSyncTask(activity, null)).execute(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
