/*
 * Sets process-wide ApiClient statics at startup: a fixed backoffice app id of 285, and the app
 * name read from string resources.
 */
package com.ixtadex.aicn;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.web.ApiClient;

import android.app.Application;

public class AicnApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		ApiClient.backofficeAppId = 285;
		ApiClient.appName = getResources().getString(R.string.app_name);
	}
}
