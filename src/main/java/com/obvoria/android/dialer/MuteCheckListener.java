/*
 * Passes the mute toggle's checked state to CallFrameGUIActivity.setMute; the test expects
 * start_mute and then stop_mute.
 */
package com.obvoria.android.dialer;

import android.widget.CompoundButton;

final class MuteCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CallFrameGUIActivity activity;

	MuteCheckListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CallFrameGUIActivity.setMute(activity, isChecked);
	}
}
