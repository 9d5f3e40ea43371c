/*
 * Passes the speaker toggle's checked state to setSpeaker; the first click sends start_speaker and
 * the second stop_speaker.
 */
package com.obvoria.android.dialer;

import android.widget.CompoundButton;

final class SpeakerCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CallFrameGUIActivity activity;

	SpeakerCheckListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CallFrameGUIActivity.setSpeaker(activity, isChecked);
	}
}
