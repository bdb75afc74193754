/*
 * A lazily created singleton: save takes the settings object from a contents reply and copies
 * selected fields into public static fields of ApiClient. The values live only in memory. Keys
 * absent from the reply overwrite the fields with empty text, since optString returns that.
 */
package com.ixtadex.aicn.data;

import android.content.Context;

import org.json.JSONObject;

import com.ixtadex.aicn.web.ApiClient;

/**
 * Puts the backoffice's settings where the screens read them: the ApiClient statics.
 */
public class ContentSync
{

    private static ContentSync instance = null;

    public static ContentSync getInstance()
    {
        // Created on the first call and kept for the life of the process, with no locking.
        if (instance == null)
            instance = new ContentSync();
        return instance;
    }

    public void save(Context context, JSONObject contents)
    {
        // Precondition: contents holds "settings"; otherwise applySettings receives null.
        applySettings(context, contents.optJSONObject("settings"));
    }

    public void applySettings(Context context, JSONObject settings)
    {
        ApiClient.parkName = settings.optString("parkname");
        ApiClient.facebookUrl = settings.optString("facebookurl");
        ApiClient.twitterUrl = settings.optString("twitterurl");
        ApiClient.instagramUrl = settings.optString("instagramurl");
        ApiClient.iframeNlUrl = settings.optString("iframenl");
        ApiClient.iframeDeUrl = settings.optString("iframede");
        ApiClient.iframeEnUrl = settings.optString("iframeen");
        ApiClient.iframeFrUrl = settings.optString("iframefr");
        // Expects a "modules" object in the settings; a missing "iframemodule" flag counts as
        // false.
        ApiClient.iframeModuleEnabled = settings.optJSONObject("modules").optBoolean("iframemodule", false);
        ApiClient.appLink = settings.optString("applink");
        ApiClient.appPicture = settings.optString("apppicture");
    }
}
