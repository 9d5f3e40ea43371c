/*
 * Listens for the Bluetooth headset profile proxy and shares it with the call screen through
 * activity.bluetoothHeadset, which is cleared again when the service disconnects.
 */
package com.obvoria.android.dialer;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.widget.Toast;

/**
 * Keeps the headset proxy; routes the call to Bluetooth when a headset is connected, else turns
 * the toggle off.
 */
class BluetoothConnectListener implements BluetoothProfile.ServiceListener {
	private final CallFrameGUIActivity activity;

	BluetoothConnectListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy) {
		// Only the headset profile is acted on, so calls for other profiles leave the stored proxy
		// as it was.
		if (profile == BluetoothProfile.HEADSET) {
			activity.bluetoothHeadset = (BluetoothHeadset) proxy;
			// With no connected device, the toggle is unchecked; otherwise the user is told and
			// the engine receives start_bluetooth under from_call.
			if (proxy.getConnectedDevices().isEmpty()) {
				activity.bluetoothToggle.setChecked(false);
			} else {
				Toast.makeText(activity, activity.getString(R.string.bluetooth_on), Toast.LENGTH_LONG).show();
				activity.sendGuiBroadcast("from_call", "start_bluetooth");
			}
		}
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.HEADSET) {
			activity.bluetoothHeadset = null;
		}
	}
}
