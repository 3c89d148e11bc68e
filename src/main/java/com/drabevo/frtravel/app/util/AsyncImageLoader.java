package com.drabevo.frtravel.app.util;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads images off the main thread and keeps them in a memory cache.
 */
public class AsyncImageLoader {

	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable);
	}

	// Returns the cached image, or null and later calls back on the main thread once the image
	// is loaded. A failed load calls nothing.
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		SoftReference<Drawable> ref = imageCache.get(imageUrl);
		if (ref != null && ref.get() != null)
			return ref.get();
		new Thread() {
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable == null)
					return;
				handler.post(new Runnable() {
					public void run() {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
						imageCallback.imageLoaded(drawable);
					}
				});
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String url) {
		InputStream is = null;
		try {
			is = new URL(url).openStream();
			return Drawable.createFromStream(is, "src");
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}
}
