/*
 * Handles a gain bar's moves: un-highlights its labels, highlights the one for the new level, and
 * sends that level to the engine.
 */
package com.obvoria.android.dialer;

import android.widget.SeekBar;

/**
 * Moves the highlighted level label of a gain bar and tells the engine the new level (1 for the
 * bar's start) under the bar's key.
 */
class InControlSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final CallFrameGUIActivity activity;
	private final String key;

	InControlSeekListener(CallFrameGUIActivity activity) {
		this(activity, "in_control");
	}

	InControlSeekListener(CallFrameGUIActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress is zero-based and levels start at 1. For example, progress 4 highlights label 5
		// and sends "5".
		int level = progress + 1;
		// Resetting before highlighting leaves exactly one lit label, even after a jump from level
		// 3 to 5.
		CallFrameGUIActivity.resetSeekLabel(activity, bar);
		CallFrameGUIActivity.highlightSeekLabel(activity, bar, level);
		// fromUser is not checked, so a setProgress from code also sends the level.
		activity.sendGuiBroadcast(key, String.valueOf(level));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
	}
}
