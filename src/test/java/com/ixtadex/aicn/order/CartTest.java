/*
 * Loads the seeded contents, builds carts from stored articles with the helper line, and checks
 * how Cart.updateTotals and updateDiscount derive totals, fees and discounts from settings copied
 * out of each shop's CartState.
 */
package com.ixtadex.aicn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Copies the article's id and unit price into a new line; with withOption it adds the
     * article's first option at its own price, so the article must exist in the stored contents.
     */
    private OrderLine line(int articleId, int count, boolean withOption) {
        ArticleData article = Repository.getArticle(ctx, articleId);
        OrderLine line = new OrderLine();
        line.articleId = article.id;
        line.price = article.price;
        line.count = count;
        if (withOption) {
            ArticleOption option = article.options[0];
            line.options.add(new OrderOption(option.id, option.price, 1, option.name));
        }
        return line;
    }

    @Test
    public void totalsFeeAndDiscountFollowTheShopsCartSettings() {
        TestSupport.server();
        boolean[] saved = {false};
        ApiClient client = new ApiClient(ctx);
        client.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(String method, JSONObject reply) {
                // Only contents are fetched, so every successful reply is stored as contents;
                // failures are ignored and would leave waitFor to time out.
                Repository.saveContents(ctx, reply);
                saved[0] = true;
            }

            @Override
            public void onFailure(String method, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
        client.fetchContents(1);
        TestSupport.waitFor(() -> saved[0]);

        // Snack bar: a 1.50 fee below a free-fee threshold of 20.00.
        CartState snackBar = Repository.getCartState(ctx, 1);
        Cart cart = new Cart();
        // The shop's fee settings are copied into the cart by hand before totals are computed.
        cart.feeEnabled = snackBar.feeEnabled;
        cart.feeAmount = snackBar.feeAmount;
        cart.freeFeeThreshold = snackBar.freeFeeThreshold;
        // 2 croquettes at 2.00 with mustard 0.20, which counts once per line.
        cart.orders.add(line(102, 2, true));
        // 2 × 2.00 + 0.20 = 4.20, below 20.00, so the full fee applies.
        assertTrue(cart.updateTotals(ctx));
        assertEquals(4.20, cart.total, 1e-9);
        assertEquals(1.50, cart.currentFee, 0);
        // 7 fries at 2.50 lift the total to 21.70, above the threshold.
        cart.orders.add(line(101, 7, false));
        assertTrue(cart.updateTotals(ctx));
        assertEquals(21.70, cart.total, 1e-9);
        assertEquals(0, cart.currentFee, 0);
        // A line whose article is gone stops the count and keeps the old total.
        OrderLine gone = new OrderLine();
        gone.articleId = 999;
        gone.count = 1;
        cart.orders.add(gone);
        assertFalse(cart.updateTotals(ctx));
        assertEquals(21.70, cart.total, 1e-9);

        // Restaurant: 10 percent off a pizza with extra cheese and an ice cream (16.50).
        CartState restaurant = Repository.getCartState(ctx, 2);
        Cart order = new Cart();
        order.usePercentDiscount = restaurant.usePercentDiscount;
        order.percent = restaurant.percent;
        // The pizza line takes its first option, the extra cheese, and the ice cream line none.
        order.orders.add(line(121, 1, true));
        order.orders.add(line(122, 1, false));
        order.updateTotals(ctx);
        // updateDiscount runs after updateTotals and works on its 16.50 total: 10 percent of that
        // gives 1.65.
        order.updateDiscount();
        assertEquals(16.50, order.total, 1e-9);
        assertEquals(1.65, order.discountAmount, 0);
    }
}
