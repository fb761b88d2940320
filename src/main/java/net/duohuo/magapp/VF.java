package net.duohuo.magapp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class VF {
	public static final DisplayImageOptions op_write = b().build();
	public static final DisplayImageOptions op_round_write = b().displayer(new RoundedBitmapDisplayer(10)).build();
	public static final DisplayImageOptions op_headround = b().displayer(new CircleBitmapDisplayer()).build();

	static DisplayImageOptions.Builder b() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}
}
