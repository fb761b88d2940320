/*
 * Flag that makes only the next DhNet request use the short timeout.
 */
package net.duohuo.dhroid.net;

public class HttpManager {
	static boolean shortNext;

	public static void shortTimeOut() {
		shortNext = true;
	}
}
