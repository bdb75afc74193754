/*
 * Stores downloaded contents off the main thread, then starts image preloading, which in turn
 * opens the main screen; the two tasks run one after the other.
 */
package com.ixtadex.aicn;

import android.os.AsyncTask;

import com.ixtadex.aicn.data.Repository;

import org.json.JSONObject;

class SaveContentsTask extends AsyncTask<JSONObject, Void, Void> {

    final WelcomeActivity activity;

    SaveContentsTask(final WelcomeActivity activity, final WelcomeWebCallback callback) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(JSONObject[] jsonObjects) {

        // Uses only the first JSON object passed to execute.
        Repository.saveContents(activity, jsonObjects[0]);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // Preloading starts only after the contents are saved.
        new PreloadImagesTask(activity, null).execute();
    }

}
