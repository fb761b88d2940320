/*
 * Contract for adapters that reload from the first page or fetch the next one.
 */
package net.duohuo.dhroid.adapter;

import net.duohuo.dhroid.net.Response;

public interface INetAdapter {
	interface LoadSuccessCallBack {
		void callBack(Response r);
	}

	void refresh();

	void showNext();
}
