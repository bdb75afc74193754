/*
 * Tests the events section, opened through the drawer: the week agenda with paging between weeks,
 * the list of all coming events, a cell's image and expanded text, the reservation popup and
 * sharing through the Facebook SDK. openEvents keeps the EventsFragment so that tests can reach
 * its reservePopup. The events list mixes event cells with rows that have no title view; cells
 * keeps only the event cells and the other helpers index into that result. reserve fills the
 * popup, confirms it and waits for the alert, and the tests then check the dialogs and the spots
 * left.
 */
package com.ixtadex.aicn.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.facebook.AccessToken;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private MainActivity activity;
    /**
     * Kept so tests can check whether its reservation popup is showing.
     */
    private EventsFragment events;

    @Before
    public void openEvents() {
        activity = TestSupport.startMain();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        int at = ((ArrayAdapter) drawer.getAdapter()).getPosition(Repository.getSectionTitle(activity, MenuSection.Events));
        drawer.performItemClick(drawer.getAdapter().getView(at, null, drawer), at, at);
        idle();
        // Read after the idle, once the drawer click's transaction has been committed.
        events = (EventsFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.eventsFragmentTag);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean tap(int id, String shownTag) {
        activity.findViewById(id).performClick();
        idle();
        // Returns true when a fragment with the given tag exists after the tap and its
        // transactions have run.
        return activity.getSupportFragmentManager().findFragmentByTag(shownTag) != null;
    }

    private List<View> cells() {
        ViewGroup list = activity.findViewById(R.id.events_list);
        List<View> cells = new ArrayList<>();
        // Children without a title view are skipped; in the first week the list has 6 children of
        // which 3 are events.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.events_cell_title) != null)
                cells.add(list.getChildAt(i));
        return cells;
    }

    private String text(int row, int id) {
        return ((TextView) cells().get(row).findViewById(id)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Calls cells again on each pass, so a row index is always taken from the list as it is
        // then.
        for (int i = 0; i < cells().size(); i++)
            titles.add(text(i, R.id.events_cell_title));
        return titles;
    }

    private void reserve(int row, String... counts) {
        // The reserve button of the given cell opens the popup; idle lets it show before its views
        // are read.
        cells().get(row).findViewById(R.id.events_cell_reserve).performClick();
        idle();
        View popup = events.reservePopup.getContentView();
        ViewGroup tickets = popup.findViewById(R.id.events_reserve_tickets);
        // The counts fill the ticket rows in order, so "2", "1" puts 2 in the first row and 1 in
        // the second; rows left without a count are not touched.
        for (int i = 0; i < counts.length; i++)
            ((EditText) tickets.getChildAt(i).findViewById(R.id.events_ticket_count)).setText(counts[i]);
        ((EditText) popup.findViewById(R.id.events_reserve_name)).setText("Jansen");
        ((EditText) popup.findViewById(R.id.events_reserve_placenr)).setText("12");
        popup.findViewById(R.id.events_reserve_confirm).performClick();
        // Waits for the alert that reports the outcome of the reservation.
        TestSupport.waitForAlert();
    }

    @Test
    public void weekAgendaGroupedByDayAndTheWeekAfter() {
        assertEquals(Arrays.asList("Bingo", "Boswandeling", "Discoavond"), titles());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.events_list)).getChildCount());
        assertEquals("20:00 - 22:00", text(0, R.id.events_cell_time));
        assertEquals("Theater", text(0, R.id.events_cell_location));
        // The spots text starts with the number of free places, 40 for the first event.
        assertTrue(text(0, R.id.events_cell_spots).startsWith("40 "));
        assertEquals("Reserveer", text(0, R.id.events_cell_reserve));

        // Moves the agenda on one week and then back, which shows the first week's events again.
        activity.findViewById(R.id.events_week_next).performClick();
        idle();
        assertEquals(Arrays.asList("Kampvuur", "Pubquiz"), titles());
        assertEquals("20:30", text(1, R.id.events_cell_time));
        activity.findViewById(R.id.events_week_previous).performClick();
        idle();
        assertEquals("Bingo", titles().get(0));
    }

    @Test
    public void listTabShowsAllComingEventsAndBackLeadsToStart() {
        assertTrue(tap(R.id.events_button_list, MainActivity.eventsListFragmentTag));
        assertEquals(Arrays.asList("Bingo", "Boswandeling", "Discoavond", "Kampvuur", "Pubquiz"), titles());
        assertTrue(tap(R.id.events_button_week, MainActivity.eventsFragmentTag));
        assertTrue(tap(R.id.header_back, MainActivity.eventsListFragmentTag));
        // Back from the list returns to the week view, and back from there to the start screen.
        assertTrue(tap(R.id.header_back, MainActivity.startFragmentTag));
    }

    @Test
    public void eventImageOpensTheSlideshowAndTheCellShowsTextAndBanner() {
        cells().get(0).findViewById(R.id.events_cell_image).performClick();
        assertEquals(SlideshowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The slideshow is told through a static field which kind of content it shows.
        assertEquals(ContentType.Event, SlideshowActivity.slideshowType);
        // Tapping the cell itself shows its text.
        cells().get(0).performClick();
        assertEquals(View.VISIBLE, cells().get(0).findViewById(R.id.events_cell_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_layout).getVisibility());
    }

    @Test
    public void reservationClosesThePopupAndLowersTheSpots() {
        // 2 + 1 = 3 tickets for the first event, so its spots drop from 40 to 37.
        reserve(0, "2", "1");
        assertTrue(!events.reservePopup.isShowing());
        // A progress dialog was shown during the request and is closed by now.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bingo", shadowOf(confirmation).getTitle().toString());
        assertTrue(shadowOf(confirmation).getMessage().toString().startsWith("Uw reservering is gelukt:\n"));
        assertEquals("Delen", confirmation.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The spots are shown again only after the list reloads, so the test waits for 37.
        TestSupport.waitFor(() -> text(0, R.id.events_cell_spots).startsWith("37 "));
        assertTrue(text(0, R.id.events_cell_spots).startsWith("37 "));
    }

    @Test
    public void noSpotsLeftIsRefusedWithTheTranslatedText() {
        // The second event cannot take 2 tickets and the reservation is refused.
        reserve(1, "2");
        String expected = Repository.getTranslation(activity, "events_alert_body_nospotsleft");
        // Rules out the key itself as the text, so the match below proves that a translation was
        // shown.
        assertTrue(!expected.equals("events_alert_body_nospotsleft"));
        assertEquals(expected, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a refusal the popup stays open for another try.
        assertTrue(events.reservePopup.isShowing());
    }

    @Test
    public void sharingStartsTheFacebookLoginOrWithASessionTheFeedDialog() {
        // With no active session, share starts the Facebook login.
        Session.setActiveSession(null);
        reserve(2, "1");
        Button share = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        share.performClick();
        idle();
        assertEquals(SessionState.OPENING, Session.getActiveSession().getState());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opens a session from an existing token; share then shows the feed WebDialog instead of
        // the login.
        Session.openActiveSessionWithAccessToken(activity, AccessToken.createFromExistingAccessToken("token", null, null, null, null), null);
        share.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
    }
}
