/*
 * Keeps the call screen; run makes the quality bar INVISIBLE, which hides it but keeps its layout
 * space, unlike GONE.
 */
package com.obvoria.android.dialer;

import android.view.View;

/** Hides the call screen's quality bar. It touches a view, so it must run on the UI thread. */
final class HideQualityTask implements Runnable {
	private final CallFrameGUIActivity activity;

	HideQualityTask(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.qualityBar.setVisibility(View.INVISIBLE);
	}
}
