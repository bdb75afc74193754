// Stand-in for the backoffice web service: a loopback HTTP server that answers the app's requests from stubs/backoffice/data.json and keeps what they change in memory.
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackofficeServer {
    static final String BASE = "http://127.0.0.1:8765";
    private static final String RUNNING = "backoffice.server";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static HttpServer server;
    private static JSONObject data;
    private static JSONObject orders;
    private static JSONObject devices;
    private static int nextOrderId;
    private static int nextReservationId;
    private static int pushConfirmations;

    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (running != null && running == server) {
            return;
        }
        // a server started by another Robolectric sandbox holds the port: this one takes over
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/service/", BackofficeServer::service);
        server.createContext("/img/", BackofficeServer::image);
        server.createContext("/page/", BackofficeServer::page);
        server.createContext("/pay", BackofficeServer::pay);
        server.start();
        System.getProperties().put(RUNNING, server);
        if (data == null) {
            reset();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(RUNNING, server);
            server = null;
        }
    }

    public static synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backoffice/data.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        orders = new JSONObject();
        devices = new JSONObject();
        nextOrderId = 1001;
        nextReservationId = 1;
        pushConfirmations = 0;
    }

    private static void service(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/service/".length());
        JSONObject reply;
        try {
            reply = answer(method, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            reply = error("Bad request: " + e.getMessage());
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "Unknown method " + method);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", reply.toString());
        }
    }

    static synchronized JSONObject answer(String method, JSONObject request) throws JSONException {
        int language = language(request.optInt("languageid", 1));
        switch (method) {
            case "GetAppContentsNewer": {
                JSONObject contents = (JSONObject) resolve(data.getJSONObject("contents"), language);
                return contents.put("languageid", language).put("translationversion", data.getJSONObject("translations").getInt("version"));
            }
            case "GetAppTranslations":
                return new JSONObject().put("version", data.getJSONObject("translations").getInt("version"))
                        .put("translations", resolve(data.getJSONObject("translations").getJSONObject("texts"), language));
            case "LoginUser":
                return error("login_alert_license");
            case "GetPlanURL":
                return plan(request.optString("plancode"));
            case "SendOpenedPushMessageConfirmation":
                return new JSONObject().put("appid", request.optInt("appid")).put("confirmations", ++pushConfirmations);
            case "RegisterDevice":
                if (request.optString("token").isEmpty()) {
                    return error("No device token");
                }
                devices.put(request.getString("token"), new JSONObject().put("latitude", request.optDouble("latitude", 0))
                        .put("longitude", request.optDouble("longitude", 0)));
                return new JSONObject().put("registered", request.getString("token")).put("device", devices.get(request.getString("token")));
            case "MakeEventReservation":
                return reserve(request);
            case "GetMessageBoard":
                return messageBoard(request.optInt("subjectid"));
            case "PostMessage":
                return postMessage(request);
            case "GetTimeSlots":
                return timeSlots(request.optString("date"), request.optInt("cartid"));
            case "SendOrder":
                return order(request);
            case "DeleteOrder": {
                String id = String.valueOf(request.optLong("orderid"));
                return new JSONObject().put("deleted", orders.remove(id) != null);
            }
            case "GetiDEALPaymentURL": {
                JSONObject order = orders.optJSONObject(String.valueOf(request.optInt("orderid")));
                if (order == null || order.getInt("paymentstate") != 2) {
                    return error("Unknown order");
                }
                if (request.optInt("issuerid") != contents().getJSONObject("settings").getInt("merchantid")) {
                    return error("Unknown merchant");
                }
                return new JSONObject().put("d", BASE + "/pay?order=" + request.optInt("orderid"));
            }
            default:
                return null;
        }
    }

    private static JSONObject plan(String code) throws JSONException {
        JSONArray plans = data.getJSONArray("plans");
        int place = -1;
        if (code.equals("default")) {
            place = 0;
        } else if (code.matches("\\d{1,6}")) {
            place = Integer.parseInt(code);
            if (place < 1 || place > contents().getJSONObject("settings").getInt("number_of_plans")) {
                place = -1;
            }
        }
        if (place < 0 || place >= plans.length()) {
            return error("plans_alert_notfound");
        }
        return new JSONObject().put("url", resolve(plans.getString(place), 1));
    }

    private static JSONObject reserve(JSONObject request) throws JSONException {
        JSONObject event = find(contents().getJSONArray("events"), request.optInt("eventid"));
        if (event == null) {
            return error("Unknown event");
        }
        if (find(event.getJSONArray("tickets"), request.optInt("ticketid")) == null) {
            return error("Unknown ticket");
        }
        int count = request.optInt("count");
        int spots = event.getInt("spots");
        if (count > spots) {
            return error("events_alert_body_nospotsleft");
        }
        event.put("spots", spots - count);
        return new JSONObject().put("reservationid", nextReservationId++).put("spotsleft", spots - count);
    }

    private static JSONObject messageBoard(int subjectId) throws JSONException {
        JSONArray subjects = (JSONArray) resolve(data.getJSONArray("messageboard"), 1);
        if (subjectId == 0) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < subjects.length(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                JSONArray messages = subject.getJSONArray("messages");
                JSONObject last = messages.getJSONObject(messages.length() - 1);
                list.add(new JSONObject().put("id", subject.getInt("id")).put("title", subject.getString("title"))
                        .put("name", messages.getJSONObject(0).getString("name")).put("lastmessage", last.getString("text"))
                        .put("date", last.getString("date")));
            }
            list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            return new JSONObject().put("subjects", new JSONArray(list));
        }
        JSONObject subject = find(subjects, subjectId);
        if (subject == null) {
            return error("Unknown subject");
        }
        return new JSONObject().put("messages", subject.getJSONArray("messages"));
    }

    private static JSONObject postMessage(JSONObject request) throws JSONException {
        if (request.optString("text").trim().isEmpty()) {
            return error("chat_alert_body_notext");
        }
        JSONArray subjects = data.getJSONArray("messageboard");
        int subjectId = request.optInt("subjectid");
        JSONObject subject;
        if (subjectId == 0) {
            if (request.optString("title").trim().isEmpty()) {
                return error("chat_alert_body_notitle");
            }
            subjectId = maxId(subjects) + 1;
            subject = new JSONObject().put("id", subjectId).put("title", request.optString("title")).put("messages", new JSONArray());
            subjects.put(subject);
        } else {
            subject = find(subjects, subjectId);
            if (subject == null) {
                return error("Unknown subject");
            }
        }
        int messageId = 0;
        for (int i = 0; i < subjects.length(); i++) {
            messageId = Math.max(messageId, maxId(subjects.getJSONObject(i).getJSONArray("messages")));
        }
        subject.getJSONArray("messages").put(new JSONObject().put("id", messageId + 1).put("name", request.optString("name"))
                .put("text", request.optString("text")).put("date", LocalDateTime.now().format(DATE)));
        return new JSONObject().put("subjectid", subjectId);
    }

    private static JSONObject timeSlots(String date, int cartId) throws JSONException {
        JSONArray slots = new JSONArray();
        JSONObject setting = data.getJSONObject("timeslots").optJSONObject(String.valueOf(cartId));
        if (setting != null && !LocalDate.parse(date).isBefore(LocalDate.now())) {
            LocalTime to = LocalTime.parse(setting.getString("to"));
            for (LocalTime time = LocalTime.parse(setting.getString("from")); !time.isAfter(to); time = time.plusMinutes(setting.getInt("every"))) {
                slots.put(time.toString());
            }
        }
        return new JSONObject().put("timeslots", slots);
    }

    private static JSONObject order(JSONObject request) throws JSONException {
        JSONObject shop = find(contents().getJSONArray("shops"), request.optInt("shopid"));
        if (shop == null) {
            return error("Unknown shop");
        }
        JSONArray lines = request.optJSONArray("lines");
        if (lines == null || lines.length() == 0) {
            return error("ordering_alert_empty_cart");
        }
        JSONObject cart = shop.getJSONObject("cart");
        List<Integer> categories = new ArrayList<>();
        for (int i = 0; i < shop.getJSONArray("categories").length(); i++) {
            categories.add(shop.getJSONArray("categories").getJSONObject(i).getInt("id"));
        }
        JSONArray priced = new JSONArray();
        double articles = 0;
        double fee = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            int articleId = line.optInt("articleid");
            if (articleId == -1) {
                fee += line.optDouble("price", 0) * line.optInt("count", 1);
                continue;
            }
            JSONObject item = article(categories, articleId);
            if (item == null) {
                return error("Unknown article " + articleId);
            }
            double total = item.getDouble("price") * line.optInt("count");
            JSONArray options = line.optJSONArray("options");
            for (int j = 0; options != null && j < options.length(); j++) {
                JSONObject option = find(item.getJSONArray("options"), options.getJSONObject(j).optInt("optionid"));
                if (option == null) {
                    return error("Unknown option " + options.getJSONObject(j).optInt("optionid"));
                }
                total += option.getDouble("price");
            }
            articles += total;
            priced.put(new JSONObject().put("articleid", articleId).put("price", item.getDouble("price")));
        }
        double discount = cart.optBoolean("usepercentdiscount") ? Math.round(articles * cart.optInt("percent")) / 100.0 : 0;
        List<String> payments = new ArrayList<>();
        if (cart.optBoolean("cash")) {
            payments.add("cash");
        }
        if (cart.optBoolean("ideal")) {
            payments.add("ideal");
        }
        JSONObject details = request.optJSONObject("details");
        int payment = details == null ? 0 : details.optInt("payment");
        int paymentState = payment < payments.size() && payments.get(payment).equals("ideal") ? 2 : 1;
        int orderId = nextOrderId++;
        String orderNr = shop.getInt("id") + "-" + orderId;
        orders.put(String.valueOf(orderId), new JSONObject().put("ordernr", orderNr).put("shopid", shop.getInt("id"))
                .put("total", Math.round((articles - discount + fee) * 100) / 100.0).put("paymentstate", paymentState)
                .put("dtms", request.optLong("dtms")).put("mode", request.optInt("mode")).put("details", details));
        JSONObject till = data.getJSONObject("tills").getJSONObject(String.valueOf(shop.getInt("id")));
        return new JSONObject().put("orderid", orderId).put("ordernr", orderNr).put("isonline", till.getBoolean("online"))
                .put("onlinemins", till.getDouble("idle")).put("paymentstate", paymentState).put("lines", priced);
    }

    private static JSONObject article(List<Integer> categories, int id) throws JSONException {
        JSONArray articles = contents().getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (!categories.contains(article.getInt("categoryid"))) {
                continue;
            }
            if (article.getInt("id") == id) {
                return article;
            }
            JSONObject portion = find(article.getJSONArray("portions"), id);
            if (portion != null) {
                return portion;
            }
        }
        return null;
    }

    private static void image(HttpExchange exchange) throws IOException {
        File file = new File("stubs/backoffice/img", new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void page(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + name + "</h1></body></html>");
    }

    private static void pay(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        JSONObject order;
        synchronized (BackofficeServer.class) {
            order = orders.optJSONObject(query.replace("order=", ""));
        }
        if (order == null) {
            send(exchange, 404, "text/plain", "Unknown order");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + order.optString("ordernr") + "</h1><p>EUR "
                + String.format("%.2f", order.optDouble("total")) + ": payment pending / betaling in behandeling</p></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject contents() throws JSONException {
        return data.getJSONObject("contents");
    }

    private static int language(int id) throws JSONException {
        JSONArray languages = contents().getJSONArray("languages");
        return find(languages, id) == null ? 1 : id;
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject find(JSONArray array, int id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optInt("id", -1) == id) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static int maxId(JSONArray array) throws JSONException {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, array.getJSONObject(i).getInt("id"));
        }
        return max;
    }

    // texts {"1": nl, "2": en} become the language's text, relative paths absolute URLs, day offsets dates
    private static Object resolve(Object value, int language) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray resolved = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                resolved.put(resolve(array.get(i), language));
            }
            return resolved;
        }
        if (value instanceof String) {
            String text = (String) value;
            return text.startsWith("img/") || text.startsWith("page/") ? BASE + "/" + text : text;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject object = (JSONObject) value;
        if (isText(object)) {
            return object.optString(String.valueOf(language), object.optString("1"));
        }
        JSONObject resolved = new JSONObject();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("day") && !key.equals("time") && !key.equals("endtime")) {
                resolved.put(key, resolve(object.get(key), language));
            }
        }
        if (object.has("day")) {
            LocalDate day = LocalDate.now().plusDays(object.getInt("day"));
            resolved.put("date", day + " " + object.getString("time"));
            if (object.has("endtime")) {
                resolved.put("enddate", day + " " + object.getString("endtime"));
            }
        }
        return resolved;
    }

    private static boolean isText(JSONObject object) {
        if (object.length() == 0) {
            return false;
        }
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.matches("\\d+") || !(object.opt(key) instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
