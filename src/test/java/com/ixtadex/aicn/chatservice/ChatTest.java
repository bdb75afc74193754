/*
 * Drives the message board through the real UI against a reset backoffice: each test opens the
 * board from the drawer, then reads list rows, taps buttons, fills the chat form and checks the
 * resulting rows, validation alerts and fragment tags. Row checks poll with TestSupport.waitFor
 * because replies from the server arrive asynchronously.
 */
package com.ixtadex.aicn.chatservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MainActivity activity;

    @Before
    public void openBoard() {
        activity = TestSupport.startMain();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Finds the board's entry by its translated title, so the drawer adapter must be an
        // ArrayAdapter holding that exact string.
        int at = ((android.widget.ArrayAdapter) drawer.getAdapter()).getPosition(Repository.getSectionTitle(activity, MenuSection.MessageBoard));
        // The row view is built from the adapter, and the position is passed as both position and
        // id.
        drawer.performItemClick(drawer.getAdapter().getView(at, null, drawer), at, at);
        shadowOf(Looper.getMainLooper()).idle();
        // The board holds two subjects at this point; waitFor gives up silently after 500 polls 20
        // ms apart, so a slow or failed load shows up as a failing assertion later.
        TestSupport.waitFor(() -> rows(R.id.bulletin_cell_title).size() == 2);
    }

    /** The titles or texts of the rows above the form. */
    private List<String> rows(int cellTextId) {
        ViewGroup list = activity.findViewById(R.id.fragment_activities_list);
        List<String> texts = new ArrayList<>();
        // The last child is left out, as only the rows above the form are wanted; a missing list
        // yields an empty list, which lets waitFor keep polling until the fragment appears.
        for (int i = 0; list != null && i < list.getChildCount() - 1; i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(cellTextId)).getText().toString());
        return texts;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void back(String expectedTag) {
        tap(R.id.header_back);
        // Asserts that the back button brings up the fragment with the given tag, naming the tag
        // in the failure message.
        assertNotNull(expectedTag, activity.getSupportFragmentManager().findFragmentByTag(expectedTag));
    }

    @Test
    public void subjectsShowTheirLastMessageNewestFirst() {
        assertEquals(List.of("Found: blue jacket", "Wie gaat er mee vissen?"), rows(R.id.bulletin_cell_title));
        // In the list of subjects the text cell shows a subject's last message, here for the
        // second, older subject.
        assertEquals("Ik kom ook!", rows(R.id.bulletin_cell_text).get(1));
        back(MainActivity.startFragmentTag);
    }

    @Test
    public void answerIsAddedToTheSubject() {
        ((ViewGroup) activity.findViewById(R.id.fragment_activities_list)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> rows(R.id.bulletin_cell_text).size() == 2);
        // Inside a subject the title cells hold author names, oldest message first.
        assertEquals(List.of("Piet", "Anna"), rows(R.id.bulletin_cell_title));

        tap(R.id.chat_form_send);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Vul een bericht in.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(R.id.chat_form_name, "Kees");
        type(R.id.chat_form_text, "Ik neem wormen mee.");
        tap(R.id.chat_form_send);
        TestSupport.waitFor(() -> rows(R.id.bulletin_cell_text).size() == 3);
        assertEquals("Ik neem wormen mee.", rows(R.id.bulletin_cell_text).get(2));
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_form_text)).getText().toString());
        back(MainActivity.chatFragmentTag);
    }

    @Test
    public void newSubjectIsListed() {
        tap(R.id.chat_form_send);
        // With no subject open, the send button opens the new-subject form instead of sending.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.chatFragmentNewSubjectTag));
        type(R.id.chat_form_name, "Els");
        type(R.id.chat_form_text, "Kinderfiets, 20 euro.");
        tap(R.id.chat_form_send);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Vul een onderwerp in.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(R.id.chat_form_title, "Te koop: fiets");
        tap(R.id.chat_form_send);
        TestSupport.waitFor(() -> rows(R.id.bulletin_cell_title).size() == 3);
        // The new subject sorts to the top since it is the newest.
        assertEquals("Te koop: fiets", rows(R.id.bulletin_cell_title).get(0));
        assertEquals("Kinderfiets, 20 euro.", rows(R.id.bulletin_cell_text).get(0));
    }
}
