/*
 * Loads a picture from a url into an ImageView on a new background thread per call, shows a
 * default resource meanwhile, and posts the decoded bitmap back to the main looper. WANTED records
 * the url each view last asked for. The posted result is applied only if it still matches, so on a
 * recycled view the latest request wins.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a picture from a url in an ImageView, with a default picture until it has loaded.
 */
public class UrlImageViewHelper {

	/**
	 * The url each view last asked for. Kept here, not in the view's tag, because the adapters set
	 * their own tags on the same views. Read and written on the main thread only.
	 */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

	public static void setUrlDrawable(final ImageView imageView, final String url,
			int defaultResource) {
		imageView.setImageResource(defaultResource);
		// The url is recorded before the null check, so a null url also voids any download still
		// under way for this view, because that result will no longer match.
		WANTED.put(imageView, url);
		if (url == null) {
			return;
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may have been given another url meanwhile.
						if (url.equals(WANTED.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
