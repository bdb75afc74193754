/*
 * Builds the start screen. onCreateView inflates the layout and fills a slideshow pager from the
 * repository's slideshow images, sizing it to a third of the screen height. It also shows language
 * flags, an optional top image and a badge, and turns the enabled menu sections into MenuItem
 * entries for a two-column grid, while the sections at ordinals 6, 8 and 15 instead reveal shop,
 * service and action bars that start hidden. Click and scroll listeners receive this fragment, and
 * the static open helpers use its hostActivity and fragment manager to swap the main content
 * frame, so they depend on onCreateView having run first. newInstance resets MainActivity's two
 * shared history lists so that the new start fragment is their only entry.
 */
package com.ixtadex.aicn.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.PlanActivity;
import com.ixtadex.aicn.adapter.ImagePagerAdapter;
import com.ixtadex.aicn.adapter.ItemGridAdapter;
import com.ixtadex.aicn.adapter.MenuItem;
import com.ixtadex.aicn.web.ApiClient;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.order.AppBadgeView;
import com.ixtadex.aicn.order.ContentFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartFragment extends BaseFragment {


    /**
     * Slideshow pager found in onCreateView, where its layout height is set to a third of the
     * screen height.
     */
    ViewPager slideshowPager;
    CirclePageIndicator pageIndicator;
    /**
     * Adapter over slideshowImages; it stays null when there are no slideshow images or when the
     * pager or indicator view is missing from the layout.
     */
    public ImagePagerAdapter imagePagerAdapter;
    /**
     * Reset to false each time the view is built, before HeaderToggleListener is attached with
     * this fragment.
     */
    boolean headerExpanded;
    GridView gridView;
    ItemGridAdapter gridAdapter;
    RelativeLayout rootLayout;

    /**
     * Raw list of MenuItem entries for the grid; it is cleared and refilled in onCreateView, and
     * the same list object is handed to ItemGridAdapter.
     */
    ArrayList menuItems = new ArrayList();

    /**
     * Slideshow image references read from the repository; an empty array hides both the pager and
     * its indicator.
     */
    String[] slideshowImages;

    /**
     * Set at the start of onCreateView; the static open helpers reach the activity through this
     * field, so they need the view to have been created.
     */
    androidx.fragment.app.FragmentActivity hostActivity;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
    {
        hostActivity = (androidx.fragment.app.FragmentActivity)super.getActivity();

        // Inflated with attachToRoot false, because the fragment returns this view and the
        // framework attaches it to the container.
        rootLayout = (android.widget.RelativeLayout)inflater.inflate(R.layout.fragment_start, container, false);

        MainActivity.setBackgroundImage(hostActivity, rootLayout, MenuSection.Start);

        // Updates the drawer with the translated title of the start category.
        MainActivity.updateDrawerList(hostActivity, Repository.getTranslation(hostActivity, "category_start"));

        LinearLayout barLayout = (LinearLayout)rootLayout.findViewById(R.id.activity_bar_layout);
        LinearLayout bottomLayout = (LinearLayout)rootLayout.findViewById(R.id.bottomlayout);

        TypedValue outValue = new TypedValue();
        // Reads the global_alpha dimension as a float, resolving references; it is applied only to
        // the top image further down.
        getResources().getValue(R.dimen.global_alpha, outValue, true);
        float globalAlpha = outValue.getFloat();

        slideshowImages = Repository.getSlideshowImages(hostActivity);

        int globalAlphaColor = AppSettings.getBackgroundColor(hostActivity);
        AppSettings.getGreyColor(hostActivity);

        // The configured background color replaces any background set in the layout.
        rootLayout.setBackgroundColor(globalAlphaColor);

        headerExpanded = false;
        LinearLayout headerDown = (LinearLayout)rootLayout.findViewById(R.id.header_updown);

        // The listener is given the bottom layout, whose hidden children are pruned later in this
        // method.
        headerDown.setOnClickListener(new HeaderToggleListener(this, bottomLayout));

        Log.d("YOUR-TAG-NAME", "id viewControllers: " +   MainActivity.urlHistory);

        slideshowPager = (ViewPager)rootLayout.findViewById(R.id.fragment_start_slideshow);
        pageIndicator = (CirclePageIndicator)rootLayout.findViewById(R.id.fragment_start_slideshow_indicator);

        // With no slideshow images both views are hidden, but the sizing code below still runs on
        // the hidden pager.
        if (slideshowImages.length > 0)
        {
            if (slideshowPager != null && pageIndicator != null)
            {
                slideshowPager.setBackgroundColor(Color.BLACK);

                ImagePagerAdapter imagesPagerAdapter = new ImagePagerAdapter(hostActivity, slideshowImages);
                imagePagerAdapter = imagesPagerAdapter;
                slideshowPager.setAdapter(imagesPagerAdapter);

                // Only this white background remains; the black one set before the adapter is
                // overwritten here.
                slideshowPager.setBackgroundColor(Color.WHITE);

                // The indicator is bound after setAdapter, since CirclePageIndicator.setViewPager
                // requires a pager that already has an adapter.
                pageIndicator.setViewPager(slideshowPager);

                slideshowPager.addOnPageChangeListener(new PagerChangeListener(this));
            }
        }
        else
        {
            slideshowPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        }

        LinearLayout buttonNavigation = (LinearLayout)rootLayout.findViewById(R.id.button_navigation);

        int widthOfScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Integer division picks the branch: a 480 px width gives 160 < 170 and the smaller
        // offsets, while 1080 px gives 360 and the larger ones. With a 1920 px height the larger
        // branch moves the buttons down 640 - 60 = 580 px, makes the pager 640 px high and shifts
        // it by 60.
        if( widthOfScreen/3 < 170  ) {
            buttonNavigation.setTranslationY(getScreenHeight() / 3 - 10);
            slideshowPager.getLayoutParams().height = (getScreenHeight() / 3);
            slideshowPager.setTranslationY(40);
        }else{
            buttonNavigation.setTranslationY(getScreenHeight() / 3 - 60);
            slideshowPager.getLayoutParams().height = (getScreenHeight() / 3);
            slideshowPager.setTranslationY(60);
        }
        // Moves the indicator so that its bottom edge meets a third of the screen height, using
        // whatever height the indicator reports at this point.
        pageIndicator.setTranslationY(getScreenHeight() / 3 - pageIndicator.getHeight());

        // Needed so that the changed layout height of the pager takes effect.
        slideshowPager.requestLayout();

        String topImage = AppSettings.getTopImage(hostActivity);
        // Without a top image the bar gets a fixed pixel height from the same width test as above:
        // 40 for widths up to 509 px, since 509 / 3 = 169, and 100 from 510 px up.
        if ((topImage == null) || (topImage.isEmpty()))
        {
            android.view.ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            layoutParams.height = width / 3 < 170 ? 40 : 100;
            Log.d("YOUR-TAG-NAME", "id getHeight: " +  layoutParams.height);
        }
        else
        {
            ImageView topImageView = (ImageView)rootLayout.findViewById(R.id.top_image);
            if (topImageView != null)
            {
                // The image is loaded into the view, which is then faded with the global alpha.
                ImageLoader.loadImage(hostActivity, topImageView, topImage);
                topImageView.setAlpha(globalAlpha);
            }
        }

        android.widget.RelativeLayout appBadgeLayout = (android.widget.RelativeLayout)rootLayout.findViewById(R.id.activity_start_badge);
        if (appBadgeLayout != null)
        {
            // The badge shows only when this private preference flag is true; a missing flag
            // counts as false.
            SharedPreferences prefs = hostActivity.getSharedPreferences(
                    "aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);
            if (prefs.getBoolean("Is_Inricht_App", false))
            {
                appBadgeLayout.setVisibility(View.VISIBLE);

                String globalValue = Repository.getTranslation(hostActivity, "global_inrichtapp");

                // The AppBadgeView object is not kept; its constructor is handed the badge layout
                // to work on.
                new AppBadgeView(hostActivity, globalValue, appBadgeLayout, false);
            }
            else
            {
                appBadgeLayout.setVisibility(View.GONE);
            }
        }

        // Flags appear only when more than one language exists. Ids 1 to 4 map to the nl, en, de
        // and fr flag views, any other id is ignored, and a flag view missing from the layout is
        // skipped by continue.
        int[] languageIds = Repository.getLanguageIds(hostActivity);
        if (languageIds.length > 1)
        {
            for (int idx = 0; idx < languageIds.length; idx++)
            {
                if (languageIds[idx] == 1)
                {
                    android.widget.ImageView flagImageView = (android.widget.ImageView)rootLayout.findViewById(R.id.activity_start_language_nl);
                    if (flagImageView == null)
                    {
                        continue;
                    }

                    flagImageView.setVisibility(View.VISIBLE);
                    flagImageView.setOnClickListener(new NlFlagClickListener(this));
                }
                else if (languageIds[idx] == 2)
                {
                    android.widget.ImageView flagImageView = (android.widget.ImageView)rootLayout.findViewById(R.id.activity_start_language_en);
                    if (flagImageView == null)
                    {
                        continue;
                    }

                    flagImageView.setVisibility(View.VISIBLE);
                    flagImageView.setOnClickListener(new EnFlagClickListener(this));
                }
                else if (languageIds[idx] == 3)
                {
                    android.widget.ImageView flagImageView = (android.widget.ImageView)rootLayout.findViewById(R.id.activity_start_language_de);
                    if (flagImageView == null)
                    {
                        continue;
                    }

                    flagImageView.setVisibility(View.VISIBLE);
                    flagImageView.setOnClickListener(new DeFlagClickListener(this));
                }
                else if (languageIds[idx] == 4)
                {
                    android.widget.ImageView flagImageView = (android.widget.ImageView)rootLayout.findViewById(R.id.activity_start_language_fr);
                    if (flagImageView == null)
                    {
                        continue;
                    }

                    flagImageView.setVisibility(View.VISIBLE);
                    flagImageView.setOnClickListener(new FrFlagClickListener(this));
                }
            }
        }

        LinearLayout menuLayout = (LinearLayout)rootLayout.findViewById(R.id.activity_start_menulist);
        // Layouts without the menu list stop here, so the bars, the grid, the arrow buttons and
        // the hideLoadingMask call below are not set up.
        if (menuLayout == null)
        {
            return rootLayout;
        }

        // All three bars start hidden; only the cases for ordinals 6, 8 and 15 in the loop below
        // show them again.
        LinearLayout linearBar = (LinearLayout)rootLayout.findViewById(R.id.map_shopbar);
        linearBar.setVisibility(View.GONE);

        LinearLayout actionBar = (LinearLayout)rootLayout.findViewById(R.id.map_actionbar);
        actionBar.setVisibility(View.GONE);

        LinearLayout serviceBar = (LinearLayout)rootLayout.findViewById(R.id.map_servicebar);
        serviceBar.setVisibility(View.GONE);

        AppSettings.getScreenWidth(hostActivity);
        AppSettings.getScreenHeight(hostActivity);

        LayoutInflater inflater1 = (LayoutInflater)hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Sections are processed in the order the repository returns their ids, and that order
        // becomes the grid order.
        int[] menuSectionIds = Repository.getMenuSectionIds(hostActivity);
        List<String> menuLabels = new ArrayList<String>();
        List<String> menuImages = new ArrayList<String>();

        // Cleared so that rebuilding the view does not add each section a second time.
        this.menuItems.clear();

        for (int sectionId : menuSectionIds)
        {
            MenuSection menuSection = MenuSection.fromId(sectionId);

            // Disabled sections are skipped before their images are looked up.
            if ( ! Repository.isSectionEnabled(hostActivity, menuSection))
            {
                continue;
            }

            String downloadCacheDirectory = Environment.getDownloadCacheDirectory().getPath();
            String localImagePath = null;

            // The first element of the returned array is taken as the section's image path; a null
            // path leaves the item without an image and is not added to menuImages.
            Object[] imagesData = Repository.getSectionImages(hostActivity, menuSection);
            String imageURL = (String)imagesData[0];
            localImagePath = imageURL;

            if (localImagePath != null)
            {
                menuImages.add(localImagePath);
            }

            // Cases key on the enum ordinal, so they follow the declaration order of MenuSection;
            // ordinal 0 and ordinals above 15 add nothing.
            switch (menuSection.ordinal())
            {
                case 1:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Destinations);

                    // The item is first built without an image and rebuilt with the path when one
                    // exists; the third argument is a fixed key per section. Each grid case below
                    // repeats this pattern.
                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_destinations", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_destinations", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 2:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Facilities);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_facilities", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_facilities", localImagePath);
                    }

                    this.menuItems .add(menuItem);
                    break;
                }
                case 3:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Activities);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_activities", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_activities", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 4:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.VideoImpression);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_videoimpression", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_videoimpression", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 5:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.MessageBoard);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_messageboard", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_messageboard", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 6:
                {
                    // Ordering adds no grid item and drives the shop bar instead, which becomes
                    // INVISIBLE when there are no shops and so still keeps its space.
                    Object[] shops = Repository.getShops(hostActivity);

                    String itemLabel = Repository.getSectionTitle(hostActivity, MenuSection.Ordering);

                    // This is the same shop bar that was hidden before the loop.
                    LinearLayout shopBarLayout = (LinearLayout)rootLayout.findViewById(R.id.map_shopbar);

                    if (shops.length > 0)
                    {
                        shopBarLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        shopBarLayout.setVisibility(View.INVISIBLE);
                    }

                    TextView shopBarText = (TextView)rootLayout.findViewById(R.id.map_shopbar_txt);
                    shopBarText.setText(itemLabel);
                    // The text and the button each get their own listener, both given this
                    // fragment.
                    shopBarText.setOnClickListener(new ShopBarTextClickListener(this));

                    ImageView shopBarButton = (ImageView)rootLayout.findViewById(R.id.map_shopbar_btn);
                    shopBarButton.setOnClickListener(new ShopBarButtonClickListener(this));
                    break;
                }
                case 7:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Welcome);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_welcome", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_welcome", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 8:
                {
                    // Plans also adds no grid item; it shows the service bar with the section
                    // title as its text.
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Plans);

                    LinearLayout barLayout2 = (LinearLayout)rootLayout.findViewById(R.id.map_servicebar);
                    barLayout2.setVisibility(View.VISIBLE);

                    TextView mapbarText = (TextView)rootLayout.findViewById(R.id.map_servicebar_txt);
                    mapbarText.setText(sectionLabel);
                    mapbarText.setOnClickListener(new ServiceBarTextClickListener(this));

                    ImageView mapbarButton = (ImageView)rootLayout.findViewById(R.id.map_servicebar_btn);
                    mapbarButton.setOnClickListener(new ServiceBarButtonClickListener(this));
                    break;
                }
                case 9:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Events);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_events", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_events", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 10:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Complaints);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_complaints", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_complaints", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 11:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.BulletinBoard);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_bulletinboard", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_bulletinboard", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 12:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Camera);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_camera", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_camera", localImagePath);
                    }

                    this.menuItems.add(menuItem);

                    break;
                }
                case 13:
                {
                    // The Editoo item is added only while language id 1 is active; for any other
                    // language the enabled section is left out of the grid.
                    if (AppSettings.getLanguageId(hostActivity) == 1)
                    {
                        String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Editoo);

                        MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_editoo", null);

                        if (localImagePath != null)
                        {
                            menuItem = new MenuItem(null, sectionLabel, "activity_start_button_editoo", localImagePath);
                        }

                        this.menuItems.add(menuItem);
                    }

                    break;
                }
                case 14:
                {
                    String sectionLabel = Repository.getSectionTitle(hostActivity, MenuSection.Animatie);

                    MenuItem menuItem = new MenuItem(null, sectionLabel, "activity_start_button_animatie", null);

                    if (localImagePath != null)
                    {
                        menuItem = new MenuItem(null, sectionLabel, "activity_start_button_animatie", localImagePath);
                    }

                    this.menuItems.add(menuItem);
                    break;
                }
                case 15:
                {
                    // Variable adds no grid item; its URL decides whether the action bar stays
                    // visible.
                    String actionBarUrl = Repository.getSectionUrl(hostActivity, MenuSection.Variable);

                    String itemLabel = Repository.getSectionTitle(hostActivity, MenuSection.Variable);

                    LinearLayout actionBarLayout = (LinearLayout)rootLayout.findViewById(R.id.map_actionbar);
                    actionBarLayout.setVisibility(View.VISIBLE);

                    TextView actionBarText = (TextView)rootLayout.findViewById(R.id.map_actionbar_txt);
                    actionBarText.setText(itemLabel);
                    actionBarText.setOnClickListener(new ActionBarTextClickListener(this));

                    ImageView mapbarButton = (ImageView)rootLayout.findViewById(R.id.map_actionbar_btn);
                    mapbarButton.setOnClickListener(new ActionBarButtonClickListener(this));

                    // An empty URL hides the bar again, after its text and both listeners have
                    // already been set.
                    if (actionBarUrl.length() <= 0)
                    {
                        actionBarLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        // A hidden child at an odd index is removed together with the child before it
        for (int i = 0; i < bottomLayout.getChildCount(); i++)
        {
            View child = bottomLayout.getChildAt(i);
            // VISIBLE is 0 while INVISIBLE and GONE are positive, so only hidden children reach
            // the removal check.
            if (child.getVisibility() <= 0)
            {
                continue;
            }

            // A hidden child at index 1, 3 or 5 is removed together with the child before it. The
            // later children then move down two places, and the loop goes back two to reach them.
            if ((i == 1) || (i == 3) || (i == 5))
            {
                // Removing index i before i - 1 keeps both indexes valid. Example: with children
                // a, b, c, d and b gone at i = 1, b and then a are removed and i becomes -1; the
                // loop raises it to 0 and next checks c. A hidden child at an even index stays in
                // place.
                bottomLayout.removeViewAt(i);
                bottomLayout.removeViewAt(i - 1);
                i -= 2;
            }
        }

        Log.d("YOUR-TAG-NAME", "id item: " +  bottomLayout.getChildCount());

        int count = bottomLayout.getChildCount();

        // Slideshow images are appended after the section images already in menuImages.
        for (String image : slideshowImages)
        {
            Log.d("YOUR-TAG-NAME", "id item: " +  image);

            menuImages.add(image);
        }

        ImageView leftButton = (ImageView)rootLayout.findViewById(R.id.left_button);
        // The left arrow starts hidden because the pager opens on its first page.
        leftButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new LeftButtonClickListener(this));

        ImageView rightButton = (ImageView)rootLayout.findViewById(R.id.right_button);
        rightButton.setOnClickListener(new RightButtonClickListener(this));

        // Hides the host activity's loading mask once the start screen is built.
        MainActivity.hideLoadingMask(hostActivity, hostActivity);

        gridView = (GridView)rootLayout.findViewById(R.id.gridview);
        // The adapter shares the menuItems list filled above and uses row_grid for each cell.
        gridAdapter = new ItemGridAdapter(getActivity(), R.layout.row_grid, menuItems);
        gridView.setAdapter(gridAdapter);

        String brand = Build.DISPLAY;

        String npi = Build.MANUFACTURER;

        Log.d("YOUR-TAG-NAME", "Scrolled Right" + Build.MODEL + " " + brand + " " + npi );

	    // Fixed layout: two columns, each 300 px wide.
	    gridView.setNumColumns(2);
        gridView.setColumnWidth(300);

        int fv = gridView.getFirstVisiblePosition();
        int sp = slideshowPager.getHeight();
        int vh = gridView.getLastVisiblePosition();

        // Both grid listeners receive this fragment.
        gridView.setOnScrollListener(new GridScrollListener(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        return rootLayout;
    }

    /**
     * Height of the whole display in pixels, taken from the system resources and not from this
     * fragment's view; the layout code above divides it by 3.
     */
    public static int getScreenHeight()
    {
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        return height;
    }

    /**
     * Replaces the content frame with either the iframe page for the current language or a
     * EventListFragment.
     */
    static void openEditoo(StartFragment fragment)
    {
        // Static flag in ApiClient that chooses between the per-language iframe pages and the
        // event list.
        boolean useGroupApps = ApiClient.iframeModuleEnabled;

        Log.d("YOUR-TAG-NAME", "id IFrameDEUrl:  " +  ApiClient.iframeDeUrl);
        Log.d("YOUR-TAG-NAME", "id IFrameFRUrl:  " +  ApiClient.iframeFrUrl);
        Log.d("YOUR-TAG-NAME", "id IFrameENUrl:  " +  ApiClient.iframeEnUrl);
        Log.d("YOUR-TAG-NAME", "id IFrameNLUrl:  " +  ApiClient.iframeNlUrl);

        if (useGroupApps)
        {
            int languageId = AppSettings.getLanguageId(fragment.hostActivity);

            // Language id 0 uses the Dutch URL as well. Ids outside 0 to 4 start no transaction
            // and leave the content frame unchanged.
            if ((languageId == 1) || (languageId == 0))
            {
                androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

                String iframeUrl = ApiClient.iframeNlUrl;

                // The editoo tag is both passed to WebFragment and used as the transaction tag, so
                // findFragmentByTag with it returns this page after the commit.
                transaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(iframeUrl, MainActivity.editooFragmentTag, 0, 0, 0), MainActivity.editooFragmentTag);

                transaction.commit();
            }

            // These are separate ifs, but the ids exclude each other, so at most one transaction
            // is committed.
            if (languageId == 2)
            {
                androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

                String iframeUrl = ApiClient.iframeEnUrl;

                transaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(iframeUrl, MainActivity.editooFragmentTag, 0, 0, 0), MainActivity.editooFragmentTag);

                transaction.commit();
            }

            if (languageId == 3)
            {
                androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

                String iframeUrl = ApiClient.iframeDeUrl;

                transaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(iframeUrl, MainActivity.editooFragmentTag, 0, 0, 0), MainActivity.editooFragmentTag);

                transaction.commit();
            }

            if (languageId == 4)
            {
                androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

                String iframeUrl = ApiClient.iframeFrUrl;

                transaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(iframeUrl, MainActivity.editooFragmentTag, 0, 0, 0), MainActivity.editooFragmentTag);

                transaction.commit();
            }
        }
        else
        {
            androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            // The start fragment is removed in the same transaction before EventListFragment takes the
            // frame.
            transaction.remove(fragment);

            String level3Tag = MainActivity.eventsListFragmentTag;

            transaction.replace(R.id.activity_main_content_frame, EventListFragment.newInstance(), level3Tag);

            transaction.commit();
        }
    }

    static void openContentFragment(StartFragment fragment)
    {
        // Swaps the start fragment for a new ContentFragment in the main content frame, tagged
        // with MainActivity.orderSelectShopFragmentTag.
        androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        transaction.remove(fragment);

        String level2Tag = MainActivity.orderSelectShopFragmentTag;

        ContentFragment fragment2 = new ContentFragment();

        transaction.replace(R.id.activity_main_content_frame, fragment2, level2Tag);
        transaction.commit();
    }

    static void openPlanActivity(StartFragment fragment)
    {
        // Starts PlanActivity over the host activity; the start fragment stays in the content
        // frame.
        Intent intent = new Intent(fragment.hostActivity, PlanActivity.class);
        fragment.hostActivity.startActivity(intent);
    }

    static void openVariablePage(StartFragment fragment)
    {
        // A native Variable section opens a VariablePageFragment. Otherwise its URL is shown in
        // a WebFragment.
        boolean variableNative = Repository.isNativeSection(fragment.hostActivity, MenuSection.Variable);
        if (variableNative)
        {
            androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            transaction.remove(fragment);

            String level1Tag = MainActivity.variablePageFragmentTag;

            VariablePageFragment fragment1 = new VariablePageFragment();
            // urlHistory holds classes, so VariablePageFragment is recorded only on its first
            // opening; later openings replace the frame without adding a history entry.
            if (!MainActivity.urlHistory.contains(fragment1.getClass()))
            {
                MainActivity.navigationHistory.add(fragment1);
                MainActivity.urlHistory.add(fragment1.getClass());
            }

            Log.d("YOUR-TAG-NAME", "id viewControllers: " +  MainActivity.navigationHistory);

            transaction.replace(R.id.activity_main_content_frame, fragment1, level1Tag);
            transaction.commit();
        }
        else
        {
            String actionBarUrl = Repository.getSectionUrl(fragment.hostActivity, MenuSection.Variable);

            androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

            String level1Tag = MainActivity.variableFragmentTag;

            // The variable tag is passed to WebFragment as its parent, while the transaction
            // itself uses the web fragment tag.
            WebFragment fragment1 = WebFragment.newInstance(actionBarUrl, level1Tag, 0, 0, 0);

            transaction.replace(R.id.activity_main_content_frame, fragment1, MainActivity.webFragmentTag);
            transaction.commit();
        }
    }

    /**
     * Opens url with title in a new WebFragment that replaces the content frame under the editoo
     * tag.
     */
    static void openWebPage(StartFragment fragment, String url, String title)
    {
        androidx.fragment.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

        String level1Tag = MainActivity.editooFragmentTag;

        WebFragment fragment1 = new WebFragment();

        // The capacity of 1 is only a hint; the Bundle grows to hold all six keys: url, title, the
        // editoo tag as parent, and three ints set to 0.
        Bundle args = new Bundle(1);
        args.putString("url", url);
        args.putString("title", title);
        args.putString("parent", level1Tag);
        args.putInt("parentid", 0);
        args.putInt("selected_nops", 0);
        args.putInt("actid", 0);
        fragment1.setArguments(args);

        // As in openVariablePage, only the first WebFragment instance is recorded in history.
        if (!MainActivity.urlHistory.contains(fragment1.getClass()))
        {
            MainActivity.navigationHistory.add(fragment1);
            MainActivity.urlHistory.add(fragment1.getClass());
        }

        Log.d("YOUR-TAG-NAME", "id viewControllers: " +  MainActivity.navigationHistory);

        transaction.replace(R.id.activity_main_content_frame, fragment1, MainActivity.editooFragmentTag);
        transaction.commit();
    }

    /**
     * Creates the start fragment and restarts MainActivity's navigation history from it.
     */
    public static final StartFragment newInstance()
    {
        StartFragment fragment = new StartFragment();

        // Both lists are cleared first, so the check below finds nothing and the new fragment
        // becomes the only entry: index 0 of navigationHistory, with StartFragment.class as the
        // only class in urlHistory.
        MainActivity.navigationHistory.clear();
        MainActivity.urlHistory.clear();

        if (MainActivity.urlHistory.contains(fragment.getClass()))
        {
            StartFragment retval = (StartFragment)MainActivity.navigationHistory.get(0);

            return retval;
        }

        MainActivity.navigationHistory.add(fragment);
        MainActivity.urlHistory.add(fragment.getClass());

        Log.d("YOUR-TAG-NAME", "id StartFragment: " +  MainActivity.navigationHistory);

        return fragment;
    }

}
