/*
 * Decodes cached image files on a new background thread and posts each bitmap to the main looper
 * to set on its view; also shows one-button alerts.
 */
package com.ixtadex.aicn.Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads images into views off the main thread and shows simple alerts.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // A null or empty URL leaves the view unchanged.
        if (url == null || url.isEmpty())
            return;
        Context appContext = context.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread, and nothing cancels it.
        new Thread(() -> {
            File file = ImageCache.getImage(appContext, url);
            // A failed download or an undecodable file leaves the view as it was.
            if (file == null)
                return;
            try (InputStream in = new FileInputStream(file)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                    handler.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void showAlert(Context context, String title, String message) {
        // A null listener on OK only dismisses the dialog. The context must be able to show a
        // window, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
