/*
 * Shows a plan image fetched from the web service, optionally filtered by a location typed into a
 * search box. Both onCreate and onConfigurationChanged inflate the same layout. The search box is
 * hidden when the stored plan count is one or less; otherwise it is labelled, coloured white and
 * preset with searchText. Each load creates a new ApiClient whose PlanWebCallback is bound to the
 * current image view. A progress dialog, replacing any earlier one, shows while the plan is
 * fetched.
 */
package com.ixtadex.aicn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiClient;

public class PlanActivity extends Activity
{
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Re-inflating drops the old views, so the back listener, the search box setup and the
		// plan image load are all done again below.
		setContentView(R.layout.activity_plan);
		findViewById(R.id.header_back).setOnClickListener(new PlanBackClickListener(this));
		
		LinearLayout search_area = (LinearLayout)findViewById(R.id.plan_searcharea);
		if (search_area != null)
		{
			SharedPreferences sharedPrefs = getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE);
			// A missing count defaults to 42, so the search box shows unless a count of 0 or 1 was
			// stored.
			int number_of_plans = sharedPrefs.getInt("number_of_plans", 42);
			if (number_of_plans <= 1)
			{
				// Hide the location search box
				search_area.setVisibility(View.GONE);
			}
			else
			{
				// Change the label
				TextView planLabel = (TextView)findViewById(R.id.plan_label);
				if (planLabel != null)
				{
					planLabel.setText(Repository.getTranslation(this, "plans_header_title_placenr"));
					planLabel.setTextColor(Color.WHITE);
				}
				
				// Change color and adjust content
				final EditText planLocation = (EditText)findViewById(R.id.plan_editlocation);
				if (planLocation != null)
				{
					// Prepare and set the search text area
					planLocation.setTextColor(Color.WHITE);
					planLocation.setHint(Repository.getTranslation(this, "global_placenr"));
					
					// Refills the box with the current searchText, which starts empty.
					planLocation.setText(searchText);
					
					planLocation.setOnEditorActionListener(new PlanSearchActionListener(this, planLocation));
				}
			}
			
			// The plan is loaded only when the layout has a search area; without one the image is
			// never requested.
			loadPlanImage(searchText);
		}
		
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plan);
		
		LinearLayout header_back = (LinearLayout)findViewById(R.id.header_back);
		header_back.setOnClickListener(new PlanBackClickListener(this));
		
		LinearLayout search_area = (LinearLayout)findViewById(R.id.plan_searcharea);
		if (search_area != null)
		{
			SharedPreferences sharedPrefs = getSharedPreferences("aicn_gastgemakapp_layout_2_global", Activity.MODE_PRIVATE);
			int number_of_plans = sharedPrefs.getInt("number_of_plans", 42);
			if (number_of_plans <= 1)
			{
				// Hide the location search box
				search_area.setVisibility(View.GONE);
			}
			else
			{
				// Change the label
				TextView planLabel = (TextView)findViewById(R.id.plan_label);
				if (planLabel != null)
				{
					planLabel.setText(Repository.getTranslation(this, "plans_header_title_placenr"));
					planLabel.setTextColor(Color.WHITE);
				}
				
				// Change color and adjust content
				final EditText planLocation = (EditText)findViewById(R.id.plan_editlocation);
				if (planLocation != null)
				{
					// Prepare and set the search text area
					planLocation.setTextColor(Color.WHITE);
					planLocation.setHint(Repository.getTranslation(this, "global_placenr"));
					
					planLocation.setText(searchText);
					
					planLocation.setOnEditorActionListener(new PlanEditorActionListener(this, planLocation));
				}
			}
			
			loadPlanImage(searchText);
		}
		
		return;
	}
	
	void loadPlanImage(String planLocation)
	{
		ImageView imageView = (ImageView)findViewById(R.id.plan_image);
		final String NO_PLACENR = "default";
		String plancode = planLocation;
		// An empty location requests the plan code default, so searchText "" fetches "default",
		// while a typed 12 is sent as 12; a null location would throw here.
		if (plancode.isEmpty() == true)
		{
			plancode = NO_PLACENR;
		}
		
		// Without the plan image view, nothing is requested and no dialog appears.
		if (imageView != null)
		{
			// A fresh client per load ties the callback to the image view of the layout that is
			// currently inflated.
			apiClient = new ApiClient(this);
			apiClient.setCallback(new PlanWebCallback(this, imageView));
			
			boolean isNetwork = AppUtils.isNetworkAvailable(this);
			if (!isNetwork)
			{
				// Offline, only an alert is shown and no progress dialog opens.
				ImageLoader.showAlert(this, getResources().getString(R.string.alert_error_general_title), "No network");
			}
			else
			{
				// Retrieve stuff
				showProgressBar(ProgressDialog.show(this, null, null));
				// The progress dialog opened just above stays up until showProgressBar is called
				// again or it is dismissed elsewhere.
				apiClient.fetchPlan(plancode);
			}
		}
		
		return;
	}

	/**
	 * Dismisses the previous dialog before keeping the new one, so two dialogs never stack;
	 * passing null closes the current dialog and clears the field.
	 */
	void showProgressBar(ProgressDialog dialog)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		progressDialog = dialog;
	}

	/**
	 * Starts empty, so the first load asks for the default plan.
	 */
	String searchText = "";
	ApiClient apiClient;
	ProgressDialog progressDialog;
}
