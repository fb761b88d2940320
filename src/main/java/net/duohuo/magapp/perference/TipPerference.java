/*
 * Preference fields for unread system and notice counts, the notice face, and three refresh times.
 */
package net.duohuo.magapp.perference;

import net.duohuo.dhroid.util.Perference;

public class TipPerference extends Perference {
	public int systemMsgCount, noticeMsgCount;
	public String noticeFace;
	public long refreshguanzhutime, refreshactivitytime, refreshfriendtime;
}
