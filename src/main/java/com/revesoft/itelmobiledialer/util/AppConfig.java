/*
 * Holds the app's version string, which UpdateChecker compares for equality.
 */
package com.revesoft.itelmobiledialer.util;

public class AppConfig {
	/** The manifest's android:versionName. */
	public static final String versionName = "1.0";
}
