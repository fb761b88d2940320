/*
 * Sends a request to a given URL on a new thread, closing the stream unread and ignoring any
 * failure; null or empty URLs send nothing.
 */
package net.duohuo.magstatistics;

import android.text.TextUtils;

import java.net.URL;

public class MagStatistics {
	static MagStatistics instance = new MagStatistics();

	public static MagStatistics get() {
		return instance;
	}

	public void upload(String url) {
		if (!TextUtils.isEmpty(url)) {
			new Thread(() -> {
				try {
					new URL(url).openStream().close();
				} catch (Exception e) {
				}
			}).start();
		}
	}
}
