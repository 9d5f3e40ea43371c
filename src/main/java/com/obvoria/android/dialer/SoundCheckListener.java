/*
 * Passes the sound toggle's checked state to setSoundOff, so checking it turns sound off; the
 * first click sends stop_sound.
 */
package com.obvoria.android.dialer;

import android.widget.CompoundButton;

final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CallFrameGUIActivity activity;

	SoundCheckListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CallFrameGUIActivity.setSoundOff(activity, isChecked);
	}
}
