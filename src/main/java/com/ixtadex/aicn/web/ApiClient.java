/*
 * Sends requests to the backoffice web service. Each public request method builds a JSON body from
 * key and value pairs and calls post. post adds the app id and, unless one was given, the language
 * id, then runs send on a new thread and passes the parsed reply back on the main thread. Every
 * reply is sorted into one of three outcomes: none at all, a reply with an error key, or success.
 * The static fields hold app-wide settings shared by every instance, while one callback per
 * instance receives the replies to all requests made through it.
 */
package com.ixtadex.aicn.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.order.Cart;
import com.ixtadex.aicn.order.OrderDetails;
import com.ixtadex.aicn.order.OrderDetailsStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the backoffice web service: every request POSTs a JSON object to
 * service_url/Method on a worker thread and hands the reply to the callback on the main thread.
 */
public class ApiClient {
    /**
     * Stays -1 until a valid app id is known; post sends whatever value is here as appid with
     * every request.
     */
    public static int backofficeAppId = -1;
    public static String appName = "";
    public static String facebookUrl = "";
    public static String twitterUrl = "";
    public static String instagramUrl = "";
    public static String parkName = "";
    public static String iframeNlUrl = "";
    public static String iframeDeUrl = "";
    public static String iframeEnUrl = "";
    public static String iframeFrUrl = "";
    public static boolean iframeModuleEnabled = false;
    public static String appLink = "";
    public static String appPicture = "";
    /**
     * Read by registerDevice at the moment it is called; both values stay 0.0 until something sets
     * them.
     */
    public static double latitude;
    public static double longitude;
    public static String contentsMethodName = "GetAppContentsNewer";
    public static String eventUrlMethodName = "getEventURLId2";
    public static String translationsMethodName = "GetAppTranslations";
    public static String planUrl = "GetPlanURL";
    public static String contentsTimestamp = "GetAppContentsNewer";
    public static String welcomeText = "GetAppTranslations";
    public static String loginStatus = "LoginUser";
    /**
     * Overwritten from the service_url string resource by every constructor call; post builds each
     * request address from it.
     */
    public static String serviceUrl = "";

    private final Context context;
    private ApiCallback callback;

    public ApiClient(Context context) {
        this.context = context;
        serviceUrl = context.getString(R.string.service_url);
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public static void log(String message) {
        Log.d("ApiClient", message);
    }

    public void fetchContents(int languageId) {
        post("GetAppContentsNewer", body("languageid", languageId));
    }

    public void fetchTranslations(int languageId) {
        post("GetAppTranslations", body("languageid", languageId));
    }

    public void checkLicense(String code, int backofficeId, String username) {
        post("LoginUser", body("licensecode", code, "backofficeid", backofficeId, "username", username));
    }

    public void fetchPlan(String plancode) {
        post("GetPlanURL", body("plancode", plancode));
    }

    /**
     * The body starts empty, so this request carries only the app id and language id that post
     * adds.
     */
    public void confirmPush() {
        post("SendOpenedPushMessageConfirmation", body());
    }

    public void registerDevice(String token) {
        // latitude and longitude are read from the static fields when this is called, so they must
        // already be set to be sent.
        post("RegisterDevice", body("token", token, "latitude", latitude, "longitude", longitude));
    }

    public void makeReservation(int eventId, int ticketId, int count, String name, String placenr) {
        post("MakeEventReservation", body("eventid", eventId, "ticketid", ticketId, "count", count, "name", name, "placenr", placenr));
    }

    public void loadMessageBoard(int subjectId) {
        post("GetMessageBoard", body("subjectid", subjectId));
    }

    public void postMessage(int subjectId, String title, String name, String text) {
        post("PostMessage", body("subjectid", subjectId, "title", title, "name", name, "text", text));
    }

    public void loadTimeSlots(long dayMillis, int cartStateId) {
        // Only the calendar day of dayMillis is sent, formatted in the device's default time zone,
        // so any two instants on the same local day give the same yyyy-MM-dd string.
        post("GetTimeSlots", body("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(dayMillis)), "cartid", cartStateId));
    }

    public void sendOrder(int shopId, long orderTimeMillis, int mode) {
        // The cart lines and the stored order details are turned into JSON when this method is
        // called, not when the worker thread sends them.
        post("SendOrder", body("shopid", shopId, "dtms", orderTimeMillis, "mode", mode, "lines", Cart.getInstance().toJson(), "details", details()));
    }

    public void deleteOrder(long orderId) {
        post("DeleteOrder", body("orderid", orderId));
    }

    public void requestIdealPaymentUrl(int orderId, int issuerId) {
        post("GetiDEALPaymentURL", body("orderid", orderId, "issuerid", issuerId));
    }

    private JSONObject details() {
        // The loaded object is cast to OrderDetails, and each of its fields becomes one key of the
        // nested JSON object sent as details.
        OrderDetails details = (OrderDetails) OrderDetailsStore.loadOrderDetails(context);
        return body("name", details.name, "firstname", details.firstName, "lastname", details.lastName, "age", details.age,
                "location", details.location, "street", details.street, "postalcode", details.postalCode, "city", details.city,
                "phone", details.phone, "email", details.email, "dtms", details.dtms, "method", details.method, "payment", details.payment);
    }

    /**
     * Arguments alternate key and value, and each key must be a String. For example,
     * body("plancode", "A1") gives {"plancode":"A1"}. A null value leaves its key out of the body.
     */
    private static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            log(e.toString());
        }
        return body;
    }

    private void post(final String method, final JSONObject body) {
        try {
            body.put("appid", backofficeAppId);
            // A languageid given by the caller, as in fetchContents and fetchTranslations, is
            // kept; every other request gets the stored language setting.
            if (!body.has("languageid")) {
                body.put("languageid", AppSettings.getLanguageId(context));
            }
        } catch (JSONException e) {
            log(e.toString());
        }
        // For example, makeReservation posts to serviceUrl followed by "/MakeEventReservation".
        final String address = serviceUrl + "/" + method;
        // Bound to the main looper, whatever thread calls post, so the callback always runs on the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each request gets its own thread, so several requests run in parallel and their replies
        // can reach the callback in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply = send(address, body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // send returns null on a connection failure, on a status other than 200
                        // and on a reply that is not a JSON object, and all three reach the
                        // callback as a network error.
                        if (reply == null) {
                            callback.onNetworkError();
                        } else if (reply.has("error")) {
                            // An error key makes the whole reply a failure, whatever else it
                            // holds, and its value is passed on as the message.
                            callback.onFailure(method, reply.optString("error"));
                        } else {
                            callback.onSuccess(method, reply);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the worker thread and blocks: it writes the body as UTF-8, reads the whole reply
     * into memory and parses it as one JSON object.
     */
    private static JSONObject send(String address, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Allows up to 10 seconds to connect and 30 seconds for each read; a timeout ends in
            // the catch below and returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, gives null without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log("HTTP " + connection.getResponseCode() + " for " + address);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. Each pass appends the n bytes just read,
            // so chunks of up to 8192 bytes are joined in order.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                text.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return new JSONObject(text.toString("UTF-8"));
        } catch (Exception e) {
            log(e + " for " + address);
            return null;
        }
    }
}
