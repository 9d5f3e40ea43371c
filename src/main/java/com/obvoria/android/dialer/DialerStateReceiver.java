/*
 * Copies two kinds of engine message onto the About screen: status text and the registered or
 * unregistered icon.
 */
package com.obvoria.android.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Mirrors the dialer's display status and registration image onto the About screen. Other keys
 * are ignored.
 */
final class DialerStateReceiver extends BroadcastReceiver {
	private final AboutActivity activity;

	DialerStateReceiver(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Intents without extras are ignored.
		if (extras == null) {
			return;
		}
		// If both keys are present, only the display status is applied.
		if (extras.containsKey("com.revesoft.itelmobiledialer.message.update_display_status")) {
			activity.setStatusText(extras
					.getString("com.revesoft.itelmobiledialer.message.update_display_status"));
		} else if (extras.containsKey("com.revesoft.itelmobiledialer.message.update_registration_image")) {
			// Bundle.getBoolean gives false when the value is not a boolean, which shows the
			// inactive icon.
			activity.setActiveIcon(extras
					.getBoolean("com.revesoft.itelmobiledialer.message.update_registration_image"));
		}
	}
}
