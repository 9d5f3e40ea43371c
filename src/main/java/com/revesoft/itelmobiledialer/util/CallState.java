/*
 * Three call states; the tests set SIPProvider.callState to these directly.
 */
package com.revesoft.itelmobiledialer.util;

/** The state of the engine's call: READY when there is none. */
public enum CallState {
	READY, CALLING, CONNECTED
}
