// Stand-in for the afinal library (net.tsz.afinal): FinalBitmap, which loads images from URLs into views.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * Loads an image URL over HTTP on a background thread, decodes it and sets it on the main thread into an ImageView
 * (or as any other view's background); loaded images are kept in a process-wide memory cache.
 */
public class FinalBitmap {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The context is ignored and each call makes a new object, unlike afinal, whose create returns
     * one shared instance; here only the static memory cache is shared, and afinal's disk cache is
     * absent.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(View view, String url) {
        display(view, url, null);
    }

    public void display(View view, String url, BitmapDisplayConfig.LoadImageComplete callback) {
        if (callback != null) {
            callback.Loading();
        }
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            show(view, cached);
            if (callback != null) {
                callback.Complete();
            }
            return;
        }
        new LoadTask(view, url, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clearCache() {
        CACHE.evictAll();
    }

    static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /** Fetches and decodes one image, then shows it and reports to the callback. */
    private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        final View view;
        final String url;
        final BitmapDisplayConfig.LoadImageComplete callback;
        String failure;

        LoadTask(View view, String url, BitmapDisplayConfig.LoadImageComplete callback) {
            this.view = view;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Void... unused) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        failure = "not an image: " + url;
                    }
                    return bitmap;
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                failure = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                if (callback != null) {
                    callback.LoadBitmapFail(failure);
                }
                return;
            }
            CACHE.put(url, bitmap);
            show(view, bitmap);
            if (callback != null) {
                callback.Complete();
            }
        }
    }
}
