/*
 * Runs the checkout from a filled cart to the completion screen: the cart summary, the details
 * form with its date, time and slot pickers, the confirmation screen that reloads prices and the
 * total from the backoffice, and the completion screen. The summary helper puts lines in the
 * shared Cart singleton, stores the shop and the delivery choice, and opens the summary through
 * the categories' cart button. The confirmation helper carries on from the summary: it sets a
 * picker, fills the form through next and waits for the confirmation screen. Cart and
 * OrderConfirmFragment.pendingOrderId are static, so each test resets them before the activity
 * starts. The payPage helper asks the server directly for an order's payment page, so a test can
 * see whether that order was withdrawn.
 */
package com.ixtadex.aicn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.data.Repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderingCheckoutTest {
    /**
     * The inputs that next fills, in this order: index 0 gets the given first name and each other
     * field gets "x", so an empty name leaves only the first-name check to fail.
     */
    private static final int[] SHOWN_FIELDS = {R.id.fragment_order_details_firstname_input, R.id.fragment_order_details_lastname_input,
            R.id.fragment_order_details_phone_input, R.id.fragment_order_details_email_input, R.id.fragment_order_details_location_input};
    /**
     * A fresh activity for each test, set in start and used by every helper that looks up views.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Cart is a singleton and pendingOrderId is a static field, so without this reset the
        // lines or order id of an earlier test would still be there when the next one starts.
        Cart.getInstance().orders.clear();
        OrderConfirmFragment.pendingOrderId = 0;
        activity = TestSupport.startMain();
    }

    private static void idle() {
        // Runs the main looper's queued tasks and moves its clock one second ahead, so delayed
        // posts that fall due within that second also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(View view) {
        // performClick only runs the listener; the idle after it lets the fragment transactions
        // and posts started by the click finish before the test checks anything.
        view.performClick();
        idle();
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(String tag) {
        // Counts a fragment as shown when the manager holds it under that tag; it does not check
        // whether its view is visible.
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static String euro(double amount) {
        // String.format uses the default locale, so 8.5 gives "€ 8.50" where the decimal mark is a
        // dot; the app's totals must be formatted the same way for the equality checks to hold.
        return String.format("\u20ac %.2f", amount);
    }

    /** Puts count × article at 1.00 each (not the backoffice's price) in the shop's cart; the categories' cart button opens the summary. */
    private void summary(int shopId, boolean delivery, int... articleCounts) {
        // Shop and delivery flag are stored before CategoriesFragment is created, so the fragment
        // reads this shop's settings when it starts.
        AppSettings.setShopId(shopId, activity);
        OrderDetailsStore.saveDeliveryFlag(activity, delivery);
        // The varargs come as id, count pairs: (101, 2, 102, 1) makes two lines, 2 × 101 and 1 ×
        // 102; an odd length throws at articleCounts[i + 1].
        for (int i = 0; i < articleCounts.length; i += 2) {
            OrderLine line = new OrderLine();
            line.articleId = articleCounts[i];
            line.count = articleCounts[i + 1];
            // Each line costs 1.00, so the summary total is the sum of the counts: (101, 2, 102,
            // 1) gives 3.00.
            line.price = 1.0d;
            Cart.getInstance().orders.add(line);
        }
        // commitNow attaches the fragment at once, so its cart button exists when tap looks it up
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_frame, new CategoriesFragment(), MainActivity.orderCategoriesFragmentTag).commitNow();
        tap(R.id.fragment_order_categories_next);
    }

    /** Waits for the time slots where the shop uses them, fills the shown fields and taps next. */
    private void next(String firstName) {
        Spinner slots = activity.findViewById(R.id.fragment_order_details_time_spinner);
        // A shop without time slots hides the spinner, and one with slots fills it after a load;
        // either case means the form is ready.
        TestSupport.waitFor(() -> slots.getVisibility() == View.GONE || slots.getCount() > 0);
        idle();
        for (int id : SHOWN_FIELDS) {
            ((EditText) activity.findViewById(id)).setText(id == SHOWN_FIELDS[0] ? firstName : "x");
        }
        // Submits the form; with an empty first name the app refuses it and shows a toast.
        tap(R.id.fragment_order_details_next);
    }

    /** Opens the details form, sets the date or time in its picker and sends the order. */
    private void confirmation(int input, Consumer<AlertDialog> choice) {
        // From the summary to the details form; tapping the date or time input then opens its
        // picker, which is the most recent dialog.
        tap(R.id.fragment_order_summary_next);
        tap(input);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.accept(picker);
        // Only the positive button applies the value set on the picker.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        next("Anna");
        // The confirmation screen appears only after the order has been sent, so the tests wait
        // for it.
        TestSupport.waitFor(() -> shown(MainActivity.orderConfirmFragmentTag));
    }

    /** The stand-in's payment page of an order: 404 once the order is withdrawn. */
    private int payPage(int orderId) {
        try {
            // Replaces each "service" in the service URL with "pay?order=<id>", so an address
            // ending in /service becomes /pay?order=7 for order 7; getResponseCode opens the
            // connection and returns the status, which is 404 once that order is gone.
            return ((HttpURLConnection) new URL(activity.getString(R.string.service_url).replace("service", "pay?order=" + orderId)).openConnection()).getResponseCode();
        } catch (IOException e) {
            // Wrapped as unchecked so payPage can be called inside the waitFor lambdas.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void cashOrderRunsFromCartToCompletionAtTheBackofficesPrices() {
        // A discount left in the cart by another shop's categories; this shop gives none.
        Cart.getInstance().usePercentDiscount = true;
        Cart.getInstance().percent = 10;
        // Shop 1, delivery, 2 × 101 and 1 × 102 at 1.00: the summary shows 3.00, so the 10 % still
        // in the cart takes nothing off.
        summary(1, true, 101, 2, 102, 1);
        assertEquals(euro(3.0), text(R.id.fragment_order_summary_total));
        // Next year keeps 31 January in the future; updateDate counts months from 0, so 0 is
        // January.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        confirmation(R.id.fragment_order_details_date_input, picker -> ((DatePickerDialog) picker).updateDate(year, 0, 31));
        // The reload replaces the 1.00 prices with the backoffice's, as the check on the first
        // line's price shows.
        tap(R.id.fragment_order_confirm_reload);
        // 2 × 2.50 + 2.00 as the backoffice prices them, under the free-fee threshold of 20.00, so with the fee of 1.50.
        assertEquals(2.5d, ((OrderLine) Cart.getInstance().orders.get(0)).price, 0.001d);
        assertEquals(euro(8.5), text(R.id.fragment_order_confirm_total));
        String time = text(R.id.fragment_order_confirm_time);
        // Expects the translated delivery label, the date as dd-MM-yyyy, then a slot from 17:00 to
        // 20:30 on the hour or half hour.
        assertTrue(time, time.matches(Repository.getTranslation(activity, "ordering_summary_options_delivery") + " 31-01-" + year + ", (1[789]|20):[03]0"));
        String orderNr = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.orderConfirmFragmentTag).getArguments().getString("ordernr");
        assertTrue(text(R.id.fragment_order_confirm_ordernr).endsWith(" " + orderNr));
        tap(R.id.fragment_order_confirm_button);
        assertTrue(Cart.getInstance().orders.isEmpty());
        // The last 17 characters of the time line are "31-01-YYYY, HH:MM" (10 for the date, 2 for
        // ", " and 5 for the time), which the completion text repeats.
        assertEquals("Bestelling " + orderNr + " ontvangen op " + time.substring(time.length() - 17) + ".", text(R.id.fragment_order_complete_text));
        // For this order the iDEAL payment button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_order_complete_ideal_button).getVisibility());
        tap(R.id.fragment_order_complete_button);
        assertTrue(shown(MainActivity.startFragmentTag));
    }

    @Test
    public void idealOrderWithDiscountOpensThePaymentPage() {
        // Shop 2, pickup, 2 × 121 at 1.00.
        summary(2, false, 121, 2);
        // 2 × 1.00 less the shop's 10 %.
        assertEquals(euro(1.8), text(R.id.fragment_order_summary_total));
        // Uses the time input instead of the date and sets 09:45 on its picker; the confirmation
        // line must end with that time.
        confirmation(R.id.fragment_order_details_time_input, picker -> ((TimePickerDialog) picker).updateTime(9, 45));
        assertTrue(text(R.id.fragment_order_confirm_time).endsWith(", 09:45"));
        // 2 × 11.00 less 2.20; this shop has no fee.
        assertEquals(euro(19.8), text(R.id.fragment_order_confirm_total));
        // Read before the confirm tap; the payment page opened later must carry this id.
        int orderId = OrderConfirmFragment.pendingOrderId;
        tap(R.id.fragment_order_confirm_button);
        ShadowApplication app = shadowOf(activity.getApplication());
        // Empties Robolectric's queue of started activities, so the next one seen is the page
        // opened by the iDEAL button.
        while (app.getNextStartedActivity() != null) {
            // the permission request of the main screen's start
        }
        tap(R.id.fragment_order_complete_ideal_button);
        // Waits for the page to open, then checks that it is a VIEW intent for the pay URL of the
        // order read above.
        TestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent page = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/pay?order=" + orderId));
    }

    @Test
    public void aPastDayHasNoTimeSlotsToChoose() {
        // One line, 101 × 1, for shop 1 with delivery.
        summary(1, true, 101, 1);
        tap(R.id.fragment_order_summary_next);
        Spinner slots = activity.findViewById(R.id.fragment_order_details_time_spinner);
        // First wait for the slots of the default date, so the count dropping to 0 below comes
        // from the change of date and not from a load still running.
        TestSupport.waitFor(() -> slots.getCount() > 0);
        tap(R.id.fragment_order_details_date_input);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in the past, set on the picker of the date input.
        picker.updateDate(2020, 0, 31);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> slots.getCount() == 0);
        // The extra idle lets any late posts run, so the count and selection are checked after
        // they settle.
        idle();
        assertEquals(0, slots.getCount());
        // With no slots the spinner has nothing selected.
        assertEquals(Spinner.INVALID_POSITION, slots.getSelectedItemPosition());
    }

    @Test
    public void withoutNetworkAnotherDayDropsTheOldTimeSlots() {
        summary(1, true, 101, 1);
        tap(R.id.fragment_order_summary_next);
        Spinner slots = activity.findViewById(R.id.fragment_order_details_time_spinner);
        TestSupport.waitFor(() -> slots.getCount() > 0);
        // Without an active network the slots cannot be fetched again.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.fragment_order_details_date_input);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirms the picker without changing its date; the old slots are cleared at once, so no
        // wait is needed before the check.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, slots.getCount());
    }

    @Test
    public void deletedLineRefusedEmptyFieldAndFreeFee() {
        summary(1, false, 102, 1, 101, 8, 103, 1);
        ViewGroup table = activity.findViewById(R.id.fragment_order_summary_articles_table);
        // Deletes the first row; 2 lines and 9.00 are left, which is 8 × 101 plus 1 × 103, so that
        // row held 102.
        tap(table.getChildAt(0).findViewById(R.id.article_summary_row_deletebtn));
        assertEquals(2, Cart.getInstance().orders.size());
        assertEquals(euro(9.0), text(R.id.fragment_order_summary_total));
        tap(R.id.fragment_order_summary_next);
        next("");
        // The form stays open and a toast names the missing first name.
        assertEquals("Voornaam is verplicht.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(MainActivity.orderDetailsFragmentTag));
        // Back keeps what was entered for the next time the form opens.
        tap(R.id.header_back);
        tap(R.id.fragment_order_summary_next);
        assertEquals("x", text(R.id.fragment_order_details_lastname_input));
        next("Anna");
        TestSupport.waitFor(() -> shown(MainActivity.orderConfirmFragmentTag));
        // 8 × 2.50 + 1.80 reaches the free-fee threshold of 20.00: no fee.
        assertEquals(euro(21.8), text(R.id.fragment_order_confirm_total));
        // Changing and sending again withdraws the order sent before.
        int first = OrderConfirmFragment.pendingOrderId;
        tap(R.id.fragment_order_confirm_change);
        next("Anna");
        // Waits until the new order's confirmation is shown and the first order's payment page
        // returns 404.
        TestSupport.waitFor(() -> shown(MainActivity.orderConfirmFragmentTag) && payPage(first) == 404);
        assertEquals(404, payPage(first));
    }
}
