/*
 * Turns intents from the engine into call-screen changes: status and timer text, the connected
 * layout with the quality bar, a link-quality refresh, or closing the screen.
 */
package com.obvoria.android.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Applies the engine's call events to the call screen. Each intent is handled for at most one
 * recognised key.
 */
final class CallEventReceiver extends BroadcastReceiver {
	private final CallFrameGUIActivity activity;

	CallEventReceiver(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// An intent with no extras carries no recognised key, so it is dropped.
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		// Keys are tried in this order and the first one present wins. For example, an intent
		// carrying both a status and a timer update only changes the status text.
		if (extras.containsKey("com.revesoft.itelmobiledialer.message.update_call_status")) {
			activity.statusText.setText(extras
					.getString("com.revesoft.itelmobiledialer.message.update_call_status"));
		} else if (extras.containsKey("com.revesoft.itelmobiledialer.message.update_timer")) {
			activity.timerText.setText(extras
					.getString("com.revesoft.itelmobiledialer.message.update_timer"));
		} else if (extras.containsKey("com.revesoft.itelmobiledialer.message.call_connected")) {
			// A connected call gets the outgoing-call layout, and the quality bar becomes visible
			// from then on.
			activity.showOutgoingCallUi();
			activity.qualityBar.setVisibility(View.VISIBLE);
		} else if (extras.containsKey("com.revesoft.itelmobiledialer.message.update_link_quality")) {
			CallFrameGUIActivity.updateLinkQuality(activity);
		} else if (extras.containsKey("com.revesoft.itelmobiledialer.message.call_ended")) {
			// Closing the activity is how an ended call leaves the screen.
			activity.finish();
		}
	}
}
