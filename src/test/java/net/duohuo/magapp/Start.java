/*
 * Lists the first screen without any server: both server hooks are emptied, the launcher intent's
 * activity is opened, and each shown view with an app resource id is printed with its entry name,
 * class and any text, walking the tree depth first.
 */
package net.duohuo.magapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Starts the app: opens the manifest's launcher activity through the real Application and prints what it shows. */
public class Start extends AppTest {
	/**
	 * With both hooks overridden by empty bodies, no server process starts and no proxy is set.
	 */
	@Override
	public void startServer() {
	}

	@Override
	public void stopServer() {
	}

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.duohuo.magapp.hzshw");
		Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// An always-true condition still idles the main looper once, so posted work runs before
		// printing.
		await(() -> true);
		System.out.println("screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// Ids above 0x7f000000 belong to the app's own resources, so framework and generated ids
		// are skipped.
		if (view.isShown() && view.getId() > 0x7f000000) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " "
					+ view.getClass().getSimpleName() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
		}
		// The instanceof check in the condition ends the loop at once for plain views.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
