/*
 * Downloads an image once into the cache directory under a key and returns the stored file on
 * later calls. The download is blocking network I/O, so it must run off the main thread, as
 * ImageLoader does.
 */
package com.ixtadex.aicn.Classes;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloaded images, kept as files in the app's cache folder.
 */
public class ImageCache {

    public static File cacheImage(Context context, String url, String cacheKey) {
        File file = new File(context.getCacheDir(), cacheKey);
        // A file already present is returned without any age check, so a changed image under the
        // same key is not fetched again.
        if (file.exists())
            return file;
        // Writing to a ".part" file and renaming it afterwards keeps a half-written download from
        // sitting under the final name, where the exists check would accept it.
        File part = new File(context.getCacheDir(), cacheKey + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure in opening, reading or writing removes the partial file and yields null.
            part.delete();
            return null;
        }
        part.renameTo(file);
        return file;
    }

    // Same key as PreloadImagesTask gives, so preloaded images are found again.
    static File getImage(Context context, String url) {
        int folderId = AppUtils.folderId(url);
        String fileName = AppUtils.fileName(url);
        // Example: ".../45/logo.png" gives the key "logo_45". Without a numeric folder or a file
        // name, the key is the URL's hashCode as text.
        String key = folderId >= 0 && !fileName.isEmpty() ? String.format("%s_%d", fileName, folderId) : String.valueOf(url.hashCode());
        return cacheImage(context, url, key);
    }
}
