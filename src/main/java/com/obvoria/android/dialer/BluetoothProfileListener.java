/*
 * Inherits all of its behaviour; only the type differs, so both listeners update the same activity
 * fields.
 */
package com.obvoria.android.dialer;

/** The listener for a Bluetooth connect that waited on the enable request; it acts the same. */
final class BluetoothProfileListener extends BluetoothConnectListener {
	BluetoothProfileListener(CallFrameGUIActivity activity) {
		super(activity);
	}
}
