/*
 * Tests the information sections opened from the drawer: destinations, facilities, activities,
 * videos, welcome, bulletin board, the camera web page, the variable page and the entertainment
 * page. Each test opens one section, steps into rows, checks text, pager and link, and backs out
 * while checking which fragment is shown at each step. Links are checked through the last URL the
 * web view loaded, which the page helper reads from the WebView's Robolectric shadow. The list
 * helpers read every child of the shared activities list, so they assume the whole list is laid
 * out.
 */
package com.ixtadex.aicn.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.SlideshowActivity;
import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoSectionsTest {
    /**
     * Base address of the pages that the links in these sections load; each test adds a page name
     * to it.
     */
    private static final String PAGE = "http://127.0.0.1:8765/page/";
    private MainActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startMain();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void open(MenuSection section) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Finds the drawer row by section title; if none matches, getPosition returns -1 and
        // getView fails.
        int at = ((ArrayAdapter) drawer.getAdapter()).getPosition(Repository.getSectionTitle(activity, section));
        drawer.performItemClick(drawer.getAdapter().getView(at, null, drawer), at, at);
        idle();
    }

    private void back(String expectedTag) {
        activity.findViewById(R.id.header_back).performClick();
        idle();
        // Passes the tag as the failure message, so a failed step names the screen it expected.
        assertNotNull(expectedTag, activity.getSupportFragmentManager().findFragmentByTag(expectedTag));
    }

    private List<String> rows(int cellTextId) {
        ViewGroup list = activity.findViewById(R.id.fragment_activities_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(cellTextId)).getText().toString());
        return texts;
    }

    private void row(int index) {
        ViewGroup list = activity.findViewById(R.id.fragment_activities_list);
        // Clicks the button inside the row at that index, which opens that row's detail or its
        // sub-list.
        list.getChildAt(index).findViewById(R.id.activity_button).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String page() {
        // The URL the web view last loaded.
        return shadowOf((WebView) activity.findViewById(R.id.fragment_web_view)).getLastLoadedUrl();
    }

    @Test
    public void destinationShowsTextSlideshowAndLink() {
        open(MenuSection.Destinations);
        assertEquals(Arrays.asList("Dierentuin", "Oude stad", "Strand"), rows(R.id.activity_button));
        row(0);
        assertEquals("Een dagje uit met de hele familie.", text(R.id.info_text));
        View pager = activity.findViewById(R.id.info_pager);
        long t = SystemClock.uptimeMillis();
        // A down and up at (5, 5) with 20 ms between them count as a tap on the pager and start
        // SlideshowActivity.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(SlideshowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ContentType.Destination, SlideshowActivity.slideshowType);
        tap(R.id.info_link);
        assertEquals(PAGE + "zoo", page());
        // Backs out one level at a time: the destination, then the list, then the start screen.
        back(MainActivity.destinationFragmentTag);
        back(MainActivity.destinationsFragmentTag);
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void facilitiesOpenSubListsAndFacilities() {
        open(MenuSection.Facilities);
        assertEquals(Arrays.asList("Zwembad", "Centrum"), rows(R.id.activity_button));
        // The second facility opens a sub-list, and its second entry opens a facility page.
        row(1);
        assertEquals(Arrays.asList("Winkel", "Wasserette"), rows(R.id.activity_button));
        row(1);
        assertEquals("Munten bij de receptie.", text(R.id.info_text));
        // Back from a facility inside the sub-list returns to the sub-list, where its second entry
        // is opened again to follow the link.
        back(MainActivity.subFacilitiesFragmentTag);
        row(1);
        tap(R.id.info_link);
        assertEquals(PAGE + "laundry", page());
        back(MainActivity.facilityFragmentTag);
        back(MainActivity.facilitiesFragmentTag);
        row(0);
        assertEquals("Dagelijks open van 10 tot 18 uur.", text(R.id.info_text));
        back(MainActivity.facilitiesFragmentTag);
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void activitiesOpenSubActivitiesAndThePager() {
        // The first activity opens its sub-activities; the second opens an activity page with a
        // pager and buttons in the footer.
        open(MenuSection.Activities);
        assertEquals(Arrays.asList("Kinderclub", "Fietsverhuur"), rows(R.id.activity_button));
        row(0);
        assertEquals(Arrays.asList("Knutselen", "Speurtocht"), rows(R.id.activity_button));
        row(1);
        assertEquals("Om 14 uur bij de receptie.", text(R.id.info_text));
        back(MainActivity.subActivitiesFragmentTag);
        back(MainActivity.activitiesFragmentTag);
        row(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_layout).getVisibility());
        tap(R.id.right_button);
        // The right button moves the pager to item 1; there the right button hides and the left
        // one shows, so this activity has 2 pages.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.info_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.right_button).getVisibility());
        tap(R.id.left_button);
        // Back on the first page, the left button is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.left_button).getVisibility());
        tap(R.id.info_link);
        assertEquals(PAGE + "bikes", page());
        back(MainActivity.activityFragmentTag);
        back(MainActivity.activitiesFragmentTag);
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void videoOpensItsPage() {
        open(MenuSection.VideoImpression);
        assertEquals(Arrays.asList("Het park", "Het zwembad"), rows(R.id.activity_button));
        // A video row opens its page in the web view.
        row(1);
        assertEquals(PAGE + "video-pool", page());
        back(MainActivity.videosFragmentTag);
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void welcomeShowsTextImagesAndBanner() {
        open(MenuSection.Welcome);
        assertEquals("Welkom in ons park! Fijne vakantie.", text(R.id.info_text));
        // The welcome pager has 2 images.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.info_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_layout).getVisibility());
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void bulletinBoardListsNewestFirst() {
        open(MenuSection.BulletinBoard);
        // Newest first, as the titles' order shows.
        assertEquals(Arrays.asList("Zomerfeest", "Nieuwe bakker", "Zwembad dicht"), rows(R.id.bulletin_cell_title));
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void webPageAsksAboutCertificateErrors() {
        open(MenuSection.Camera);
        assertEquals("https://foto.editoo.nl", page());
        // Set before the error is delivered.
        MainActivity.sslWarningAllowed = true;
        WebView webView = activity.findViewById(R.id.fragment_web_view);
        // Calls the web view client's SSL error handler with an empty handler and no error object;
        // a dialog with an OK button must show.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() { }, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void variablePageShowsTheSectionText() {
        // Opens the variable page straight from the start fragment instead of through the drawer.
        StartFragment.openVariablePage((StartFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.startFragmentTag));
        idle();
        assertEquals("Informatie", text(R.id.info_title));
        assertEquals("Receptie open van 9 tot 17 uur.", text(R.id.info_text));
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void animatieShowsTheSectionPage() {
        open(MenuSection.Animatie);
        assertEquals(PAGE + "entertainment", page());
        back(MainActivity.startFragmentTag);
    }
}
