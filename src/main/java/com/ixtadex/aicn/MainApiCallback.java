/*
 * Routes web-service replies for the main screen by method name. A contents reply stores sync
 * state, settings and contents, then requests translations and stamps the last update time. If a
 * start fragment is showing, that fragment is swapped for a fresh one with a fade. A translations
 * reply is stored and the drawer is rebuilt. Failures and network errors reset MainActivity's
 * state and show an alert with a localized title.
 */
package com.ixtadex.aicn;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.start.StartFragment;
import com.ixtadex.aicn.data.ContentSync;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import java.util.Calendar;

import org.json.JSONObject;

final class MainApiCallback
        implements ApiCallback
{
    final Context context;
    final FragmentActivity activity;

    @Override
    public void onFailure(final String methodName, final String errorMsg)
    {
        MainActivity.resetState(null);

        // The server's error text is shown as it is, under the translated global_error title.
        ImageLoader.showAlert(context, Repository.getTranslation(context, "global_error"), errorMsg);
    }

    @Override
    public void onNetworkError()
    {
        MainActivity.resetState(null);

        // A network error carries no server text, so a fixed message is shown instead.
        ImageLoader.showAlert(context, Repository.getTranslation(context, "global_error"), "Webservice error");
    }

    MainApiCallback(final Context context, final FragmentActivity activity)
    {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String methodName, final JSONObject data)
    {
        final String strSuccess = ApiClient.contentsMethodName;

        // Method names are compared ignoring case, so getappcontentsnewer also takes this branch.
        if (methodName.equalsIgnoreCase("GetAppContentsNewer"))
        {
            ContentSync.getInstance().save(context, data);
            AppSettings.saveSettings(context, data);

            // Save this data to our local storage and proceed from there.
            Repository.saveContents(context, data);

            // The translations request is sent only after settings and contents have been saved
            // from this reply.
            MainActivity.apiClient.fetchTranslations(AppSettings.getLanguageId(context));

            // After that's been saved, we're good to go!
            Calendar now = Calendar.getInstance();
            AppSettings.setLastUpdate(context, now.getTime());

            MainActivity.resetState(null);

            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment startFragment = fragmentManager.findFragmentByTag(MainActivity.startFragmentTag);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

            // Without a start fragment on screen nothing is replaced, so a contents reply that
            // arrives while another screen is shown leaves that screen alone.
            if(startFragment != null) {
                fragmentTransaction.remove(startFragment);
                // The replacement keeps the same tag, so findFragmentByTag finds it again on the
                // next contents reply.
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), MainActivity.startFragmentTag);
                fragmentTransaction.commit();
            }

        }
        else
        {
            final String strEventUrl = ApiClient.eventUrlMethodName;

            // Replies for the event URL method, and any name other than the two handled here, pass
            // through with no action.
            if (!methodName.equalsIgnoreCase("getEventURLId2"))
            {
                final String strTranslations = ApiClient.translationsMethodName;

                if (methodName.equalsIgnoreCase("GetAppTranslations"))
                {
                    MainActivity.resetState(null);

                    Repository.saveTranslations(context, data);
                    // The drawer is rebuilt after the translations are saved, so it is built from
                    // the new data.
                    MainActivity.setupDrawer(context, activity);
                }
            }
        }
    }
}
