/*
 * Tests the ordering screens reached from the drawer: the shop list, the choice between pickup and
 * delivery, categories, the article list with its plus and minus buttons, the options and portions
 * popup, the description page and the cart button. openOrdering empties the shared Cart singleton,
 * starts the main activity and clicks the Ordering entry in the drawer, so each test begins on the
 * shop list. Helpers find a row by its index in a list or an article's cell by its tag, click
 * inside it and then idle the main looper. The tests check the cart lines directly as well as the
 * counts and cart icon on screen.
 */
package com.ixtadex.aicn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.SlideshowActivity;
import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderingShopTest {
    private MainActivity activity;

    @Before
    public void openOrdering() {
        // The cart is a singleton, so lines from an earlier test would otherwise show up in counts
        // and icons.
        Cart.getInstance().orders.clear();
        activity = TestSupport.startMain();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Finds the drawer row by its section title; getPosition returns -1 when no entry matches,
        // and getView then fails.
        int at = ((android.widget.ArrayAdapter) drawer.getAdapter()).getPosition(Repository.getSectionTitle(activity, MenuSection.Ordering));
        // Passes the row's view, its position and the position again as id, which is what the
        // drawer's click listener receives.
        drawer.performItemClick(drawer.getAdapter().getView(at, null, drawer), at, at);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean shown(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Searching from a given root lets ids that repeat in each list row resolve to the row wanted;
     * returning the view lets a test click it a second time.
     */
    private View click(View root, int id) {
        View view = root.findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    private View tap(int id) {
        // Searches the whole content view, so it reaches the popups and header buttons of whatever
        // is shown.
        return click(activity.findViewById(android.R.id.content), id);
    }

    private View list(int id, int index) {
        // Counts only the children the list has laid out, so the index is a position on screen.
        return ((ViewGroup) activity.findViewById(id)).getChildAt(index);
    }

    private void shop(int index, int way) {
        // Opens the shop at that index, then taps the chosen way (a pickup or deliver button) on
        // the next screen.
        click(list(R.id.fragment_shops_list, index), R.id.shop_list_cell_button);
        tap(way);
    }

    private View cell(int articleId) {
        // Article cells are tagged with their id; findViewWithTag compares with equals, so the
        // boxed int finds the cell.
        return activity.findViewById(R.id.fragment_articles_list).findViewWithTag(articleId);
    }

    private String count(int articleId) {
        return text(cell(articleId).findViewById(R.id.articles_list_cell_count));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private OrderLine line(int index) {
        return (OrderLine) Cart.getInstance().orders.get(index);
    }

    private int cartIcon() {
        // Robolectric records which resource a drawable was made from; this gives the cart
        // button's icon as a resource id.
        return shadowOf(((ImageButton) activity.findViewById(R.id.fragment_order_articles_back)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shopAndWayLeadToTheCategories() {
        click(list(R.id.fragment_shops_list, 1), R.id.shop_list_cell_button);
        assertTrue(shown(MainActivity.orderStartFragmentTag));
        // The second row of the shop list belongs to shop 2.
        assertEquals(2, AppSettings.getShopId(activity));
        // Shop 2 offers only pickup, so the deliver button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_order_start_deliver).getVisibility());
        tap(R.id.fragment_order_start_pickup);
        // The preference is read with true as the default, so false proves that pickup wrote it.
        assertFalse(activity.getSharedPreferences("aicn_global", 0).getBoolean("order_detail_delivery", true));
        assertTrue(shown(MainActivity.orderCategoriesFragmentTag));
        click(list(R.id.fragment_categories_list, 1), R.id.category_button);
        assertEquals("Desserts", text(activity.findViewById(R.id.fragment_articles_list_header_text)));
        tap(R.id.header_back);
        assertTrue(shown(MainActivity.orderCategoriesFragmentTag));
    }

    @Test
    public void categoriesCartButtonHasItsIconWithoutCartSettings() throws Exception {
        // Reaches the backoffice server's static data by reflection and removes the cart settings
        // of the second shop.
        java.lang.reflect.Field data = backoffice.BackofficeServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((org.json.JSONObject) data.get(null)).getJSONObject("contents").getJSONArray("shops").getJSONObject(1).remove("cart");
        // A new activity is launched after the change, and the categories of shop 2 then show the
        // default empty-cart icon.
        activity = TestSupport.launch();
        AppSettings.setShopId(2, activity);
        // commitNow attaches the fragment at once, so its cart button can be read on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_frame, new CategoriesFragment(), MainActivity.orderCategoriesFragmentTag).commitNow();
        ImageButton cart = activity.findViewById(R.id.fragment_order_categories_next);
        assertEquals(R.drawable.cart_empty_sunflower, shadowOf(cart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void oneCategoryShopOpensItsArticles() {
        // Shop 0 with delivery has a single category, so the categories screen is skipped and its
        // articles open directly.
        shop(0, R.id.fragment_order_start_deliver);
        assertTrue(activity.getSharedPreferences("aicn_global", 0).getBoolean("order_detail_delivery", false));
        assertTrue(shown(MainActivity.orderArticlesFragmentTag));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.fragment_articles_list)).getChildCount());
        // Back goes past the skipped categories to the shop list, and a second back reaches the
        // start screen.
        tap(R.id.header_back);
        assertTrue(shown(MainActivity.orderSelectShopFragmentTag));
        tap(R.id.header_back);
        assertTrue(shown(MainActivity.startFragmentTag));
    }

    @Test
    public void plusAndMinusStopAtZero() {
        shop(0, R.id.fragment_order_start_deliver);
        assertEquals(R.drawable.cart_empty_sunflower, cartIcon());
        // click presses plus once and returns the button, and performClick presses it again: one
        // line of count 2.
        click(cell(103), R.id.articles_list_cell_button_plus).performClick();
        assertEquals(2, line(0).count);
        assertEquals("2", count(103));
        assertEquals(R.drawable.cart_full_sunflower, cartIcon());
        // Three minus presses from 2 go to 1, then 0, then stay at 0; the line is removed when the
        // count reaches 0.
        for (int i = 0; i < 3; i++)
            click(cell(103), R.id.articles_list_cell_button_min);
        assertTrue(Cart.getInstance().orders.isEmpty());
        assertEquals("0", count(103));
        assertEquals(R.drawable.cart_empty_sunflower, cartIcon());
    }

    @Test
    public void optionsChosenAndUnchosen() {
        shop(0, R.id.fragment_order_start_deliver);
        click(cell(102), R.id.articles_list_cell_button_option);
        // Choosing the first option and tapping it again unchooses it, so done adds a line with no
        // options.
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portion_cell_text).performClick();
        tap(R.id.article_option_popup_button_done);
        assertTrue(line(0).options.isEmpty());
        click(cell(102), R.id.articles_list_cell_button_option);
        // Chosen only once this time, the option (id 203) ends up on a second line.
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portion_cell_text);
        tap(R.id.article_option_popup_button_done);
        assertEquals(203, ((OrderOption) line(1).options.get(0)).id);
        // The count of 102 adds both lines: 1 + 1.
        assertEquals("2", count(102));
    }

    @Test
    public void openSheetTakesTheTapsAroundIt() {
        shop(0, R.id.fragment_order_start_deliver);
        click(cell(102), R.id.articles_list_cell_button_option);
        View back = activity.findViewById(R.id.header_back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A tap through the window's decor view at the middle of the header's back button while
        // the options sheet is open.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f, 0));
        idle();
        // The articles screen is still there, so the sheet took the tap instead of the back
        // button.
        assertTrue(shown(MainActivity.orderArticlesFragmentTag));
    }

    @Test
    public void portionsStagedThenDoneOrLeft() {
        shop(0, R.id.fragment_order_start_deliver);
        click(cell(101), R.id.articles_list_cell_button_option);
        // The small portion has no image of its own: it shows the article's.
        ImageView small = list(R.id.article_option_popup_list, 1).findViewById(R.id.article_option_popup_list_portions_cell_image);
        // The image loads on its own, so the test waits for it before asserting.
        TestSupport.waitFor(() -> small.getDrawable() != null);
        assertNotNull(small.getDrawable());
        // Plus on the first portion, then done, adds that portion to the cart; the next round of
        // minus and done takes it out again, leaving count 0.
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portions_cell_button_plus);
        tap(R.id.article_option_popup_button_done);
        click(cell(101), R.id.articles_list_cell_button_option);
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portions_cell_button_min);
        tap(R.id.article_option_popup_button_done);
        assertEquals("0", count(101));
        click(cell(101), R.id.articles_list_cell_button_option);
        // Two presses on plus; before done the cart is still empty, so portion changes stay staged
        // in the popup.
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portions_cell_button_plus).performClick();
        assertTrue(Cart.getInstance().orders.isEmpty());
        // Opens the options of the second portion and chooses its first option; done then saves
        // both the staged portions and the option.
        click(list(R.id.article_option_popup_list, 1), R.id.article_option_popup_list_portions_cell_button_options);
        click(list(R.id.article_option_popup_list, 0), R.id.article_option_popup_list_portion_cell_text);
        tap(R.id.article_option_popup_button_done);
        assertEquals(2, Cart.getInstance().orders.size());
        // The first portion row is its own article, 111, at the two staged presses; the line with
        // the option keeps 101 as parent.
        assertEquals(111, line(0).articleId);
        assertEquals(2, line(0).count);
        assertEquals(101, line(1).parentArticleId);
        assertEquals(201, ((OrderOption) line(1).options.get(0)).id);
        // The cell of 101 shows 2 + 1 = 3 over both lines.
        assertEquals("3", count(101));
        click(cell(101), R.id.articles_list_cell_button_option);
        click(list(R.id.article_option_popup_list, 1), R.id.article_option_popup_list_portions_cell_button_options);
        // Leaving by the header's back button while the portion options are open adds no line: the
        // cart still holds 2.
        tap(R.id.header_back);
        assertEquals(2, Cart.getInstance().orders.size());
    }

    @Test
    public void descriptionBadgeAndSlideshow() {
        shop(0, R.id.fragment_order_start_deliver);
        ViewGroup badge = cell(103).findViewById(R.id.articles_list_badge);
        // The badge's first child holds the translated sale text.
        assertEquals(Repository.getTranslation(activity, "ordering_salebanner"), text(badge.getChildAt(0)));
        click(cell(102), R.id.articles_list_cell_more_button);
        assertEquals("Kroket", text(activity.findViewById(R.id.article_description_name)));
        View pager = activity.findViewById(R.id.article_description_image_slideshow);
        long t = SystemClock.uptimeMillis();
        // A down and up at (10, 10) inside the slideshow count as a tap and start
        // SlideshowActivity.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(SlideshowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.article_description_button_back);
        // Back from the description removes its view from the hierarchy.
        assertNull(activity.findViewById(R.id.article_description_name));
    }

    @Test
    public void cartButtonOpensTheSummaryOrSaysEmpty() {
        shop(0, R.id.fragment_order_start_deliver);
        // With an empty cart the cart button does not move on and shows the translated empty-cart
        // toast.
        tap(R.id.fragment_order_articles_back);
        assertEquals(Repository.getTranslation(activity, "ordering_alert_empty_cart"), ShadowToast.getTextOfLatestToast());
        click(cell(103), R.id.articles_list_cell_button_plus);
        tap(R.id.fragment_order_articles_back);
        assertTrue(shown(MainActivity.orderSummaryFragmentTag));
    }
}
