/*
 * Sets up app-wide services at startup: the Ioc context, the implementations behind GlobalHandler
 * and IDialog, and the shared image loader.
 */
package net.duohuo.magapp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.duohuo.dhroid.dialog.DialogImpl;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Ioc;
import net.duohuo.dhroid.net.GlobalHandler;
import net.duohuo.magapp.net.MyGolbalHander;

public class MagApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so later Ioc lookups and preference objects have a context; it also clears
		// any cached singletons.
		Ioc.initApplication(this);
		Ioc.bind(GlobalHandler.class, MyGolbalHander.class);
		Ioc.bind(IDialog.class, DialogImpl.class);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
