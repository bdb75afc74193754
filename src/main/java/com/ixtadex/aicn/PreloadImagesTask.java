/*
 * Downloads up to three images into the local cache in the background: the start image, the plan
 * image and the start background image. The start images' paths come from shared preferences, and
 * the plan path comes from AppSettings. When the work is done, the welcome activity opens the main
 * screen whether or not any image was cached.
 */
package com.ixtadex.aicn;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.ImageCache;

class PreloadImagesTask extends AsyncTask<Void, Void, Void>
{
    final WelcomeActivity activity;

    PreloadImagesTask(final WelcomeActivity activity, final WelcomeWebCallback callback)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {

    }

    @Override
    protected Void doInBackground(Void[] objects)
    {
        // Retrieve all the images we need and save them in our local cache
        String[] imagePaths = new String[3];

        // global_start_image
        imagePaths[0] = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE).getString("global_start_image", "");
        imagePaths[1] = AppSettings.getPlanImagePath(activity);
        // global_start_background_image
        imagePaths[2] = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE).getString("global_start_background_image", "");

        for (int fileNo = 0; fileNo < 3; fileNo++)
        {
            String path = imagePaths[fileNo];
            // An empty path, which is also the default when a preference is missing, is skipped.
            if (!path.isEmpty())
            {
                int folderId = AppUtils.folderId(path);
                String fileName = AppUtils.fileName(path);
                // A negative folder id or an empty file name means the path is skipped rather than
                // cached under a malformed key.
                if (folderId >= 0 && !fileName.isEmpty())
                {
                    // The cache key joins the file name and the folder id, so a file name f in
                    // folder 7 is cached as f_7.
                    ImageCache.cacheImage(activity, path, String.format("%s_%d", fileName, folderId));
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        activity.openMainActivity();
    }
}
