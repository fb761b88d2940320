/*
 * Callbacks for one DhNet request: doInBackground on the worker thread, then onErray or doInUI on
 * the main thread; transfer is handed back unchanged.
 */
package net.duohuo.dhroid.net;

import android.content.Context;

public abstract class NetTask {
	public Context context;
	public Integer transfer;

	public NetTask(Context c) {
		context = c;
	}

	public void doInBackground(Response r) {
	}

	public void onErray(Response r) {
	}

	public abstract void doInUI(Response r, Integer transfer);
}
