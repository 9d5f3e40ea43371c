/*
 * Passes the Bluetooth toggle's new checked state, unchanged, to the call screen's
 * setBluetoothRoute.
 */
package com.obvoria.android.dialer;

import android.widget.CompoundButton;

final class BluetoothCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CallFrameGUIActivity activity;

	BluetoothCheckListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.setBluetoothRoute(isChecked);
	}
}
