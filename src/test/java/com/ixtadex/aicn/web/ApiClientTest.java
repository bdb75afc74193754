/*
 * Drives ApiClient against the local backoffice server and checks what reaches its callback.
 * Successful replies are collected in contents, while refusals and network errors are collected in
 * replies. Each request is followed by TestSupport.waitFor until the matching list grows, so list
 * entries line up with request order. setUp calls TestSupport.server() before every test.
 */
package com.ixtadex.aicn.web;

import static org.junit.Assert.assertEquals;

import com.ixtadex.aicn.TestSupport;
import com.ixtadex.aicn.menu.MenuSection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackofficeServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Holds entries formatted as "method: message" or "network error" in arrival order; the last
     * test compares the whole list.
     */
    private final List<String> replies = new ArrayList<>();
    private final List<JSONObject> contents = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private ApiClient client() {
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        // Each call to client() builds a new ApiClient, but every one of them appends to the same
        // two lists of this test instance.
        client.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(String method, JSONObject reply) {
                contents.add(reply);
            }

            @Override
            public void onFailure(String method, String message) {
                replies.add(method + ": " + message);
            }

            @Override
            public void onNetworkError() {
                replies.add("network error");
            }
        });
        return client;
    }

    @Test
    public void contentsComeInTheRequestedLanguage() throws Exception {
        client().fetchContents(1);
        TestSupport.waitFor(() -> contents.size() == 1);
        client().fetchContents(2);
        TestSupport.waitFor(() -> contents.size() == 2);
        // Language 1 must give the Dutch title and language 2 the English one, and the second
        // reply must echo languageid 2.
        assertEquals("Evenementen", eventsTitle(contents.get(0)));
        assertEquals("Events", eventsTitle(contents.get(1)));
        assertEquals(2, contents.get(1).getInt("languageid"));
    }

    private static String eventsTitle(JSONObject reply) throws Exception {
        JSONArray sections = reply.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            // Sections are matched by their numeric id against the Events ordinal, so reordering
            // MenuSection changes which section is found. If no section matches, the method
            // returns null and the assertion fails.
            if (sections.getJSONObject(i).getInt("id") == MenuSection.Events.ordinal()) {
                return sections.getJSONObject(i).getString("title");
            }
        }
        return null;
    }

    @Test
    public void refusalsAndLostServerReachTheCallback() {
        client().fetchPlan("99");
        TestSupport.waitFor(() -> replies.size() == 1);
        client().checkLicense("ABCDEFGHIJKLMN", 1, "guest");
        TestSupport.waitFor(() -> replies.size() == 2);
        // Once the server is stopped, the next request is expected to reach onNetworkError rather
        // than onFailure, giving the third entry.
        BackofficeServer.stop();
        client().fetchTranslations(1);
        TestSupport.waitFor(() -> replies.size() == 3);
        assertEquals(List.of("GetPlanURL: plans_alert_notfound", "LoginUser: login_alert_license", "network error"), replies);
    }
}
