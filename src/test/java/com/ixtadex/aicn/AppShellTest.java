/*
 * Runs the app's screens under Robolectric against a local backoffice server. The tests cover
 * start-up with and without a network, login, the drawer, the grid tiles with Back, the start
 * screen bars, a language change, the plan screen, the image viewer and slideshows, and push
 * handling. The helpers drive the main looper, find fragments by tag and grid tiles by key, and
 * read the latest alert or log lines. Replies come back through the main looper, so the tests idle
 * it or wait through TestSupport.waitFor before asserting. Some tests edit the server's static
 * data field by reflection to change what the backoffice returns.
 */
package com.ixtadex.aicn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.FMService.FMService;
import com.ixtadex.aicn.adapter.MenuItem;
import com.ixtadex.aicn.web.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Runs every task already queued on the main looper, such as fragment transactions and posted
     * callbacks, so their effects show up in the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when the activity's fragment manager holds a fragment under that tag.
     */
    static boolean shows(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Keys are matched with the "activity_start_button_" prefix added, so "welcome" finds
     * activity_start_button_welcome. The first match is clicked and the looper idled, and a key
     * with no tile fails the test.
     */
    static void tapTile(MainActivity main, String key) {
        GridView grid = main.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).key.equals("activity_start_button_" + key)) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no tile " + key);
    }

    /**
     * Reads the message of the most recently created alert dialog, whichever screen created it.
     */
    static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the frames of the drawer's slide, which a screen draws by calling computeScroll. */
    static void settle(DrawerLayout drawerLayout) {
        // Twenty steps of 50 ms give one simulated second for the slide to finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawerLayout.computeScroll();
        }
    }

    /** How many times the translations were downloaded and saved in this test. */
    static long translationDownloads() {
        return ShadowLog.getLogsForTag("ApiClient").stream().filter(l -> l.msg.equals("Backgrounding...")).count();
    }

    /**
     * The same intent the launcher sends when the app icon is tapped.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void startOpensMainScreenWithStoredContents() throws Exception {
        MainActivity main = TestSupport.startMain();

        assertTrue(shows(main, MainActivity.startFragmentTag));
        ListView drawer = main.findViewById(R.id.drawer_list);
        assertEquals("Start", drawer.getAdapter().getItem(0));
        assertEquals("Uitstapjes", drawer.getAdapter().getItem(1));
        // Twelve tiles, matching the twelve keys the grid test taps one by one.
        assertEquals(12, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
        // The first start leaves downloaded images in the cache directory under names such as
        // blue_1 and plan_1.
        assertTrue(new java.io.File(main.getCacheDir(), "blue_1").exists() && new java.io.File(main.getCacheDir(), "plan_1").exists());

        // Same translations version on the next start: only the contents are fetched.
        assertTrue(shows(TestSupport.startMain(), MainActivity.startFragmentTag));
        assertEquals(1, translationDownloads());

        // The backoffice raises the version: the start that gets the contents learns of it, the next one downloads the new texts.
        java.lang.reflect.Field data = backoffice.BackofficeServer.class.getDeclaredField("data");
        data.setAccessible(true);
        org.json.JSONObject translations = ((org.json.JSONObject) data.get(null)).getJSONObject("translations");
        // Raises the version and changes the first start category's text, so the drawer's first
        // item shows whether the new texts were downloaded.
        translations.put("version", 4).getJSONObject("texts").getJSONObject("category_start").put("1", "Begin");
        TestSupport.launch();
        assertEquals(1, translationDownloads());
        ListView newDrawer = TestSupport.launch().findViewById(R.id.drawer_list);
        assertEquals(2, translationDownloads());
        assertEquals("Begin", newDrawer.getAdapter().getItem(0));
    }

    @Test
    public void offlineStartUsesStoredContentsOrCloses() {
        // With the server stopped but a network present, the welcome screen reports a webservice
        // error.
        backoffice.BackofficeServer.stop();
        Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Webservice error", alertMessage());

        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        WelcomeActivity empty = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        // With no network and no stored contents, the welcome screen closes itself.
        assertTrue(empty.isFinishing());
        assertEquals("No network, no contents", alertMessage());

        // A stored last-update time marks the contents as present, so the offline start goes on to
        // the main screen.
        context.getSharedPreferences("aicn_gastgemakapp_layout_2_global", 0).edit().putLong("global_last_update", 1000L).commit();
        WelcomeActivity stored = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyWrongLengthAndUnlicensedCodes() {
        // Marks the app as unlicensed, which makes the welcome screen ask for a licence.
        TestSupport.server();
        ApiClient.backofficeAppId = -1;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view holds the licence field first and the user field second.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        EditText licence = (EditText) fields.getChildAt(0), user = (EditText) fields.getChildAt(1);
        View next = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // With both fields empty, the code is refused before any request is made.
        next.performClick();
        assertEquals("Voer uw licentiecode in.", ShadowToast.getTextOfLatestToast());

        // A six-character code is refused at once, without waiting on the server, and the licence
        // field is cleared.
        licence.setText("ABC123");
        user.setText("jan");
        next.performClick();
        assertEquals("Deze licentie is niet geldig.", ShadowToast.getTextOfLatestToast());
        assertEquals("", licence.getText().toString());

        // A fourteen-character code passes the length check and goes to the server, so the test
        // waits for the third toast before asserting.
        licence.setText("ABCDEFGHIJKLMN");
        user.setText("jan");
        next.performClick();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Deze licentie is niet geldig.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused code leaves the app id at -1 and the dialog open, and no next screen is
        // started.
        assertEquals(-1, ApiClient.backofficeAppId);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void mainScreenDrawerLinksSslDialogAndPermissions() {
        MainActivity main = TestSupport.startMain();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        View drawer = main.findViewById(R.id.drawer_wrapper);

        // The menu key opens the drawer; settle lets the slide finish before the drawer's state is
        // read.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        main.findViewById(R.id.drawer_close).performClick();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(drawer));

        // Opens a web page, then wires the header image of a freshly inflated order-complete
        // layout. Tapping that image opens the drawer while the web page stays shown.
        MainActivity.switchToWeb(main, "https://127.0.0.1:8765/page/social-a");
        RelativeLayout complete = (RelativeLayout) main.getLayoutInflater().inflate(R.layout.fragment_order_complete, null);
        MainActivity.setHeaderImage(main, complete);
        complete.findViewById(R.id.activity_main_header_image).performClick();
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(drawer) && shows(main, MainActivity.webFragmentTag));
        // On a screen other than start, the drawer's back button reads Terug; tapping it closes
        // the drawer and returns to start.
        assertEquals("Terug", ((TextView) main.findViewById(R.id.drawer_panel_back_button)).getText().toString());
        main.findViewById(R.id.drawer_panel_back_button).performClick();
        settle(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertTrue(shows(main, MainActivity.startFragmentTag));

        main.findViewById(R.id.drawer_social_fbbtn).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8765/page/social-a", link.getDataString());

        ImageView background = main.findViewById(R.id.fragment_background_image);
        TestSupport.waitFor(() -> background.getDrawable() != null);
        // The server's background image is 96 pixels wide, which sets it apart from the 48-pixel
        // place plan used in the plan test.
        assertEquals(96, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        tapTile(main, "welcome");
        assertEquals("Welkom! Kijk bij Evenementen wat er deze week te doen is.", ((TextView) main.findViewById(R.id.activity_main_banner_text)).getText().toString());

        String[] answer = {null};
        // Lets the SSL dialog appear in this test; the handler records whether the dialog calls
        // proceed or cancel.
        MainActivity.sslWarningAllowed = true;
        main.showSslErrorDialog("Certificaat ongeldig", new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        });
        assertEquals("Certificaat ongeldig", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button of the SSL dialog cancels the page load.
        assertEquals("cancel", answer[0]);

        // The main screen asks for a permission with request code 321 at start.
        assertEquals(321, shadowOf(main).getLastRequestedPermission().requestCode);
        // A denied camera answer, -1, shows the photo warning even under another request code,
        // 123.
        main.onRequestPermissionsResult(123, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        assertTrue(alertMessage().startsWith("De foto-optie in deze app werkt niet"));
    }

    @Test
    public void gridTilesOpenTheirSectionsAndBackReturnsToStartThenCloses() {
        MainActivity main = TestSupport.startMain();
        // Pairs of a tile key and the tag of the fragment that tile should show.
        String[][] tiles = {{"destinations", MainActivity.destinationsFragmentTag}, {"facilities", MainActivity.facilitiesFragmentTag},
                {"activities", MainActivity.activitiesFragmentTag}, {"videoimpression", MainActivity.videosFragmentTag},
                {"messageboard", MainActivity.chatFragmentTag}, {"welcome", MainActivity.welcomeFragmentTag},
                {"events", MainActivity.eventsFragmentTag}, {"complaints", MainActivity.complaintsFragmentTag},
                {"bulletinboard", MainActivity.bulletinBoardFragmentTag}, {"camera", MainActivity.cameraFragmentTag},
                {"editoo", MainActivity.editooFragmentTag}, {"animatie", MainActivity.recreatheekFragmentTag}};
        for (String[] tile : tiles) {
            tapTile(main, tile[0]);
            assertTrue(tile[0], shows(main, tile[1]));
            // The camera tile opens a web page, and its WebView's last loaded URL is checked.
            if (tile[0].equals("camera"))
                assertEquals("https://foto.editoo.nl", shadowOf((WebView) main.findViewById(R.id.fragment_web_view)).getLastLoadedUrl());
            // restoreFragments acts as one Back step. For events, that first step lands on the
            // events list, so a second step is needed before start shows again.
            main.restoreFragments();
            idle();
            if (tile[0].equals("events")) {
                assertTrue(shows(main, MainActivity.eventsListFragmentTag));
                main.restoreFragments();
                idle();
            }
            assertTrue(tile[0], shows(main, MainActivity.startFragmentTag));
        }
        assertFalse(main.isFinishing());

        // Back on the start screen finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startScreenSlideshowBarsHeaderAndBadge() {
        MainActivity main = TestSupport.startMain();
        ViewPager pager = main.findViewById(R.id.fragment_start_slideshow);
        View left = main.findViewById(R.id.left_button), right = main.findViewById(R.id.right_button);
        // Three slides, so after two taps on the right arrow the pager is on the last one, index
        // 2.
        assertEquals(3, pager.getAdapter().getCount());
        // Before any page change, the left arrow is GONE rather than the INVISIBLE that
        // PagerChangeListener sets, because no page has been selected yet.
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        right.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, right.getVisibility());

        View bottom = main.findViewById(R.id.bottomlayout);
        // header_updown switches the bottom bars between GONE and VISIBLE on each tap.
        main.findViewById(R.id.header_updown).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        main.findViewById(R.id.header_updown).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());

        assertEquals("Plattegrond", ((TextView) main.findViewById(R.id.map_servicebar_txt)).getText().toString());
        main.findViewById(R.id.map_servicebar_btn).performClick();
        assertEquals(PlanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With this stored flag set, the start screen shows the badge after returning from the
        // shop screen.
        main.getSharedPreferences("aicn_gastgemakapp_layout_2_global", 0).edit().putBoolean("Is_Inricht_App", true).commit();
        main.findViewById(R.id.map_shopbar_txt).performClick();
        idle();
        assertTrue(shows(main, MainActivity.orderSelectShopFragmentTag));
        main.restoreFragments();
        idle();
        ViewGroup badge = main.findViewById(R.id.activity_start_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("Inrichtapp", ((TextView) badge.getChildAt(0)).getText().toString());

        main.findViewById(R.id.map_actionbar_txt).performClick();
        idle();
        assertTrue(shows(main, MainActivity.variablePageFragmentTag));
    }

    @Test
    public void startScreenDropsHiddenBarsWithTheirSpacers() throws Exception {
        TestSupport.server();
        // Sections 6 and 8 are disabled on the server before launch, so the bottom layout keeps
        // two children, with the action bar second.
        java.lang.reflect.Field data = backoffice.BackofficeServer.class.getDeclaredField("data");
        data.setAccessible(true);
        org.json.JSONArray sections = ((org.json.JSONObject) data.get(null)).getJSONObject("contents").getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++)
            if (sections.getJSONObject(i).getInt("id") == 6 || sections.getJSONObject(i).getInt("id") == 8)
                sections.getJSONObject(i).put("enabled", false);
        ViewGroup bottom = TestSupport.launch().findViewById(R.id.bottomlayout);
        assertEquals(2, bottom.getChildCount());
        assertEquals(R.id.map_actionbar, bottom.getChildAt(1).getId());
    }

    @Test
    public void flagChangesLanguageOfContentsAndTranslations() {
        MainActivity main = TestSupport.startMain();
        View english = main.findViewById(R.id.activity_start_language_en);
        assertEquals(View.VISIBLE, english.getVisibility());

        english.performClick();
        // The loading mask shows at once and is hidden again once the English texts have arrived.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_loading_mask).getVisibility());
        ListView drawer = main.findViewById(R.id.drawer_list);
        TestSupport.waitFor(() -> "Home".equals(drawer.getAdapter().getItem(0)));

        // The English flag stores language id 2.
        assertEquals(2, AppSettings.getLanguageId(main));
        assertEquals("Destinations", drawer.getAdapter().getItem(1));
        GridView grid = main.findViewById(R.id.gridview);
        assertEquals("Destinations", ((MenuItem) grid.getAdapter().getItem(0)).title);
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_loading_mask).getVisibility());
    }

    @Test
    public void planShowsDefaultPlanPlacePlanAndUnknownPlaceMessage() {
        TestSupport.startMain();
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class).setup().get();
        ImageView image = plan.findViewById(R.id.plan_image);
        // With no place entered the default plan, 96 pixels wide, is shown; place 2 then loads a
        // 48-pixel plan, and place 99 has none.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        EditText place = plan.findViewById(R.id.plan_editlocation);
        place.setText("2");
        place.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        place.setText("99");
        place.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitForAlert();
        assertEquals("Geen plattegrond voor deze plaats.", alertMessage());

        // A configuration change while the alert is up must still allow closing, after which the
        // plan's progress dialog is cleared.
        plan.onConfigurationChanged(plan.getResources().getConfiguration());
        plan.findViewById(R.id.header_back).performClick();
        assertTrue(plan.isFinishing());
        TestSupport.waitFor(() -> plan.progressDialog == null);
    }

    @Test
    public void imageViewerAndSlideshowForEachContentType() {
        MainActivity main = TestSupport.startMain();
        // Even NoImage gives the viewer a drawable.
        MainActivity.openImageViewer(main, "NoImage");
        ImageActivity none = Robolectric.buildActivity(ImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) none.findViewById(R.id.theimageview)).getDrawable());
        // An activity with images and no sub-activities: the image of its cell opens the viewer.
        tapTile(main, "activities");
        ViewGroup activities = main.findViewById(R.id.fragment_activities_list);
        // Each cell carries its row as an Integer array tag, and the cell whose id is 2 is tapped.
        for (int i = 0; i < activities.getChildCount(); i++)
            if (((Integer[]) activities.getChildAt(i).getTag())[0] == 2)
                activities.getChildAt(i).findViewById(R.id.activity_list_cell_image).performClick();
        ImageView blue = Robolectric.buildActivity(ImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.theimageview);
        assertEquals("http://127.0.0.1:8765/img/blue.png", ImageActivity.imageUrl);
        TestSupport.waitFor(() -> blue.getDrawable() != null);
        assertNotNull(blue.getDrawable());

        // Each triple gives a content type, an id and the expected number of slideshow cells; zero
        // cells must close the slideshow at once.
        Object[][] shows = {{ContentType.Welcome, 0, 2}, {ContentType.Destination, 1, 2}, {ContentType.Facility, 1, 1},
                {ContentType.Activity, 2, 2}, {ContentType.Article, 102, 1}, {ContentType.Event, 1, 1}, {ContentType.Destination, 3, 0}};
        for (Object[] show : shows) {
            MainActivity.openSlideshow(main, (ContentType) show[0], (Integer) show[1]);
            SlideshowActivity slideshow = Robolectric.buildActivity(SlideshowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ViewGroup cells = slideshow.findViewById(R.id.activity_slideshow_layout);
            assertEquals(show[0] + " " + show[1], show[2], cells.getChildCount());
            assertEquals((Integer) show[2] == 0, slideshow.isFinishing());
        }
    }

    @Test
    public void pushOpensNewsAndDeviceRegistersWithLocation() {
        TestSupport.server();
        FMService service = Robolectric.buildService(FMService.class).create().get();
        // A data message with a message key posts a notification whose tap intent has the
        // open_news action.
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm").addData("message", "Zwembad open").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Zwembad open", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("open_news", tap.getAction());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tap).setup().get();
        TestSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        // The welcome screen passes open_news on to the main screen as OPEN_NEWS, while a plain
        // start passes no action.
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals("OPEN_NEWS", open.getAction());
        WelcomeActivity plain = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        TestSupport.waitFor(() -> shadowOf(plain).peekNextStartedActivity() != null);
        assertNull(shadowOf(plain).getNextStartedActivity().getAction());
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity main = controller.get();
        idle();
        assertTrue(shows(main, MainActivity.bulletinBoardFragmentTag));
        // Turning the phone keeps the screen as it is, so the push is not confirmed again.
        android.content.res.Configuration turned = new android.content.res.Configuration(main.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows that the activity handles the change itself instead of being recreated.
        assertSame(main, controller.configurationChange(turned).get());

        // The location as onConnected takes it from the Play services client, which Robolectric lacks.
        ApiClient.latitude = 52.1;
        ApiClient.longitude = 5.7;
        // The test then waits for log lines under the ApiClient tag showing one push confirmation
        // and the registered token with its location.
        service.onNewToken("device-1");
        TestSupport.waitFor(() -> logged("\"confirmations\":1") && logged("\"registered\":\"device-1\""));
        assertTrue(logged("\"confirmations\":1") && logged("\"latitude\":52.1,\"longitude\":5.7"));
    }

    /**
     * Matches part of any ApiClient log line, so a JSON fragment such as "registered":"device-1"
     * is enough.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("ApiClient").stream().anyMatch(l -> l.msg.contains(text));
    }
}
