/*
 * Preference holding the app configuration as one JSON string.
 */
package net.duohuo.magapp.perference;

import net.duohuo.dhroid.util.Perference;

public class AppConfig extends Perference {
	public String config;
}
