/*
 * Runs the app's single-activity shell: one content frame whose screen is swapped by tagged
 * fragment transactions, a side drawer listing the configured menu sections, and static helpers
 * that fragments call to decorate their layouts with banners, backgrounds and header images and to
 * show or hide a loading mask. onCreate must run first, because it assigns the static drawer
 * views, the drawer labels and the loading animation that those helpers read. The back key does
 * not pop a back stack; restoreFragments finds whichever known tag is on screen and replaces it
 * with that screen's parent, which is why the tag strings double as the "parent" values stored in
 * web fragment arguments. The activity also handles push-notification intents, asks for runtime
 * camera, storage and location permissions, and copies the last known location into ApiClient's
 * static coordinates once the location client connects.
 */
package com.ixtadex.aicn;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.FMService.FMService;
import com.ixtadex.aicn.adapter.DrawerAdapter;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.start.ActivitiesFragment;
import com.ixtadex.aicn.start.BulletinBoardFragment;
import com.ixtadex.aicn.start.VideosFragment;
import com.ixtadex.aicn.start.FacilitiesFragment;
import com.ixtadex.aicn.start.WebFragment;
import com.ixtadex.aicn.start.DestinationFragment;
import com.ixtadex.aicn.start.FacilityFragment;
import com.ixtadex.aicn.start.DestinationsFragment;
import com.ixtadex.aicn.start.StartFragment;
import com.ixtadex.aicn.start.EventListFragment;
import com.ixtadex.aicn.start.SubActivitiesFragment;
import com.ixtadex.aicn.start.SubFacilitiesFragment;
import com.ixtadex.aicn.chatservice.ChatFragment;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.order.CategoriesFragment;
import com.ixtadex.aicn.order.OrderDetailsFragment;
import com.ixtadex.aicn.order.ContentFragment;
import com.ixtadex.aicn.order.OrderArticlesFragment;
import com.ixtadex.aicn.order.OrderStartFragment;
import com.ixtadex.aicn.order.OrderSummaryFragment;
import com.ixtadex.aicn.order.CartState;
import com.ixtadex.aicn.web.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements the Play services connection callbacks so that onStart's location client reports back
 * here through onConnected, onConnectionFailed and onConnectionSuspended.
 */
public class MainActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static ArrayList navigationHistory = new ArrayList();
    /**
     * Read by restoreFragments: a size of exactly 4 while an activity detail screen is showing
     * makes back return to the sub-activities list instead of the top activities list.
     */
    public static ArrayList urlHistory = new ArrayList();
    /**
     * Rebuilt on each onCreate as every name from Repository.getNames repeated ten times in a row,
     * so three names give thirty entries.
     */
    public static ArrayList repeatedNames = new ArrayList();

    /**
     * These tags name the fragments in the content frame and are also passed as the "parent"
     * argument of web fragments; restoreFragments looks fragments up by them and compares parents
     * case-insensitively, so renaming one breaks back navigation for that screen.
     */
    public static String startFragmentTag = "StartFragment";
    public static String destinationsFragmentTag = "DestinationsFragment";
    public static String facilitiesFragmentTag = "FacilitiesFragment";
    public static String subFacilitiesFragmentTag = "SubFacilitiesFragment";
    public static String activitiesFragmentTag = "ActivitiesFragment";
    public static String subActivitiesFragmentTag = "SubActivitiesFragment";
    public static String videosFragmentTag = "VideosFragment";
    public static String chatFragmentTag = "ChatFragment";
    public static String chatFragmentMessageTag = "ChatFragmentMessage";
    public static String chatFragmentNewSubjectTag = "ChatFragmentNewSubject";
    public static String destinationFragmentTag = "DestinationFragment";
    public static String subFacilityFragmentTag = "SubFacilityFragment";
    public static String facilityFragmentTag = "FacilityFragment";
    public static String activityFragmentTag = "ActivityFragment";
    public static String videoFragmentTag = "VideoFragment";
    public static String webFragmentTag = "WebFragment";
    public static String orderSelectShopFragmentTag = "OrderFragmentSelectShop";
    public static String orderStartFragmentTag = "OrderFragmentStart";
    public static String orderCategoriesFragmentTag = "OrderFragmentCategories";
    public static String orderArticlesFragmentTag = "OrderFragmentArticles";
    public static String orderSummaryFragmentTag = "OrderFragmentSummary";
    public static String orderDetailsFragmentTag = "OrderFragmentDetails";
    public static String orderConfirmFragmentTag = "OrderFragmentConfirm";
    public static String orderCompleteFragmentTag = "OrderFragmentComplete";
    public static String variablePageFragmentTag = "VariablePageFragment";
    public static String welcomeFragmentTag = "WelcomeFragment";
    public static String eventsListFragmentTag = "EventsListFragment";
    public static String eventsFragmentTag = "EventsFragment";
    public static String complaintsFragmentTag = "ComplaintsFragment";
    public static String bulletinBoardFragmentTag = "BulletinBoardFragment";
    public static String cameraFragmentTag = "CameraFragment";
    public static String editooFragmentTag = "EditooFragment";
    public static String recreatheekFragmentTag = "RecreatheekFragment";
    public static String variableFragmentTag = "VariableFragment";

    /**
     * Static view references assigned in onCreate; toggleDrawer, setupDrawer, updateDrawerList and
     * resetState dereference them and must not run before it.
     */
    static DrawerLayout drawerLayout;
    static RelativeLayout drawerWrapper;
    static ListView drawerList;
    /**
     * Drawer labels in display order: the start label first, then one label per menu section id in
     * the order Repository returns them.
     */
    private static String[] drawerItemNames;
    private static DrawerAdapter drawerAdapter = null;
    private static Animation loadingAnimation;
    /**
     * While true, restoreFragments returns at once, so the back key changes nothing.
     */
    public static boolean isNavigating = false;
    /**
     * Cleared the first time showSslErrorDialog shows a dialog; nothing in this class sets it back
     * to true, so later SSL errors show no dialog from here.
     */
    public static boolean sslWarningAllowed = true;

    /**
     * Rebuilt on every onStart and disconnected in onStop.
     */
    protected GoogleApiClient googleApiClient;
    protected Location lastLocation;
    /**
     * Replaced by changeLanguage, by the push actions in onCreate and by resetState; it holds the
     * client of the most recent request started from here.
     */
    static ApiClient apiClient;

    /**
     * Shows a scrolling text banner in the footer of parentLayout. contentType picks the source: 1
     * welcome text from preferences, 2 an event, 3 an activity, 4 a cart state, 5 the global
     * banner; any other value leaves the text empty and nothing is shown. Banners must also be
     * switched on in preferences.
     */
    public static void showBanner(Context activity, RelativeLayout parentLayout, int contentType, int contentId) {
        // The same private preferences file is read by setBackgroundImage, setBackgroundColor and
        // changeLanguage, which also writes the language id to it.
        SharedPreferences preferences = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);

        boolean enableBanners = preferences.getBoolean("enable_banners", false);

        if (!enableBanners)
            return;

        String bannerString = "";

        if (contentType == 1) {
            bannerString = preferences.getString("welcome_banner", "");
        } else if (contentType == 2) {
            // Index 6 of the event record holds the banner text; a missing record leaves the
            // banner empty.
            Object[] eventArray = Repository.getEvent(activity, contentId);

            if (eventArray != null)
                bannerString = (String) eventArray[6];
        } else if (contentType == 3) {
            Object[] articleArray = Repository.getActivity(activity, contentId);

            if (articleArray != null)
                bannerString = (String) articleArray[6];
        } else if (contentType == 4) {
            CartState cartState = Repository.getCartState(activity, contentId);

            if (cartState != null)
                bannerString = cartState.banner;
        } else if (contentType == 5) {
            bannerString = Repository.getBanner(activity);
        }

        // An empty text returns before the footer is made visible, so the footer keeps whatever
        // visibility the layout gave it.
        if (bannerString.isEmpty())
            return;

        RelativeLayout footerLayout = (RelativeLayout) parentLayout.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.VISIBLE);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        Paint paint = new Paint();
        float spSize = 14;
        // 14 sp is turned into pixels with the display density, so at density 3.0 the measuring
        // text size is 42 px; the width measured here is used only to know where the text has
        // fully left the screen.
        float pxSize = spSize * activity.getResources().getDisplayMetrics().density;
        paint.setTextSize(pxSize);
        float textWidth = paint.measureText(bannerString);

        TextView bannerText = (TextView) parentLayout.findViewById(R.id.activity_main_banner_text);
        bannerText.setText(bannerString);

        // The text starts 100 px past the right edge and ends 100 px past its own width off the
        // left edge; on a 1080 px screen with 400 px of text it travels from 1180 to -500, 1680 px
        // per cycle.
        TranslateAnimation animation = new TranslateAnimation(metrics.widthPixels + 100, -textWidth - 100, 0, 0);

        // Speed 0, 1 and 2 map to 17.5 s, 10 s and 5 s per pass; any other stored value keeps the
        // 10 s default.
        int speed = preferences.getInt("banner_speed", 1);
        int duration = 10000;

        switch(speed) {
            case 0: // Traag
                duration = 17500;
                break;
            case 1: // Normaal
                duration = 10000;
                break;
            case 2: // Snel
                duration = 5000;
                break;
        }

        animation.setDuration(duration);
        // A linear interpolator with infinite repeat gives a constant-speed ticker that jumps back
        // to the right edge after each pass.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        bannerText.startAnimation(animation);
    }

    /**
     * Fills the layout's background image view with a configured image if there is one, otherwise
     * with a colour, white when none is set. Layouts without that view are left alone.
     */
    public static void setBackgroundImage(Activity activity, RelativeLayout parentLayout, MenuSection contentType) {
        ImageView imageView = (ImageView) parentLayout.findViewById(R.id.fragment_background_image);

        if (imageView == null)
            return;

        String bgColorString;

        // The start screen reads its image and colour from preferences; every other section reads
        // them from the repository.
        if (contentType == MenuSection.Start) {
            SharedPreferences preferences = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);

            String bgImageString = preferences.getString("global_start_background_image", "");

            // A non-empty image URL wins over any colour and returns right after the load starts.
            if ((bgImageString != null) && !(bgImageString.isEmpty())) {
                ImageLoader.loadImage(activity, imageView, bgImageString);
                return;
            }

            bgColorString = preferences.getString("global_start_background_color", "");

            if ((bgColorString == null) || bgColorString.isEmpty()) {
                bgColorString = "FFFFFF";
            }
        } else {
            // For other sections, data[0] is the image URL and data[1] the colour hex string; a
            // missing record falls back to white.
            Object[] data = Repository.getBackground(activity, contentType);

            if (data == null) {
                bgColorString = "FFFFFF";
            } else {
                String bgImageString = (String) data[0];

                if ((bgImageString != null) && !(bgImageString.isEmpty())) {
                    ImageLoader.loadImage(activity, imageView, bgImageString);
                    return;
                }

                bgColorString = (String) data[1];

                if (bgColorString.isEmpty()) {
                    bgColorString = "FFFFFF";
                }
            }
        }

        // The colour string is a hex value without a leading '#', as the white default shows, and
        // is parsed by AppUtils.parseColor.
        imageView.setBackgroundColor(AppUtils.parseColor(bgColorString));
    }

    /**
     * Paints the background image view with the app's primary colour. The colour applied is the
     * primary colour for every section, including the start screen.
     */
    public static void setBackgroundColor(Activity activity, RelativeLayout parentLayout, MenuSection contentType) {
        ImageView imageView = (ImageView) parentLayout.findViewById(R.id.fragment_background_image);

        if (imageView == null)
            return;

        int bgColor = AppSettings.getPrimaryColor(activity);
        AppSettings.getSecondaryColor(activity);

        if (contentType == MenuSection.Start) {
            SharedPreferences preferences = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);

            String bgColorString = preferences.getString("global_start_background_color", "");

            if (bgColorString != null) {
                bgColorString.isEmpty();
            }
        }

        imageView.setBackgroundColor(bgColor);
    }

    /**
     * Loads the configured header image into the layout's header view at the alpha given by the
     * global_alpha dimension resource and makes it clickable through MenuClickListener.
     */
    public static void setHeaderImage(Activity activity, RelativeLayout parentLayout) {
        TypedValue outValue = new TypedValue();
        // The dimension resource is read raw as a float because it stores a plain opacity value,
        // not a size.
        activity.getResources().getValue(R.dimen.global_alpha, outValue, true);
        float alphaValue = outValue.getFloat();

        String urlString = AppSettings.getHeaderImageUrl(activity);

        // Without a configured URL the header view is neither loaded, faded nor given a click
        // listener.
        if ((urlString == null) || urlString.isEmpty())
            return;

        ImageView imageView = (ImageView) parentLayout.findViewById(R.id.activity_main_header_image);

        if (imageView != null) {
             ImageLoader.loadImage(activity, imageView, urlString);
             imageView.setAlpha(alphaValue);
             imageView.setOnClickListener(new MenuClickListener());
        }
    }

    /**
     * Stores the chosen language id, applies it, then refetches all content in that language
     * through a fresh ApiClient whose callback receives both contexts.
     */
    public static void changeLanguage(Context activity, FragmentActivity parentActivity, int languageId) {
        SharedPreferences preferences = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);

        //Time to change the stored language id
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("global_selected_language_id", languageId);
        // commit writes synchronously, so the new id is already stored before the language is
        // applied and the fetch starts.
        editor.commit();

        //Let's set the new language
        AppUtils.applyLanguage(activity, languageId);

        // Replaces the shared static client, so any earlier client here is no longer referenced by
        // this class.
        apiClient = new ApiClient(activity);
        apiClient.setCallback(new MainApiCallback(activity, parentActivity));
        apiClient.fetchContents(languageId);
    }

    static String getLocalizedString(MainActivity activity, String key) {
        return Repository.getTranslation(activity, key);
    }

    /**
     * Opens a URL either inside the app or in an external app, depending on whether the text
     * "https" appears anywhere in it.
     */
    static void switchToWeb(MainActivity activity, String url) {
        String TAG = "YOUR-TAG-NAME";
        Log.d(TAG, "SwitchToWeb: " + url);

        if (url.contains("https")) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            // The web fragment gets the start tag as its parent, so the back key later replaces it
            // with StartFragment through restoreFragments.
            fragmentTransaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(url, startFragmentTag, 0, 0, 0), webFragmentTag);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Rebuilds the drawer labels and adapter from the repository, for example after content in a
     * new language has arrived; it repeats onCreate's label logic using Repository.getTranslation
     * directly. drawerList must already be assigned by onCreate.
     */
    static void setupDrawer(Context activity, FragmentActivity parentActivity) {
        String categoryTag;

        ArrayList drawerItems = new ArrayList();

        int[] arrayOfInts = Repository.getMenuSectionIds(activity);

        activity.getResources();

        categoryTag = "category_start";

        String drawerItemString = Repository.getTranslation(activity, categoryTag);

        drawerItems.add(drawerItemString);

        for (int item : arrayOfInts) {
            // Each stored id is turned into a section; the label is the section's own title when
            // it has one.
            MenuSection contentType = MenuSection.fromId(item);

            drawerItemString = Repository.getSectionTitle(activity, contentType);

            // Without a title, each listed section falls back to a fixed translation key for its
            // kind.
            if ((drawerItemString == null) || drawerItemString.isEmpty()) {
                switch(contentType) {
                    case Destinations: {
                        categoryTag = "category_destinations";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Facilities: {
                        categoryTag = "category_facilities";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Activities: {
                        categoryTag = "category_activities";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case VideoImpression: {
                        categoryTag = "category_videos";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case MessageBoard: {
                        categoryTag = "category_chat";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Ordering: {
                        categoryTag = "category_ordering";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Welcome: {
                        categoryTag = "category_welcome";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Plans: {
                        categoryTag = "category_plans";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    } case Events: {
                        categoryTag = "category_events";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    }
                    case Complaints: {
                        categoryTag = "category_complaints";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    }
                    case BulletinBoard: {
                        categoryTag = "category_bulletinboard";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    }
                    case Camera: {
                        categoryTag = "category_camera";

                        drawerItemString = Repository.getTranslation(activity, categoryTag);

                        break;
                    }
                    case Editoo: {
                        categoryTag = "category_editoo";
                        drawerItemString = Repository.getTranslation(activity, categoryTag);
                        break;
                    }
                    case Animatie: {
                        categoryTag = "category_animatie";
                        drawerItemString = Repository.getTranslation(activity, categoryTag);
                        break;
                    }
                    case Variable: {
                        categoryTag = "category_variable";
                        drawerItemString = Repository.getTranslation(activity, categoryTag);
                        break;
                    }
                }
            }

            // A section with neither a title nor a translation, or of a kind not listed above,
            // gets the welcome label, so two such sections show the same text.
            if ((drawerItemString == null) || drawerItemString.isEmpty()) {
                categoryTag = "category_welcome";

                drawerItemString = Repository.getTranslation(activity, categoryTag);
            }

            drawerItems.add(drawerItemString);
        }

        // Kept in the static array so updateDrawerList can rebuild the adapter later without
        // asking the repository again.
        drawerItemNames = (String[]) drawerItems.toArray(new String[drawerItems.size()]);

        ArrayList localList = new ArrayList(Arrays.asList(drawerItemNames));

        drawerAdapter = new DrawerAdapter(activity, R.layout.drawer_list_item, localList);

        drawerList.setAdapter(drawerAdapter);

        // The drawer's back button is relabelled too, because its text also depends on the
        // language.
        Button backButton = (Button) parentActivity.findViewById(R.id.drawer_panel_back_button);

        if (backButton != null) {
            backButton.setText(Repository.getTranslation(activity, "global_button_back"));
        }
    }

    /**
     * Sets up the whole screen. The content view has to be set before any findViewById, and the
     * static drawer views and drawerItemNames have to be filled before updateDrawerList runs near
     * the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // Initialises the messaging service with both the application context and this activity,
        // then asks Firebase for the instance id asynchronously; InstanceIdCompleteListener
        // receives the result.
        FMService.init(this.getApplicationContext(), this);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdCompleteListener(this));

        // A 0 to 350 degree spin around the image's own centre (type 1 is relative to self, pivot
        // 0.5 by 0.5), repeated forever once a second; showLoadingMask starts it on the loading
        // image.
        loadingAnimation = new RotateAnimation(0.0F, 350.0F, 1, 0.5F, 1, 0.5F);
        loadingAnimation = new RotateAnimation(0.0F, 350.0F, 1, 0.5F, 1, 0.5F);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setDuration(1000L);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerWrapper = (RelativeLayout) findViewById(R.id.drawer_wrapper);
        drawerList = (ListView) findViewById(R.id.drawer_list);

        // The shadow drawable is drawn along the start edge, the side the drawer opens from.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        Context context = this;

        String categoryTag;

        ArrayList drawerItems = new ArrayList();

        int[] arrayOfInts = Repository.getMenuSectionIds(context);

        context.getResources();

        categoryTag = "category_start";

        String drawerItemString = getLocalizedString(this, categoryTag);

        drawerItems.add(drawerItemString);

        String[] namesArray = Repository.getNames(context);

        // Cleared first so that a recreated activity does not append a second set of repeated
        // names.
        repeatedNames.clear();
        for (int j = 0; j < 10; j++) {
            for (int k = 0; k < namesArray.length; k++) {
                repeatedNames.add(namesArray[k]);
            }
        }

        // Same labelling rules as setupDrawer, but each translation goes through
        // getLocalizedString.
        for (int item : arrayOfInts) {
            MenuSection contentType = MenuSection.fromId(item);

            drawerItemString = Repository.getSectionTitle(context, contentType);

            if ((drawerItemString == null) || drawerItemString.isEmpty()) {
                switch(contentType) {
                    case Destinations: {
                        categoryTag = "category_destinations";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Facilities: {
                        categoryTag = "category_facilities";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Activities: {
                        categoryTag = "category_activities";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case VideoImpression: {
                        categoryTag = "category_videos";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case MessageBoard: {
                        categoryTag = "category_chat";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Ordering: {
                        categoryTag = "category_ordering";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Welcome: {
                        categoryTag = "category_welcome";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Plans: {
                        categoryTag = "category_plans";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    } case Events: {
                        categoryTag = "category_events";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    }
                    case Complaints: {
                        categoryTag = "category_complaints";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    }
                    case BulletinBoard: {
                        categoryTag = "category_bulletinboard";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    }
                    case Camera: {
                        categoryTag = "category_camera";

                        drawerItemString = getLocalizedString(this, categoryTag);

                        break;
                    }
                    case Editoo: {
                        categoryTag = "category_editoo";
                        drawerItemString = getLocalizedString(this, categoryTag);
                        break;
                    }
                    case Animatie: {
                        categoryTag = "category_animatie";
                        drawerItemString = getLocalizedString(this, categoryTag);
                        break;
                    }
                    case Variable: {
                        categoryTag = "category_variable";
                        drawerItemString = getLocalizedString(this, categoryTag);
                        break;
                    }
                }
            }

            if ((drawerItemString == null) || drawerItemString.isEmpty()) {
                categoryTag = "category_welcome";

                drawerItemString = getLocalizedString(this, categoryTag);
            }

            drawerItems.add(drawerItemString);
        }

        drawerItemNames = (String[]) drawerItems.toArray(new String[drawerItems.size()]);

        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        int bgColor = AppSettings.getPrimaryColor(this);
        int bgColor2 = AppSettings.getSecondaryColor(this);

        // The social row holds three buttons: an empty URL hides its button with INVISIBLE, which
        // keeps the other buttons in place; if all three are empty the whole row is removed with
        // GONE.
        RelativeLayout socialLayout = (RelativeLayout) findViewById(R.id.drawer_social);

        if (socialLayout != null) {
            ImageButton[] buttons = new ImageButton[3];

            buttons[0] = (ImageButton) findViewById(R.id.drawer_social_fbbtn);
            buttons[1] = (ImageButton) findViewById(R.id.drawer_social_twbtn);
            buttons[2] = (ImageButton) findViewById(R.id.drawer_social_igbtn);

            // The three URLs are static fields on ApiClient, so they reflect whatever was loaded
            // before this activity was created.
            String fbUrl = ApiClient.facebookUrl;
            String twUrl = ApiClient.twitterUrl;
            String inUrl = ApiClient.instagramUrl;

            if (fbUrl.isEmpty() && twUrl.isEmpty() && inUrl.isEmpty()) {
                socialLayout.setVisibility(View.GONE);
            } else {
                if (fbUrl.isEmpty()) {
                    buttons[0].setVisibility(View.INVISIBLE);
                } else {
                    buttons[0].setOnClickListener(new LinkClickListener(this, fbUrl));
                }

                if (twUrl.isEmpty()) {
                    buttons[1].setVisibility(View.INVISIBLE);
                } else {
                    buttons[1].setOnClickListener(new RetryClickListener(this, twUrl));
                }

                if (inUrl.isEmpty()) {
                    buttons[2].setVisibility(View.INVISIBLE);
                } else {
                    buttons[2].setOnClickListener(new ReloadClickListener(this, inUrl));
                }
            }
        }

        // Styled with the primary and secondary colours and labelled with the translated back
        // text; the layout may omit this button.
        Button backButton = findViewById(R.id.drawer_panel_back_button);

        if (backButton != null) {
            AppUtils.styleRoundedButton(backButton, bgColor, bgColor2, 1.0F);
            backButton.setText(getLocalizedString(this, "global_button_back"));
            backButton.setOnClickListener(new DrawerBackClickListener(this));
        }

        ImageView closeImage = (ImageView) findViewById(R.id.drawer_close);
        // Unlike the back button, the close image is not null-checked, so the drawer layout must
        // contain it.
        closeImage.setOnClickListener(new StaticActionClickListener(this));

        // After a configuration change the fragment manager restores the previous fragments
        // itself, so the start screen is added only when its tag is not found.
        showStartFragmentIfNeeded();

        // Highlights the start entry, found by its translated label.
        updateDrawerList(this, getLocalizedString(this, "category_start"));

        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            Log.w("YOUR-TAG-NAME", "getExtras = " + intent.getExtras());
        }

        // Notification intents carry an action; OPEN_NEWS and MAINACTIVITY both confirm the push
        // to the server and open the bulletin board over the start screen.
        if (intent.getAction() != null) {
            Log.w("YOUR-TAG-NAME", "getAction = " + intent.getAction());
        }

        String string = intent.getAction();

        ApiClient.log("Action: " + string);

        if (string != null) {
            if (string.equals("OPEN_NEWS")) {
                apiClient = new ApiClient(this);
                apiClient.setCallback(new PushConfirmationCallback());
                apiClient.confirmPush();

                showBulletinBoard();
            }

            if (string.equals("MAINACTIVITY")) {
                apiClient = new ApiClient(this);
                apiClient.setCallback(new PushConfirmationCallback());
                apiClient.confirmPush();

                showBulletinBoard();
            }
        }

        // Runtime permissions exist from API 23 on. Camera and storage are requested only when a
        // Camera section is configured, with request code 123; coarse location is requested
        // afterwards with 321 if still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int item : arrayOfInts) {
                MenuSection contentType = MenuSection.fromId(item);

                switch(contentType) {
                    case Camera: {
                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                        if (!hasPermissions(PERMISSIONS)) {
                            requestPermissions(PERMISSIONS, 123);
                        }

                        break;
                    }
                }
            }

            String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};

            if (!hasPermissions(PERMISSIONS)) {
                requestPermissions(PERMISSIONS, 321);
            }
        }
    }

    /**
     * Builds a new location client on every start, registering this activity for its callbacks,
     * and connects it; onStop disconnects it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        synchronized (this) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        }

        googleApiClient.connect();
    }

    /**
     * Handles the back key. Each known tag is looked up in turn and, when found, replaced by its
     * parent screen: top-level sections go back to the start screen, detail screens to their
     * lists, and each ordering step to the step before it. A start screen already in place closes
     * the activity.
     */
    public void restoreFragments() {
        if (isNavigating)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // A single transaction is shared by every branch below and committed inside the branch
        // that matches.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);

        String TAG = "YOUR-TAG-NAME";

        Log.d(TAG, "url viewControllers: " + urlHistory.size());

        try {
            Fragment currentFragment;

            currentFragment = fragmentManager.findFragmentByTag(startFragmentTag);

            if (currentFragment != null) {
                // On the start screen, back finishes the activity with a fade instead of replacing
                // a fragment.
                finish();
                overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
            }

            currentFragment = fragmentManager.findFragmentByTag(destinationsFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(facilitiesFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(activitiesFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(videosFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(chatFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(chatFragmentMessageTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                // Both chat sub-screens go back to the main chat screen.
                fragmentTransaction.replace(R.id.activity_main_content_frame, new ChatFragment(), chatFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(chatFragmentNewSubjectTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new ChatFragment(), chatFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(destinationFragmentTag);

            if (currentFragment != null) {
                Bundle data = currentFragment.getArguments();

                // The destination detail screen passes its selected_nops argument on so the
                // destinations list reopens with the same selection.
                int selectedSop = data.getInt("selected_nops");

                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, DestinationsFragment.newInstance(selectedSop), destinationsFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(subFacilitiesFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, FacilitiesFragment.newInstance(), facilitiesFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(facilityFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, FacilitiesFragment.newInstance(), facilitiesFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(subFacilityFragmentTag);

            if (currentFragment != null) {
                Bundle data = currentFragment.getArguments();

                // A sub-facility returns to the sub-facility list of the parent id stored in its
                // arguments.
                int parentId = data.getInt("parentfacilityid");

                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, SubFacilitiesFragment.newInstance(parentId), subFacilitiesFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(activityFragmentTag);

            if (currentFragment != null) {
                Fragment newFragment;
                String TAG2;

                // With exactly four entries in urlHistory the activity screen returns to the
                // sub-activities of its parentactivityid; any other size returns to the top
                // activities list.
                if (urlHistory.size() == 4) {
                    Bundle data = currentFragment.getArguments();

                    int parentId = data.getInt("parentactivityid");

                    fragmentTransaction.remove(currentFragment);

                    newFragment = SubActivitiesFragment.newInstance(parentId);
                    TAG2 = subActivitiesFragmentTag;
                } else {
                    fragmentTransaction.remove(currentFragment);

                    newFragment = com.ixtadex.aicn.start.ActivitiesFragment.newInstance();
                    TAG2 = activitiesFragmentTag;
                }

                fragmentTransaction.replace(R.id.activity_main_content_frame, newFragment, TAG2);

                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(subActivitiesFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, ActivitiesFragment.newInstance(), activitiesFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(videoFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, VideosFragment.newInstance(), videosFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(webFragmentTag);

            if (currentFragment != null) {
                Fragment newFragment;
                String TAG2;

                // A web page returns to the screen named by its "parent" argument, rebuilt with
                // its parentid; unknown parents, including the start tag, lead back to the start
                // screen.
                Bundle data = currentFragment.getArguments();

                String parentTag = data.getString("parent");
                int parentId = data.getInt("parentid");

                Log.d(TAG, "url parent: " + parentTag);

                if (parentTag.equalsIgnoreCase(destinationFragmentTag)) {
                    // Only a destination parent also restores its selected_nops value.
                    int selectedSop = data.getInt("selected_nops");

                    fragmentTransaction.remove(currentFragment);

                    newFragment = DestinationFragment.newInstance(parentId, selectedSop);
                    TAG2 = destinationFragmentTag;
                } else if (parentTag.equalsIgnoreCase(facilityFragmentTag)) {
                    fragmentTransaction.remove(currentFragment);

                    newFragment = FacilityFragment.newInstance(0, parentId);
                    TAG2 = facilityFragmentTag;
                } else if (parentTag.equalsIgnoreCase(activityFragmentTag)) {
                    fragmentTransaction.remove(currentFragment);

                    newFragment = com.ixtadex.aicn.start.ActivityPagerFragment.newInstance(0, parentId);
                    TAG2 = activityFragmentTag;
                } else if (parentTag.equalsIgnoreCase(eventsListFragmentTag)) {
                    fragmentTransaction.remove(currentFragment);

                    newFragment = EventListFragment.newInstance();
                    TAG2 = eventsListFragmentTag;
                } else {
                    fragmentTransaction.remove(currentFragment);

                    newFragment = StartFragment.newInstance();
                    TAG2 = startFragmentTag;
                }

                fragmentTransaction.replace(R.id.activity_main_content_frame, newFragment, TAG2);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderSelectShopFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderStartFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new ContentFragment(), orderSelectShopFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderCategoriesFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new OrderStartFragment(), orderStartFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderArticlesFragmentTag);

            if (currentFragment != null) {
                OrderArticlesFragment orderArticlesFragment = (OrderArticlesFragment) fragmentManager.findFragmentByTag(orderArticlesFragmentTag);

                Fragment newFragment;
                String TAG2;

                // The articles screen asks the repository for its shop's categories; with exactly
                // one category there was no category step, so back skips straight to shop
                // selection.
                Object[] shopArray = Repository.getCategories(orderArticlesFragment.activity, orderArticlesFragment.shopId);

                if (shopArray.length == 1) {
                    fragmentTransaction.remove(orderArticlesFragment);

                    newFragment = new ContentFragment();
                    TAG2 = orderSelectShopFragmentTag;
                } else {
                    fragmentTransaction.remove(orderArticlesFragment);

                    newFragment = new CategoriesFragment();
                    TAG2 = orderCategoriesFragmentTag;
                }

                fragmentTransaction.replace(R.id.activity_main_content_frame, newFragment, TAG2);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderSummaryFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new CategoriesFragment(), orderCategoriesFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderDetailsFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new OrderSummaryFragment(), orderSummaryFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(orderConfirmFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, new OrderDetailsFragment(), orderDetailsFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(welcomeFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(eventsListFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(eventsFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, EventListFragment.newInstance(), eventsListFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(complaintsFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(bulletinBoardFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(cameraFragmentTag);

            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(editooFragmentTag);
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(recreatheekFragmentTag);
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(variableFragmentTag);
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }

            currentFragment = fragmentManager.findFragmentByTag(variablePageFragmentTag);
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideKeyboard(this);
    }

    /**
     * Hides the soft keyboard for whatever view has focus; with nothing focused a new unattached
     * view is used so there is still a view to take a window token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();

        if (view == null) {
            view = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the loading mask and detaches the spinning image's animation; either view may be
     * absent from the current layout.
     */
    public static void hideLoadingMask(Context activity, FragmentActivity parentActivity) {
        FrameLayout loadingMask = (FrameLayout) parentActivity.findViewById(R.id.activity_main_loading_mask);

        if (loadingMask != null) {
            loadingMask.setVisibility(View.GONE);
        }

        ImageView loadingImage = (ImageView) parentActivity.findViewById(R.id.activity_main_loading_image);

        if (loadingImage != null) {
            loadingImage.setAnimation(null);
        }
    }

    /**
     * Rebuilds the drawer adapter from drawerItemNames and checks the entry whose label equals
     * currentMenuText. indexOf picks the first match, so when two sections share the welcome
     * fallback label the earlier one is checked; an unknown label checks nothing.
     */
    public static void updateDrawerList(Context activity, String currentMenuText) {
        ArrayList localList = new ArrayList(Arrays.asList(drawerItemNames));

        drawerAdapter = new DrawerAdapter(activity, R.layout.drawer_list_item, localList);

        drawerList.setAdapter(drawerAdapter);

        int itemIndex = localList.indexOf(currentMenuText);

        if (itemIndex != -1) {
            drawerList.setItemChecked(itemIndex, true);
        }
    }

    /**
     * The image URL is handed over through a static field on ImageActivity, so it must be set
     * before the activity starts.
     */
    public static void openImageViewer(Context activity, String imageUrl) {
        ImageActivity.imageUrl = imageUrl;

        activity.startActivity(new Intent(activity, ImageActivity.class));
    }

    /**
     * The spinner animation starts only when the mask itself exists in the layout.
     */
    public static void showLoadingMask(Context activity, FragmentActivity parentActivity) {
        FrameLayout loadingMask = (FrameLayout) parentActivity.findViewById(R.id.activity_main_loading_mask);

        if (loadingMask != null) {
            loadingMask.setVisibility(View.VISIBLE);

            ImageView loadingImage = (ImageView) parentActivity.findViewById(R.id.activity_main_loading_image);

            if (loadingImage != null) {
                loadingImage.startAnimation(loadingAnimation);
            }
        }
    }

    /**
     * Like openImageViewer, the slideshow type and id travel through static fields on
     * SlideshowActivity, set before the start call.
     */
    public static void openSlideshow(Context activity, ContentType slideshowType, int slideshowId) {
        SlideshowActivity.slideshowType = slideshowType;
        SlideshowActivity.slideshowId = slideshowId;

        activity.startActivity(new Intent(activity, SlideshowActivity.class));
    }

    /**
     * Opens or closes the drawer panel depending on its current state; the menu key and other
     * static callers use this.
     */
    static void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerWrapper))
            drawerLayout.closeDrawer(drawerWrapper);
        else
            drawerLayout.openDrawer(drawerWrapper);
    }

    /**
     * Replaces the content with the bulletin board; the bulletin board tag sends back navigation
     * to the start screen.
     */
    final void showBulletinBoard() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmentTransaction.replace(R.id.activity_main_content_frame, BulletinBoardFragment.newInstance(), bulletinBoardFragmentTag);
        fragmentTransaction.commit();
    }

    /**
     * Opens the complaints section URL in a web fragment tagged and parented with the complaints
     * tag, so restoreFragments matches the complaints branch and returns to the start screen.
     */
    public void switchToComplaints() {
        String url = Repository.getSectionUrl(this, MenuSection.Complaints);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        fragmentTransaction.replace(R.id.activity_main_content_frame, WebFragment.newInstance(url, complaintsFragmentTag, 0, 0, 0), complaintsFragmentTag);
        fragmentTransaction.commit();
    }

    /**
     * Stores the finished client and hides the loading mask. The drawer layout's context is the
     * activity that inflated it, which is why it can be cast to FragmentActivity here.
     */
    static void resetState(ApiClient client) {
        apiClient = client;

        hideLoadingMask(drawerLayout.getContext(), (FragmentActivity) drawerLayout.getContext());
    }

    /**
     * Adds the start screen only when no fragment with its tag exists, and hides the keyboard
     * after that switch.
     */
    final void showStartFragmentIfNeeded() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(startFragmentTag);

        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
            fragmentTransaction.replace(R.id.activity_main_content_frame, StartFragment.newInstance(), startFragmentTag);
            fragmentTransaction.commit();

            hideKeyboard(this);
        }
    }

    /**
     * Returns false as soon as one permission is not granted. Below API 23 permissions are granted
     * at install time, so the check is skipped and the result is true; an empty list also gives
     * true.
     */
    protected boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shows at most one SSL warning dialog, since the flag is cleared before the first one is
     * built. The handler is passed to the positive button's listener, which decides how the
     * pending request continues.
     */
    public void showSslErrorDialog(String messageStr, SslErrorHandler sslResult) {
        if (sslWarningAllowed) {
            sslWarningAllowed = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("let op");
            builder.setMessage(messageStr);
            builder.setCancelable(true);
            // The dialog is cancelable, so it can also be dismissed without either button listener
            // running.
            builder.setPositiveButton("OK", new SslCancelClickListener(this, sslResult));
            builder.setNegativeButton("Don't proceed", new SslDismissClickListener(this));
            builder.show();
        }
    }

    /**
     * Forwards activity results to the active Facebook SDK session when there is one, so its login
     * flow can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Session session = Session.getActiveSession();

        if (session != null)
            session.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Reads the last known location once the location client connects. The result can be null when
     * no location is known yet, and a SecurityException is thrown when location permission has not
     * been granted.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

            if (lastLocation != null) {
                ApiClient.log("Got LocServ.: LO: " + String.valueOf(lastLocation.getLongitude()) + " LA: " + String.valueOf(lastLocation.getLatitude()));

                // The coordinates are stored in ApiClient's static fields, where later requests
                // from any screen can read them.
                ApiClient.latitude = lastLocation.getLatitude();
                ApiClient.longitude = lastLocation.getLongitude();
            } else {
                ApiClient.log("Failed to get LocServ");
            }
        } catch (SecurityException e) {
            ApiClient.log("User denied location access");
        }

        // The messaging service is updated after every connection, whether or not a location was
        // obtained.
        FMService.update(this.getApplicationContext());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ApiClient.log("Connection to LocServ. failed: " + String.valueOf(result.getErrorCode()));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ApiClient.log("Connection to LocServ. suspended: " + String.valueOf(cause));
    }

    /**
     * Back is consumed and routed to restoreFragments, so the system's default handling does not
     * run; the menu key toggles the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            restoreFragments();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result;

        // Code 123 answers the camera and storage request from onCreate and then asks for location
        // if it is still missing; execution then continues into the 321 case, since case 123 has
        // no break.
        switch(requestCode) {
            case 123:
                String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};

                if(!hasPermissions(PERMISSIONS)){
                    requestPermissions(PERMISSIONS, 321);
                }

                // Warn when the camera/storage request was cancelled or denied
                if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    // The warning is shown once for each Camera section in the menu.
                    int[] arrayOfInts = Repository.getMenuSectionIds(this);

                    for (int item : arrayOfInts) {
                        MenuSection contentType = MenuSection.fromId(item);

                        if (contentType == MenuSection.Camera) {
                            ImageLoader.showAlert(this, "Waarschuwing", "De foto-optie in deze app werkt niet of beperkt, omdat er geen toestemming is verleend voor het gebruik van de Camera en/of de Opslag. U kunt dit aanpassen in de Instellingen-app van uw apparaat.");
                        }
                    }
                }
            case 321:
                if (grantResults.length > 0) {
                    result = grantResults[0];
                }

        }
    }

    /**
     * Disconnects only an already connected client, so a stop that comes before the connection
     * succeeds does not disconnect it.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (googleApiClient.isConnected())
            googleApiClient.disconnect();
    }
}
