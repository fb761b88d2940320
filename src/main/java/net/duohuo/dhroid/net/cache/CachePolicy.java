/*
 * Chooses whether DhNet shows a stored reply before the network one.
 */
package net.duohuo.dhroid.net.cache;

public enum CachePolicy {
	POLICY_NOCACHE, POLICY_BEFORE_AND_AFTER_NET
}
