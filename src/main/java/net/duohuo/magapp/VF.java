/*
 * Shared image display options, each caching in memory and on disk.
 */
package net.duohuo.magapp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class VF {
	public static final DisplayImageOptions op_write = builder().build();
	/**
	 * Each constant takes a new builder, so the rounded and circular displayers stay separate from
	 * the plain options.
	 */
	public static final DisplayImageOptions op_round_write = builder().displayer(new RoundedBitmapDisplayer(10)).build();
	public static final DisplayImageOptions op_headround = builder().displayer(new CircleBitmapDisplayer()).build();

	static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}
}
