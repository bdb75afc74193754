/*
 * Reads and writes the app's settings in one private SharedPreferences file, which every accessor
 * reopens through prefs. Colours are stored as hex text without the leading '#'. The color helper
 * adds the '#' and falls back to a built-in hex when the stored text is empty. saveSettings copies
 * the backoffice's settings object into this same file, so the colour, image and merchant getters
 * return server values only after it has run. Every writer uses commit, so each value is on disk
 * by the time the call returns.
 */
package com.ixtadex.aicn.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Date;

import org.json.JSONObject;

/**
 * The app's settings, kept in the "aicn_gastgemakapp_layout_2_global" preferences.
 */
public class AppSettings
{

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("aicn_gastgemakapp_layout_2_global", Context.MODE_PRIVATE);
    }

    private static int color(Context context, String key, String defaultHex)
    {
        // A missing key and a stored empty string both come back as empty here, and both choose
        // the default.
        String hex = prefs(context).getString(key, "");
        // Example: with nothing stored under "global_primary_color", this parses "#67a2c0". A
        // stored text that is not valid hex makes Color.parseColor throw IllegalArgumentException.
        return Color.parseColor("#" + (hex.isEmpty() ? defaultHex : hex));
    }

    public static int getPrimaryColor(Context context)
    {
        return color(context, "global_primary_color", "67a2c0");
    }

    public static int getSecondaryColor(Context context)
    {
        return color(context, "global_secondary_color", "FFFFFF");
    }

    public static int getTextColor(Context context)
    {
        return color(context, "global_text_color", "000000");
    }

    public static int getBackgroundColor(Context context)
    {
        // Reads the key that saveSettings fills from "start_background_color", so this colour
        // follows the backoffice once settings are saved.
        return color(context, "global_start_background_color", "FFFFFF");
    }

    public static int getGreyColor(Context context)
    {
        // A fixed platform grey, with nothing read from storage.
        return Color.GRAY;
    }

    public static int applyTheme(Context context)
    {
        // Only returns the primary colour; no theme or view is changed.
        return getPrimaryColor(context);
    }

    public static int applyStyle(Context context)
    {
        // Same result as applyTheme: the primary colour, with nothing applied.
        return getPrimaryColor(context);
    }

    public static String getHeaderImageUrl(Context context)
    {
        return prefs(context).getString("global_header_image", "");
    }

    public static String getTopImage(Context context)
    {
        return prefs(context).getString("global_top_image", "");
    }

    public static String getPlanImagePath(Context context)
    {
        return prefs(context).getString("global_plan_image", "");
    }

    public static int getLanguageId(Context context)
    {
        // Defaults to 1 when no language is stored; AppUtils.applyLanguage maps 1 to "nl".
        return prefs(context).getInt("global_selected_language_id", 1);
    }

    public static int getShopId(Context context)
    {
        // 0 stands for no stored shop.
        return prefs(context).getInt("global_selected_shop_id", 0);
    }

    public static void setShopId(int shopId, Context context)
    {
        // commit writes synchronously and blocks until the write is done, unlike apply.
        prefs(context).edit().putInt("global_selected_shop_id", shopId).commit();
    }

    public static int getMerchantId(Context context)
    {
        return prefs(context).getInt("global_merchant_id", 0);
    }

    public static int getScreenWidth(Context context)
    {
        // In pixels, as the resources' current display metrics report them.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setExpiredAppId(int appId, Context context)
    {
        prefs(context).edit().putInt("Expired_App_ID", appId).commit();
    }

    public static void setAppExpired(boolean expired, Context context)
    {
        prefs(context).edit().putBoolean("App_Expired", expired).commit();
    }

    public static void setSessionId(int appId, Context context)
    {
        prefs(context).edit().putInt("Backoffice_App_ID", appId).commit();
    }

    public static void setLoggedIn(boolean loggedIn, Context context)
    {
        prefs(context).edit().putBoolean("Logged_In", loggedIn).commit();
    }

    public static void setLastUpdate(Context context, Date date)
    {
        // Stored as milliseconds since the epoch, taken from Date.getTime.
        prefs(context).edit().putLong("global_last_update", date.getTime()).commit();
    }

    public static void saveSettings(Context context, JSONObject contents)
    {
        // Precondition: contents holds a "settings" object. Otherwise optJSONObject returns null
        // and the first put below throws NullPointerException.
        JSONObject settings = contents.optJSONObject("settings");
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putBoolean("enable_banners", settings.optBoolean("enable_banners"));
        editor.putString("welcome_banner", settings.optString("welcome_banner"));
        // banner_speed falls back to 1 when absent. The other ints fall back to 0, booleans to
        // false and strings to empty text.
        editor.putInt("banner_speed", settings.optInt("banner_speed", 1));
        editor.putString("global_start_image", settings.optString("start_image"));
        editor.putString("global_start_background_image", settings.optString("start_background_image"));
        editor.putString("global_start_background_color", settings.optString("start_background_color"));
        editor.putBoolean("Is_Inricht_App", settings.optBoolean("is_inricht_app"));
        editor.putInt("number_of_plans", settings.optInt("number_of_plans"));
        // The text colour is kept twice: here with '#' already added, ready for Color.parseColor,
        // and on the next line bare, for getTextColor, which adds its own '#'.
        editor.putString("global_text_color_hex", "#" + settings.optString("text_color"));
        editor.putString("global_text_color", settings.optString("text_color"));
        // An empty colour from the server is stored as empty, so the colour getters then fall back
        // to their defaults.
        editor.putString("global_primary_color", settings.optString("primary_color"));
        editor.putString("global_secondary_color", settings.optString("secondary_color"));
        editor.putString("global_header_image", settings.optString("header_image"));
        editor.putString("global_top_image", settings.optString("top_image"));
        editor.putString("global_plan_image", settings.optString("plan_image"));
        editor.putInt("global_merchant_id", settings.optInt("merchantid"));
        // A single commit for all keys, so the whole settings set is written together.
        editor.commit();
    }
}
