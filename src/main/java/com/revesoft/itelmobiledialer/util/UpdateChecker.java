/*
 * Any difference counts: "1.1" against "1.0" gives true, while "1.0" or null gives false.
 */
package com.revesoft.itelmobiledialer.util;

public class UpdateChecker {
	/** The newest version the engine has learnt; null while it has learnt none. */
	public static volatile String latestVersion = null;

	public static boolean isUpdateAvailable() {
		return latestVersion != null && !latestVersion.equals(AppConfig.versionName);
	}
}
