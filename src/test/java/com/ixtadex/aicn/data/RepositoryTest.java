/*
 * Checks that the replies of the translation and content calls, once stored through Repository,
 * read back as the app's screens expect them. Each test starts from a reset backoffice, loads one
 * language through ApiClient and then queries Repository for titles, translations, menu sections,
 * activities, shops, categories, articles and cart settings.
 */
package com.ixtadex.aicn.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.order.ArticleData;
import com.ixtadex.aicn.order.CartState;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starting and resetting the server before each test keeps the seeded data, and so the
        // expected values, the same for every test.
        TestSupport.server();
    }

    private void load(int languageId) {
        // An array holds the counter because the anonymous callback cannot assign a captured
        // local; it counts the two saved replies.
        int[] saved = {0};
        ApiClient client = new ApiClient(ctx);
        client.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(String method, JSONObject reply) {
                // Replies are told apart only by method name: anything other than
                // GetAppTranslations is stored as contents.
                if (method.equals("GetAppTranslations")) {
                    Repository.saveTranslations(ctx, reply);
                } else {
                    Repository.saveContents(ctx, reply);
                }
                saved[0]++;
            }

            @Override
            public void onFailure(String method, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
        client.fetchTranslations(languageId);
        client.fetchContents(languageId);
        TestSupport.waitFor(() -> saved[0] == 2);
    }

    @Test
    public void sectionTitlesAndTextsFollowTheLanguage() {
        load(1);
        assertEquals("Evenementen", Repository.getSectionTitle(ctx, MenuSection.Events));
        assertEquals("Terug", Repository.getTranslation(ctx, "global_button_back"));
        // An unknown key comes back unchanged rather than as null or an error.
        assertEquals("no_such_key", Repository.getTranslation(ctx, "no_such_key"));
        assertEquals(MenuSection.Events, Repository.getMenuSection(ctx, "Evenementen"));
        assertEquals(MenuSection.Destinations, MenuSection.fromId(Repository.getMenuSectionIds(ctx)[0]));
        int version = Repository.getTranslationVersion(ctx);
        assertTrue(version > 0);
        // The version is also kept in this shared preferences file under last_translation_update.
        assertEquals(version, ctx.getSharedPreferences("aicn_gastgemakapp_layout_2_global", 0).getInt("last_translation_update", 0));

        load(2);
        assertEquals("Events", Repository.getSectionTitle(ctx, MenuSection.Events));
        assertEquals("Back", Repository.getTranslation(ctx, "global_button_back"));
        // After switching to language 2 the Dutch title no longer matches any section, and the
        // lookup falls back to Start.
        assertEquals(MenuSection.Start, Repository.getMenuSection(ctx, "Evenementen"));
    }

    @Test
    public void activitiesAndShopsComeBackAsTheScreensReadThem() {
        load(1);
        // Activities are Object rows with the id at index 0; index 5 holds -1 for this first
        // activity, while for activity 2 it equals the id.
        Object[] kidsClub = (Object[]) Repository.getActivities(ctx)[0];
        assertEquals(-1, kidsClub[5]);
        Object[] subActivities = Repository.getSubActivities(ctx, (Integer) kidsClub[0]);
        assertEquals(2, subActivities.length);
        assertEquals("Speurtocht", ((Object[]) subActivities[1])[1]);
        Object[] bikes = Repository.getActivity(ctx, 2);
        assertEquals(bikes[0], bikes[5]);

        Object[] snackBar = (Object[]) Repository.getShops(ctx)[0];
        Object[] categories = Repository.getCategories(ctx, (Integer) snackBar[0]);
        assertEquals(1, categories.length);
        int categoryId = (Integer) ((Object[]) categories[0])[0];
        assertEquals("Snacks", Repository.getCategory(ctx, categoryId).label);
        ArticleData[] articles = Repository.getArticles(ctx, categoryId);
        ArticleData fries = articles[0];
        assertTrue(fries.hasPortions);
        assertEquals(2, fries.portions.size());
        // Portions are ArticleData entries of their own, with their own options and an id that
        // getArticle resolves.
        ArticleData small = (ArticleData) fries.portions.get(1);
        assertEquals("Ketchup", small.options[1].name);
        assertEquals("Klein", Repository.getArticle(ctx, small.id).name);
        ArticleData croquette = articles[1];
        assertEquals("Mosterd", croquette.options[0].name);
        assertEquals(0.2, croquette.options[0].price, 0.001);
        // The images stored on an article match a separate getArticleImages lookup by its id.
        assertArrayEquals(Repository.getArticleImages(ctx, croquette.id), croquette.images);
        assertTrue(articles[2].onSale);
        CartState cart = Repository.getCartState(ctx, (Integer) snackBar[0]);
        assertTrue(cart.timeSlotsEnabled && cart.feeEnabled);
        assertEquals(20.0, cart.freeFeeThreshold, 0.001);
    }
}
