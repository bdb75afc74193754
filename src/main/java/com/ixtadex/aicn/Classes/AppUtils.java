/*
 * Static helpers for views: colours with alpha, rounded and bordered GradientDrawable backgrounds,
 * dp-to-pixel conversion, a connectivity check, a locale switch and parsing of image paths. The
 * background helpers all build their drawable through shape, which takes four corner radii
 * clockwise from top-left. They scale the colour's alpha with withAlpha first. folderId and
 * fileName supply the two parts that ImageCache combines into cache file names.
 */
package com.ixtadex.aicn.Classes;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.Ixtadex.Ponderosa.R;

import java.util.Locale;

/**
 * The app's own helper: colours, view backgrounds, units, network state and locale.
 */
public class AppUtils {

    public static int withAlpha(float alpha, int color) {
        // alpha is a fraction from 0 to 1 and is truncated, so 0.5 gives 127, not 128. The
        // colour's own alpha is discarded.
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value)
                return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static int parseColor(String hex) {
        // Expects hex without '#', for example "FF0000". Malformed text makes Color.parseColor
        // throw IllegalArgumentException.
        return Color.parseColor("#" + hex);
    }

    public static int folderId(String path) {
        String[] segments = path.split("/");
        // Scans right to left and skips the last segment, the file name. It returns the nearest
        // all-digit folder. Example: "/img/12/34/a.png" splits into "", "img", "12", "34",
        // "a.png"; the scan starts at "34" and returns 34. The result is -1 when no segment is
        // numeric.
        for (int i = segments.length - 2; i >= 0; i--) {
            if (segments[i].matches("\\d+"))
                return Integer.parseInt(segments[i]);
        }
        return -1;
    }

    public static String fileName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole path is the name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole, so ".png" stays ".png", while
        // "a.b.png" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel; at density 2.0, 10 dp gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void applyLanguage(Context context, int languageId) {
        String[] languages = {"nl", "en", "de", "fr"};
        // Ids 1 to 4 map in order to these codes; any other id falls back to "nl".
        Locale locale = new Locale(languageId >= 1 && languageId <= 4 ? languages[languageId - 1] : "nl");
        // Also changes the process-wide default locale, which affects formatting done with
        // Locale.getDefault.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only resources read from this context after the call use the new locale. Views already
        // showing text keep their old strings.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setBorderedBackground(View view, int fill, int stroke, int strokeWidth, int radius, float fillAlpha, float strokeAlpha) {
        // All four corners get the same radius. The fill and the stroke get separate alpha
        // fractions.
        GradientDrawable drawable = shape(withAlpha(fillAlpha, fill), radius, radius, radius, radius);
        drawable.setStroke(strokeWidth, withAlpha(strokeAlpha, stroke));
        view.setBackground(drawable);
    }

    public static void styleRoundedButton(TextView button, int backgroundColor, int textColor, float alpha) {
        // The radius resource is in dp and is converted to pixels before use.
        int radius = dpToPx(button.getContext(), button.getResources().getInteger(R.integer.rounded_corner_radius));
        button.setBackground(shape(withAlpha(alpha, backgroundColor), radius, radius, radius, radius));
        button.setTextColor(textColor);
    }

    public static void styleButton(TextView button, int backgroundColor, int textColor, int radius, float alpha, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        // Each flag keeps the radius on that one corner; unflagged corners are square.
        button.setBackground(shape(withAlpha(alpha, backgroundColor), topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0));
        button.setTextColor(textColor);
    }

    public static void setRoundedBackground(View view, int color, float alpha, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(withAlpha(alpha, color));
        // Given radii must follow GradientDrawable's eight-value layout. Without radii, one radius
        // from the article-list resource, converted from dp, rounds all corners.
        if (radii != null)
            drawable.setCornerRadii(radii);
        else
            drawable.setCornerRadius(dpToPx(view.getContext(), view.getResources().getInteger(R.integer.rounded_corner_radius_article_list)));
        view.setBackground(drawable);
    }

    public static void styleHeader(TextView header, float alpha) {
        int radius = dpToPx(header.getContext(), header.getResources().getInteger(R.integer.rounded_corner_radius));
        // Rounds only the two top corners, filled with the stored primary colour.
        header.setBackground(shape(withAlpha(alpha, AppSettings.getPrimaryColor(header.getContext())), radius, radius, 0, 0));
    }

    public static void setButtonBackground(TextView button, int color, int radius, float alpha, boolean top, boolean bottom) {
        // top rounds both top corners and bottom rounds both bottom corners.
        button.setBackground(shape(withAlpha(alpha, color), top ? radius : 0, top ? radius : 0, bottom ? radius : 0, bottom ? radius : 0));
    }

    private static GradientDrawable shape(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes an x and a y radius for each corner, so each value appears twice,
        // in the order top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
