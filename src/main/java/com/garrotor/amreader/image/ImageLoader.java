/*
 * A shared singleton queues each display request on a pool thread that downloads and decodes the
 * image, then posts the bitmap to the main thread for the view. Nothing is cached, so every call
 * downloads again.
 */
package com.garrotor.amreader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and sets them on their views on the main thread. An empty URL
 * or a failed load leaves the view as it is.
 */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getSimpleName();
    private static final ImageLoader instance = new ImageLoader();

    /**
     * Three threads: at most three downloads run at once, and the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper because views may be changed only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "No image URL");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap;
                    try {
                        // decodeStream returns null, not an exception, when the bytes are not an
                        // image; that case is handled below.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Closed in finally so the stream is released even when decoding fails.
                        in.close();
                    }
                    if (bitmap == null) {
                        Log.w(TAG, "Not an image: " + url);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "Could not load " + url + ": " + e);
                }
            }
        });
    }
}
