/*
 * Builds the activities list screen and swaps it for the next screen when a row is chosen.
 * onCreateView inflates the layout, styles its header and background, then adds one cell per
 * activity row from Repository. Each cell stores its activity id and sub-level flag as its tag.
 * Its image comes from the activity's own images or, for rows that open sub-activities, from the
 * first sub-activity that has images or an icon. showSubActivities and showActivity each run one
 * transaction that replaces this fragment in the main content frame. newInstance records the
 * screen once in MainActivity's static navigation history.
 */
package com.ixtadex.aicn.start;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

public class ActivitiesFragment extends BaseFragment
{
  private RelativeLayout rootLayout;
  private FragmentActivity activity;
  
  /**
   * Opens the sub-activity list for activityId with a fade. The fragment is removed and the frame
   * replaced in the same transaction, so both changes commit together.
   */
  static void showSubActivities(ActivitiesFragment fragment, int activityId)
  {
    FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
    trans.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
    
    trans.remove(fragment);
    trans.replace(R.id.activity_main_content_frame, SubActivitiesFragment.newInstance(activityId), MainActivity.subActivitiesFragmentTag);
    trans.commit();
  }
  

  /**
   * Opens the activity pager at page 0 for activityId. It uses the same fade, remove and replace
   * sequence as showSubActivities, but with the activity fragment tag.
   */
  static void showActivity(ActivitiesFragment fragment, int activityId)
  {
    FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
    trans.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
    
    trans.remove(fragment);
    trans.replace(R.id.activity_main_content_frame, ActivityPagerFragment.newInstance(0, activityId), MainActivity.activityFragmentTag);
    trans.commit();
  }
  

  /**
   * Fills the list on every view creation. The field activity holds the host activity, which the
   * loop below needs because its local row variable is also named activity.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = super.getActivity();
    rootLayout = ((RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false));
    
    MainActivity.setBackgroundColor(this.activity, rootLayout, MenuSection.Activities);
    MainActivity.updateDrawerList(this.activity, getResources().getString(R.string.start_button_activities));
    

    AppUtils.dpToPx(this.activity, getResources().getInteger(R.integer.rounded_corner_radius));
    // Reads the global_alpha dimension as a raw float. The header styling uses this value as its
    // alpha.
    TypedValue tvFloat = new TypedValue();
    getResources().getValue(R.dimen.global_alpha, tvFloat, true);
    float alpha = tvFloat.getFloat();
    
    int bgColor = AppSettings.getBackgroundColor(this.activity);
    rootLayout.setBackgroundColor(bgColor);
    
    TextView listHeader = (TextView)rootLayout.findViewById(R.id.fragment_activities_list_header_text);
    if (listHeader != null) {
      String header = Repository.getSectionTitle(this.activity, MenuSection.Activities);
      
      // The header is only replaced when Repository returns a non-empty title, so a null or empty
      // title keeps the layout's default text.
      if ((header != null) && (!header.isEmpty()))
        listHeader.setText(header);
      AppUtils.styleHeader(listHeader, alpha);
    }
    
    Log.d("YOUR-TAG-NAME", "id ActivitiesFragment: " + MainActivity.urlHistory);
    
    LinearLayout list = (LinearLayout)rootLayout.findViewById(R.id.fragment_activities_list);
    
    // Without the list container there is nothing to fill, so the styled root is returned as it
    // is.
    if (list == null)
    {
      return rootLayout;
    }
    final LayoutInflater cellInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    // Each cell matches the list's width (-1) and wraps its own height (-2).
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    
    SharedPreferences prefs = this.activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", 0);
    prefs.getInt("activities_list_type", 1);
    

    LinearLayout header_back1 = (LinearLayout)rootLayout.findViewById(R.id.header_back);
    header_back1.setOnClickListener(new HeaderBackClickListener(this));
    
    // Each element is itself an Object[] row. Index 0 holds the Integer id, 1 the title and 5 the
    // Integer sub-level flag.
    Object[] activities = Repository.getActivities(this.activity);
    

    for (int i = 0; i < activities.length; i++) {
      Object[] activity = (Object[])activities[i];
      Integer actId = (Integer)activity[0];
      String title = (String)activity[1];
      Integer openSubLevel = (Integer)activity[5];
      
      String[] images = Repository.getActivityImages(this.activity, actId);
      
      View cell = cellInflater.inflate(R.layout.activity_list_cell, list, false);
      cell.setLayoutParams(params);
      // The tag pairs the id with the sub-level flag, so code that receives the cell can read both
      // without another Repository lookup.
      Integer[] data = { actId, openSubLevel };
      cell.setTag(data);
      
      LinearLayout layout = (LinearLayout)cell.findViewById(R.id.layout_image);
      ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
      // The image area starts at a third of the device screen height, for example 640 px on a 1920
      // px tall screen.
      layoutParams.height = (Resources.getSystem().getDisplayMetrics().heightPixels / 3);
      layout.setLayoutParams(layoutParams);
      
      final Button button = (Button)cell.findViewById(R.id.activity_button);
      if (button != null) {
        // The title is decoded as HTML twice, so entity-escaped markup such as &lt;b&gt; first
        // becomes tags and then styled text.
        button.setText(Html.fromHtml(Html.fromHtml(title).toString()));
        button.setTextColor(-1);
        button.setOnClickListener(new ActivityButtonClickListener(this, activity));
        
        // -1 marks an activity that opens a list of sub-activities
        if (openSubLevel.intValue() == -1)
        {
          Object[] subActivities = Repository.getSubActivities(this.activity, actId);
          

          // Stops at the first sub-activity with at least one image. If none has an image, images
          // stays an empty array from the last lookup.
          for (int j = 0; j < subActivities.length; j++) {
            Object[] subActivity1 = (Object[])subActivities[j];
            images = Repository.getActivityImages(this.activity, (Integer)subActivity1[0]);
            if (images.length > 0)
              break;
          }
          // Fallback path: the first sub-activity with a non-null icon (index 3) supplies the
          // picture. The search stops there even if that icon string is empty.
          if (images.length <= 0)
          {
            ImageView image = (ImageView)cell.findViewById(R.id.activity_list_cell_image);
            for (int j = 0; j < subActivities.length; j++) {
              Object[] subActivity1 = (Object[])subActivities[j];
              if (subActivity1[3] != null)
              {
                String subIc = (String)subActivity1[3];
                if ((subIc != null) && (!subIc.isEmpty())) {
                  ImageLoader.loadImage(this.activity, image, subIc);
                }
                Log.d("YOUR-TAG-NAME", "id ic: " + title + subIc);
                break;
              }
            }
            image.setOnClickListener(new ActivityImageClickListener(this, activity));

          }
          else
          {

            // Shows the first non-empty image. The slideshow click listener is attached only once
            // such an image is found.
            ImageView image = (ImageView)cell.findViewById(R.id.activity_list_cell_image);
            if (image != null) {
              for (int j = 0; j < images.length; j++) {
                if ((images[j] != null) && (!images[j].isEmpty()))
                {
                  Log.d("YOUR-TAG-NAME", "id slideshowImages: " + title + images[j]);
                  
                  ImageLoader.loadImage(this.activity, image, images[j]);
                  image.setOnClickListener(new SlideshowClickListener(this, activity, button));
                  break;
                }
              }
            }
          }
          
          TextView mTitleTextView = (TextView)cell.findViewById(R.id.activity_list_cell_text);
          mTitleTextView.setText(title);
          mTitleTextView.setTextColor(-1);


        }
        else if (images.length > 0)
        {
          // The activity's own first image is shown, and the image opens the single activity when
          // tapped.
          ImageView image = (ImageView)cell.findViewById(R.id.activity_list_cell_image);
          if (image != null)
            ImageLoader.loadImage(this.activity, image, images[0]);
          image.setOnClickListener(new SingleImageClickListener(this, activity));

        }
        else
        {

          // When there is no image the cell shrinks to an eighth of the screen height, for example
          // 240 px of 1920 px, and the button becomes the tap target.
          layoutParams.height = (Resources.getSystem().getDisplayMetrics().heightPixels / 8);
          layout.setLayoutParams(layoutParams);
          
          button.setText(title);
          button.setTextColor(-1);
          button.setOnClickListener(new ActivityTextClickListener(this, activity));
        }
      }
      
      list.addView(cell);
    }
    return rootLayout;
  }
  
  /**
   * The contains check on urlHistory keeps repeat calls from adding a second history entry. Only
   * the first instance created is stored in navigationHistory.
   */
  public static final ActivitiesFragment newInstance() {
    ActivitiesFragment f = new ActivitiesFragment();
    
    if (!MainActivity.urlHistory.contains(ActivitiesFragment.class)) {
      MainActivity.navigationHistory.add(f);
      MainActivity.urlHistory.add(ActivitiesFragment.class);
    }
    
    Log.d("YOUR-TAG-NAME", "id ActivitiesFragment: " + MainActivity.navigationHistory);
    return f;
  }
}
