/*
 * Keeps the backoffice contents in a SQLite file through one lazily opened helper. saveContents
 * replaces all rows of items in one transaction and records each object's index in its source
 * array as its position. It also writes settings, slideshow and welcome into meta.
 * saveTranslations replaces the translations table in the same way. The getters query by kind,
 * parent or id in position order, parse the JSON back and turn it into Object[] rows, arrays or
 * model objects. A missing item gives null or an empty result, and every read reflects the last
 * save.
 */
package com.ixtadex.aicn.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixtadex.aicn.Classes.Ticket;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.order.ArticleData;
import com.ixtadex.aicn.order.ArticleOption;
import com.ixtadex.aicn.order.CartState;
import com.ixtadex.aicn.order.IdLabel;

/**
 * Local store of the backoffice's contents and translations. Every content item is kept as its
 * JSON text under its kind, id and parent id; the getters build the rows the screens read.
 */
public class Repository
{

    /**
     * One helper is shared by all calls. It is replaced when a different application context is
     * passed.
     */
    private static Store store = null;

    private static class Store extends SQLiteOpenHelper
    {
        final Context context;

        Store(Context context)
        {
            // A version 1 database; onCreate runs only when the file does not exist yet.
            super(context, "aicn_contents.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // items has no key or index, so the same kind and id can occur more than once; item()
            // then returns one of the matches.
            db.execSQL("CREATE TABLE items (kind TEXT, id INTEGER, parentid INTEGER, position INTEGER, date TEXT, json TEXT)");
            // With primary keys on translations and meta, each key or name holds one value.
            // putMeta relies on this to overwrite.
            db.execSQL("CREATE TABLE translations (key TEXT PRIMARY KEY, text TEXT)");
            db.execSQL("CREATE TABLE meta (name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }

    /**
     * synchronized so that two threads cannot create two helpers at once. getWritableDatabase
     * opens the file, or creates it and runs onCreate, on its first call.
     */
    private static synchronized SQLiteDatabase db(Context context)
    {
        Context appContext = context.getApplicationContext();
        if (store == null || store.context != appContext)
            store = new Store(appContext);
        return store.getWritableDatabase();
    }

    public static void prepare(Context context)
    {
        // Opens the database early, so later reads skip the open and create step.
        db(context);
    }

    public static void saveContents(Context context, JSONObject contents)
    {
        SQLiteDatabase db = db(context);
        // Precondition: contents holds settings, slideshow and welcome, and every array read below
        // except portions. A missing one throws NullPointerException, and the transaction rolls
        // back, deleted rows included.
        db.beginTransaction();
        try
        {
            // Only items is emptied. meta rows are replaced by name instead.
            db.delete("items", null, null);
            putMeta(db, "settings", contents.optJSONObject("settings").toString());
            putMeta(db, "translation_version", String.valueOf(contents.optInt("translationversion")));
            putMeta(db, "slideshow", contents.optJSONArray("slideshow").toString());
            putMeta(db, "welcome", contents.optJSONObject("welcome").toString());
            putItems(db, "section", contents.optJSONArray("sections"));
            putItems(db, "language", contents.optJSONArray("languages"));
            putItems(db, "destination", contents.optJSONArray("destinations"));
            putItems(db, "facility", contents.optJSONArray("facilities"));
            putItems(db, "activity", contents.optJSONArray("activities"));
            putItems(db, "event", contents.optJSONArray("events"));
            putItems(db, "video", contents.optJSONArray("videos"));
            putItems(db, "bulletin", contents.optJSONArray("bulletin"));
            JSONArray inputFields = contents.optJSONArray("inputfields");
            for (int i = 0; i < inputFields.length(); i++)
            {
                JSONObject form = inputFields.optJSONObject(i);
                // Input field forms use their "form" number as id, with parent 0; getInputFields
                // looks them up by that number.
                putItem(db, "inputfield", form.optInt("form"), 0, i, form);
            }
            JSONArray shops = contents.optJSONArray("shops");
            // Shops are stored whole, with their categories nested. Each category is then stored
            // again with its shop's id as parent, so getCategories can query by shop.
            putItems(db, "shop", shops);
            for (int i = 0; i < shops.length(); i++)
            {
                JSONObject shop = shops.optJSONObject(i);
                JSONArray categories = shop.optJSONArray("categories");
                for (int j = 0; j < categories.length(); j++)
                {
                    JSONObject category = categories.optJSONObject(j);
                    putItem(db, "category", category.optInt("id"), shop.optInt("id"), j, category);
                }
            }
            JSONArray articles = contents.optJSONArray("articles");
            for (int i = 0; i < articles.length(); i++)
            {
                JSONObject article = articles.optJSONObject(i);
                // Articles use categoryid as parent. Position is the index in the flat array, so
                // articles of category 3 found at indexes 0, 5 and 9 read back in that order.
                putItem(db, "article", article.optInt("id"), article.optInt("categoryid"), i, article);
                JSONArray portions = article.optJSONArray("portions");
                for (int j = 0; portions != null && j < portions.length(); j++)
                {
                    JSONObject portion = portions.optJSONObject(j);
                    // Portions are stored with their article as parent and under kind "portion",
                    // where articleItem finds them by id.
                    putItem(db, "portion", portion.optInt("id"), article.optInt("id"), j, portion);
                }
            }
            // Without this mark, endTransaction rolls back everything done above.
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void saveTranslations(Context context, JSONObject reply)
    {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try
        {
            // All old translations go first, so keys missing from the reply disappear.
            db.delete("translations", null, null);
            JSONObject translations = reply.optJSONObject("translations");
            Iterator<String> keys = translations.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("text", translations.optString(key));
                db.insert("translations", null, values);
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
        // Runs only after the transaction ends without an exception. This version comes from the
        // reply's "version", separate from the "translation_version" meta that saveContents
        // stores.
        context.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE).edit().putInt("last_translation_update", reply.optInt("version")).commit();
    }

    private static void putMeta(SQLiteDatabase db, String name, String value)
    {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // With name as primary key, a second put under the same name replaces the first.
        db.insertWithOnConflict("meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static void putItems(SQLiteDatabase db, String kind, JSONArray items)
    {
        for (int i = 0; i < items.length(); i++)
        {
            JSONObject item = items.optJSONObject(i);
            // A missing id or parentid is stored as 0, so items without a parent read as top level
            // through children(kind, 0).
            putItem(db, kind, item.optInt("id"), item.optInt("parentid"), i, item);
        }
    }

    private static void putItem(SQLiteDatabase db, String kind, int id, int parentId, int position, JSONObject item)
    {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", id);
        values.put("parentid", parentId);
        values.put("position", position);
        // A missing date is stored as SQL NULL, which SQLite sorts before any text in ascending
        // order.
        values.put("date", item.optString("date", null));
        values.put("json", item.toString());
        db.insert("items", null, values);
    }

    private static JSONObject parse(String json)
    {
        try
        {
            return new JSONObject(json);
        }
        catch (JSONException e)
        {
            // The stored text always comes from JSONObject.toString. A parse failure is turned
            // into an unchecked exception so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> query(Context context, String selection, String[] args, String orderBy)
    {
        List<JSONObject> items = new ArrayList<JSONObject>();
        // Reads only the json column; ordering by position restores the source array's order.
        Cursor cursor = db(context).query("items", new String[] { "json" }, selection, args, null, null, orderBy);
        try
        {
            while (cursor.moveToNext())
                items.add(parse(cursor.getString(0)));
        }
        finally
        {
            cursor.close();
        }
        return items;
    }

    private static List<JSONObject> items(Context context, String kind)
    {
        return query(context, "kind = ?", new String[] { kind }, "position");
    }

    private static List<JSONObject> children(Context context, String kind, int parentId)
    {
        return query(context, "kind = ? AND parentid = ?", new String[] { kind, String.valueOf(parentId) }, "position");
    }

    private static JSONObject item(Context context, String kind, int id)
    {
        List<JSONObject> items = query(context, "kind = ? AND id = ?", new String[] { kind, String.valueOf(id) }, null);
        // With a null orderBy, which of several matching rows comes first is not specified.
        return items.isEmpty() ? null : items.get(0);
    }

    private static int childCount(Context context, String kind, int parentId)
    {
        // Counts rows without loading them.
        return (int) DatabaseUtils.queryNumEntries(db(context), "items", "kind = ? AND parentid = ?", new String[] { kind, String.valueOf(parentId) });
    }

    private static String meta(Context context, String name)
    {
        Cursor cursor = db(context).query("meta", new String[] { "value" }, "name = ?", new String[] { name }, null, null, null);
        try
        {
            // null means the name was never saved.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            cursor.close();
        }
    }

    private static JSONObject metaObject(Context context, String name)
    {
        String json = meta(context, name);
        // A missing meta row yields an empty object, so optString on it gives empty text.
        return json == null ? new JSONObject() : parse(json);
    }

    private static String[] strings(JSONArray array)
    {
        // A null array gives an empty result. Elements are read with optString, so non-strings
        // become their text.
        if (array == null)
            return new String[0];
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++)
            strings[i] = array.optString(i);
        return strings;
    }

    private static String[] images(JSONObject item)
    {
        return item == null ? new String[0] : strings(item.optJSONArray("images"));
    }

    private static String orNull(String text)
    {
        // Turns empty text into null.
        return text.isEmpty() ? null : text;
    }

    private static Object[] rows(List<JSONObject> items, Function<JSONObject, Object[]> row)
    {
        Object[] rows = new Object[items.size()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = row.apply(items.get(i));
        return rows;
    }

    public static String getTranslation(Context context, String key)
    {
        Cursor cursor = db(context).query("translations", new String[] { "text" }, "key = ?", new String[] { key }, null, null, null);
        try
        {
            // A missing translation returns the key itself; an untranslated "chat_button_send"
            // shows as "chat_button_send".
            return cursor.moveToFirst() ? cursor.getString(0) : key;
        }
        finally
        {
            cursor.close();
        }
    }

    public static int getTranslationVersion(Context context)
    {
        String version = meta(context, "translation_version");
        // 0 before any save. The stored text comes from String.valueOf(int), so it always parses.
        return version == null ? 0 : Integer.parseInt(version);
    }

    public static String getBanner(Context context)
    {
        return metaObject(context, "settings").optString("banner");
    }

    public static int[] getLanguageIds(Context context)
    {
        // Rows come in position order, the same order getNames uses, so index i of both arrays
        // refers to one language.
        List<JSONObject> languages = items(context, "language");
        int[] ids = new int[languages.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = languages.get(i).optInt("id");
        return ids;
    }

    public static String[] getNames(Context context)
    {
        List<JSONObject> languages = items(context, "language");
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = languages.get(i).optString("name");
        return names;
    }

    public static String[] getSlideshowImages(Context context)
    {
        String json = meta(context, "slideshow");
        try
        {
            return json == null ? new String[0] : strings(new JSONArray(json));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static String getWelcomeText(Context context)
    {
        return metaObject(context, "welcome").optString("text");
    }

    public static String[] getWelcomeImages(Context context)
    {
        return images(metaObject(context, "welcome"));
    }

    public static int[] getInputFields(Context context, int form)
    {
        JSONObject item = item(context, "inputfield", form);
        // An unknown form gives an empty result.
        JSONArray fields = item == null ? new JSONArray() : item.optJSONArray("fields");
        int[] ids = new int[fields.length()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = fields.optInt(i);
        return ids;
    }

    private static JSONObject section(Context context, MenuSection section)
    {
        // Sections are looked up with the enum's ordinal as id, so the backoffice's section ids
        // must follow MenuSection's order.
        return item(context, "section", section.ordinal());
    }

    public static int[] getMenuSectionIds(Context context)
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (JSONObject section : items(context, "section"))
        {
            // Keeps enabled sections in position order, except Start.
            if (section.optBoolean("enabled") && section.optInt("id") != MenuSection.Start.ordinal())
                ids.add(section.optInt("id"));
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ids.get(i);
        return result;
    }

    public static MenuSection getMenuSection(Context context, String title)
    {
        for (JSONObject section : items(context, "section"))
        {
            if (section.optString("title").equals(title))
                return MenuSection.fromId(section.optInt("id"));
        }
        return MenuSection.Start;
    }

    public static boolean isSectionEnabled(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        return section != null && section.optBoolean("enabled");
    }

    public static boolean isNativeSection(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        return section != null && section.optBoolean("native");
    }

    public static String getSectionTitle(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        return section == null ? null : section.optString("title");
    }

    public static String getSectionUrl(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        return section == null ? "" : section.optString("url");
    }

    public static String getSectionText(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        return section == null ? "" : section.optString("text");
    }

    public static Object[] getSectionImages(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        // Always a one-element array; the element is null when the section or its image is
        // missing.
        return new Object[] { section == null ? null : orNull(section.optString("image")) };
    }

    public static Object[] getBackground(Context context, MenuSection menuSection)
    {
        JSONObject section = section(context, menuSection);
        if (section == null)
            return null;
        // null when the section is missing. Otherwise the array holds the background image (or
        // null) and the colour text, which may be empty.
        return new Object[] { orNull(section.optString("background_image")), section.optString("background_color") };
    }

    private static Object[] infoRow(Context context, String kind, JSONObject item)
    {
        if (item == null)
            return null;
        int id = item.optInt("id");
        // Row layout is id, title, text, icon, link, then the count of same-kind rows naming this
        // id as parent. For example, facility 7 with two children gives 2 as the last element.
        return new Object[] { id, item.optString("title"), item.optString("text"), item.optString("icon"), item.optString("link"), childCount(context, kind, id) };
    }

    public static Object[] getDestinations(Context context)
    {
        return rows(items(context, "destination"), item -> infoRow(context, "destination", item));
    }

    public static Object[] getDestination(Context context, int id)
    {
        return infoRow(context, "destination", item(context, "destination", id));
    }

    public static String[] getDestinationImages(Context context, int id)
    {
        return images(item(context, "destination", id));
    }

    public static Object[] getFacilities(Context context)
    {
        // Top-level facilities are those with parent 0.
        return rows(children(context, "facility", 0), item -> infoRow(context, "facility", item));
    }

    public static Object[] getSubFacilities(Context context, int parentId)
    {
        return rows(children(context, "facility", parentId), item -> infoRow(context, "facility", item));
    }

    public static Object[] getFacility(Context context, int id)
    {
        return infoRow(context, "facility", item(context, "facility", id));
    }

    public static String[] getFacilityImages(Context context, int id)
    {
        return images(item(context, "facility", id));
    }

    private static Object[] activityRow(Context context, JSONObject item)
    {
        if (item == null)
            return null;
        int id = item.optInt("id");
        // -1 when the activity has sub-activities, otherwise its own id. For example, activity 4
        // with child 9 gives -1, and activity 9 gives 9.
        int openSubLevel = childCount(context, "activity", id) > 0 ? -1 : id;
        return new Object[] { id, item.optString("title"), item.optString("text"), item.optString("icon"), item.optString("link"), openSubLevel, item.optString("banner") };
    }

    public static Object[] getActivities(Context context)
    {
        return rows(children(context, "activity", 0), item -> activityRow(context, item));
    }

    public static Object[] getSubActivities(Context context, int parentId)
    {
        return rows(children(context, "activity", parentId), item -> activityRow(context, item));
    }

    public static Object[] getActivity(Context context, int id)
    {
        return activityRow(context, item(context, "activity", id));
    }

    public static String[] getActivityImages(Context context, int id)
    {
        return images(item(context, "activity", id));
    }

    private static Object[] eventRow(JSONObject item)
    {
        if (item == null)
            return null;
        // Row layout is id, title, text, location, date, spots, banner, enddate.
        return new Object[] { item.optInt("id"), item.optString("title"), item.optString("text"), item.optString("location"), item.optString("date"), item.optInt("spots"), item.optString("banner"), item.optString("enddate") };
    }

    public static Object[] getEvents(Context context)
    {
        // Sorted by the stored date text, then by position. This is text comparison, so the order
        // is chronological only for sortable formats such as yyyy-MM-dd.
        return rows(query(context, "kind = ?", new String[] { "event" }, "date, position"), Repository::eventRow);
    }

    public static Object[] getEvent(Context context, int id)
    {
        return eventRow(item(context, "event", id));
    }

    public static String[] getEventImages(Context context, int id)
    {
        return images(item(context, "event", id));
    }

    public static Ticket[] getTickets(Context context, int eventId)
    {
        JSONObject event = item(context, "event", eventId);
        JSONArray array = event == null ? new JSONArray() : event.optJSONArray("tickets");
        Ticket[] tickets = new Ticket[array.length()];
        for (int i = 0; i < tickets.length; i++)
        {
            JSONObject object = array.optJSONObject(i);
            Ticket ticket = new Ticket();
            ticket.id = object.optInt("id");
            ticket.name = object.optString("name");
            // optDouble gives NaN when the price is absent.
            ticket.price = object.optDouble("price");
            // Chosen counts start at 0 on every call.
            ticket.count = 0;
            tickets[i] = ticket;
        }
        return tickets;
    }

    public static Object[] getVideos(Context context)
    {
        return rows(items(context, "video"), item -> new Object[] { item.optInt("id"), item.optString("title"), item.optString("url"), item.optString("image") });
    }

    public static Object[] getBulletinMessages(Context context)
    {
        // Newest date text first, then source order.
        return rows(query(context, "kind = ?", new String[] { "bulletin" }, "date DESC, position"),
                item -> new Object[] { item.optInt("id"), item.optString("title"), item.optString("text"), item.optString("date") });
    }

    public static Object[] getShops(Context context)
    {
        return rows(items(context, "shop"), item -> new Object[] { item.optInt("id"), item.optString("name"), item.optString("image") });
    }

    public static Object[] getCategories(Context context, int shopId)
    {
        // Uses the shop id that saveContents stored as the categories' parent.
        return rows(children(context, "category", shopId), item -> new Object[] { item.optInt("id"), item.optString("name") });
    }

    public static IdLabel getCategory(Context context, int categoryId)
    {
        JSONObject item = item(context, "category", categoryId);
        if (item == null)
            return null;
        IdLabel category = new IdLabel();
        category.id = item.optInt("id");
        category.label = item.optString("name");
        return category;
    }

    public static CartState getCartState(Context context, int shopId)
    {
        JSONObject shop = item(context, "shop", shopId);
        JSONObject cart = shop == null ? null : shop.optJSONObject("cart");
        // null when the shop or its cart is missing.
        if (cart == null)
            return null;
        CartState state = new CartState();
        state.id = cart.optInt("id");
        state.usePercentDiscount = cart.optBoolean("usepercentdiscount");
        state.percent = cart.optInt("percent");
        state.deliveryEnabled = cart.optBoolean("delivery");
        state.pickupEnabled = cart.optBoolean("pickup");
        state.cashEnabled = cart.optBoolean("cash");
        state.idealEnabled = cart.optBoolean("ideal");
        state.timeSlotsEnabled = cart.optBoolean("timeslots");
        state.timeSlotSetting = cart.optInt("timeslotsetting");
        state.feeEnabled = cart.optBoolean("fee");
        // Fee values fall back to 0 when absent.
        state.feeAmount = cart.optDouble("feeamount", 0);
        state.freeFeeThreshold = cart.optDouble("freefeethreshold", 0);
        state.banner = cart.optString("banner");
        return state;
    }

    private static ArticleData article(JSONObject item)
    {
        ArticleData article = new ArticleData();
        article.id = item.optInt("id");
        article.name = item.optString("name");
        article.description = item.optString("description");
        // The price is narrowed to float.
        article.price = (float) item.optDouble("price", 0);
        article.unit = item.optString("unit");
        String image = item.optString("image");
        article.imageUrl = image;
        // Holds only the single "image" field, unlike getArticleImages, which reads the "images"
        // array.
        article.images = image.isEmpty() ? new String[0] : new String[] { image };
        article.onSale = item.optBoolean("sale");
        JSONArray portions = item.optJSONArray("portions");
        article.hasPortions = portions != null && portions.length() > 0;
        // Recursive: each portion is built by this same method, with its own portions and options.
        for (int i = 0; article.hasPortions && i < portions.length(); i++)
            article.portions.add(article(portions.optJSONObject(i)));
        JSONArray options = item.optJSONArray("options");
        // Without an "options" array, article.options is left as ArticleData set it.
        if (options != null)
        {
            article.options = new ArticleOption[options.length()];
            for (int i = 0; i < options.length(); i++)
            {
                JSONObject object = options.optJSONObject(i);
                ArticleOption option = new ArticleOption();
                option.id = object.optInt("id");
                option.name = object.optString("name");
                option.price = object.optDouble("price", 0);
                article.options[i] = option;
            }
        }
        return article;
    }

    private static JSONObject articleItem(Context context, int articleId)
    {
        JSONObject item = item(context, "article", articleId);
        // Articles are searched first, so if an article and a portion share an id, the article
        // wins.
        return item != null ? item : item(context, "portion", articleId);
    }

    public static ArticleData[] getArticles(Context context, int categoryId)
    {
        List<JSONObject> items = children(context, "article", categoryId);
        ArticleData[] articles = new ArticleData[items.size()];
        for (int i = 0; i < articles.length; i++)
            articles[i] = article(items.get(i));
        return articles;
    }

    public static ArticleData getArticle(Context context, int articleId)
    {
        JSONObject item = articleItem(context, articleId);
        return item == null ? null : article(item);
    }

    public static String[] getArticleImages(Context context, int articleId)
    {
        return images(articleItem(context, articleId));
    }
}
