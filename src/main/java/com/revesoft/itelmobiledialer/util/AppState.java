/*
 * A static front flag; onResume only ever sets it true.
 */
package com.revesoft.itelmobiledialer.util;

public class AppState {
	/** True once a screen of the app has come to the front. */
	public static volatile boolean inFront = false;

	public static void onResume() {
		inFront = true;
	}
}
