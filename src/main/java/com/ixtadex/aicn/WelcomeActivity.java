package com.ixtadex.aicn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiClient;

import java.util.Calendar;
import java.util.Date;

/**
 * Entry screen: decides between showing stored contents, downloading translations, asking for
 * login, or fetching contents.
 */
public class WelcomeActivity extends Activity
{
	ApiClient apiClient;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Without a network connection, go straight to the MainActivity if contents were stored before.
		
		boolean isNetwork = AppUtils.isNetworkAvailable(this);
		SharedPreferences sharedPrefs = getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE);
		// A timestamp of 0 means contents were never synced; lastContentsSync stays null.
		long lastSyncTimeStamp = sharedPrefs.getLong("global_last_update", 0);
		Date lastContentsSync = null;
		if (lastSyncTimeStamp > 0)
		{
			Calendar lastSync = Calendar.getInstance();
			lastSync.setTimeInMillis(lastSyncTimeStamp);
			lastContentsSync = lastSync.getTime();
		}
		
		// Retrieve the languageCode so we can pass on around where possible so we don't have to retrieve it everywhere
		languageId = AppSettings.getLanguageId(this);
		
		setContentView(R.layout.activity_welcome);
		
		// Start the loading image
		Animation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setDuration(1500L);
		
		ImageView loadingImage = (ImageView)findViewById(R.id.welcome_loading_image);
		if (loadingImage != null)
		{
			loadingImage.startAnimation(rotation);
		}
		
		apiClient = new ApiClient(this);
		apiClient.setCallback(new WelcomeWebCallback(this));
		
		if (isNetwork == false)
		{
			// Without stored contents there is nothing to show
			if (lastContentsSync == null)
			{
				// Notify the user about this and then quit the application
				ImageLoader.showAlert(this, getResources().getString(R.string.alert_error_general_title), "No network, no contents");
				finish();
				return;
			}

			// Show the Main App
			openMainActivity();
		}
		else
		{
			// Check whether or not we have translations store and if so, whether or not those translations need to be refreshed (different version)
			int translationVersion = Repository.getTranslationVersion(this);
			int storedTranslationVersion = sharedPrefs.getInt("last_translation_update", 0);

			// Translations download again when either version is missing or they differ.
			if (translationVersion <= 0 || storedTranslationVersion <= 0 || translationVersion != storedTranslationVersion)
			{
				// Download the translations
				apiClient.fetchTranslations(languageId);
			}
			else
			{
				// Check the backoffice app id first
				if (ApiClient.backofficeAppId == -1)
				{
					int lastAID = getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE).getInt("Backoffice_App_ID", -1);

					if (lastAID > 0)
					{
						ApiClient.backofficeAppId = lastAID;
					} else
					{
						// No saved id: contents cannot be fetched until the login dialog succeeds.
						showLoginDialog();
						return;
					}
				}
				else
				{
					// Clear the expired app id
					AppSettings.setExpiredAppId(-1, this);
					AppSettings.setAppExpired(false, this);
				}

				// Get the updates
				apiClient.fetchContents(languageId);
			}
		}
	}
	
	/**
	 * Saves the chosen language, then replaces this activity with MainActivity using a fade.
	 */
	final void openMainActivity()
	{
		int languageId = this.languageId;

		SharedPreferences sharedPrefs = getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE);
		SharedPreferences.Editor sharedEditor = sharedPrefs.edit();
		sharedEditor.putInt("global_selected_language_id", languageId);
		// commit writes synchronously, so the language is stored before MainActivity starts.
		sharedEditor.commit();
		
		// Pass the selected language on
		AppUtils.applyLanguage(this, this.languageId);
		
		Intent intent_action = getIntent();
		String strAction = intent_action != null ? "WelcomeActivity Action: " + intent_action.getAction() : "WelcomeActivity Intent is null";
		ApiClient.log(strAction);
		Intent appIntent = new Intent(WelcomeActivity.this, MainActivity.class);
        // Hands on the launching intent's action upper-cased (a push's open_news becomes OPEN_NEWS); a launch without one hands on none.
        if (getIntent().getAction() != null)
            appIntent.setAction(getIntent().getAction().toUpperCase());
		startActivity(appIntent);
		finish();
		overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
	}
	
	void showLoginDialog()
	{
		final WelcomeActivity activity = this;

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setTitle("Login");
		alert.setMessage(Repository.getTranslation(activity, "login_alert_body")); 
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		final EditText input = new EditText(activity);
		final EditText input2 = new EditText(activity);

        // Limits the license field to 14 upper-case characters, matching the length check in
        // LoginClickListener.
        input.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(14), new InputFilter.AllCaps()
        });

        input.setHint(Repository.getTranslation(activity, "login_label_licensecode"));
		input2.setHint(Repository.getTranslation(activity, "login_label_username"));

		layout.addView(input);
		layout.addView(input2);
				
		alert.setView(layout);

		alert.setPositiveButton(Repository.getTranslation(activity, "global_button_next"), new WelcomeNoOpClickListener(activity));

		final AlertDialog dialog = alert.create();
		dialog.show();

		// Replace the button's listener so the dialog stays open until the input is checked
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

		// Set after show(), since getButton returns the button only once the dialog is shown.
		b.setOnClickListener(new LoginClickListener(this, input, input2, dialog));
	}

	void showProgressBar(Animation animation)
	{
		findViewById(R.id.welcome_loading_image).setAnimation(animation);
	}

	static String getLocalizedString(WelcomeActivity activity, String key) {
		if (activity != null) {
			return Repository.getTranslation(activity, key);
		} else {
			// Throwing null raises a NullPointerException when no activity is given.
			throw null;
		}
	}

	int languageId;
}
