/*
 * Holds the About activity and a drawable resource id; run looks up the registration status image
 * and shows that drawable in it.
 */
package com.obvoria.android.dialer;

import android.widget.ImageView;

/** Sets the About screen's registration status image. It must run on the UI thread. */
final class ActiveIconTask implements Runnable {
	private final AboutActivity activity;
	private final int drawable;

	ActiveIconTask(AboutActivity activity, int drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		((ImageView) activity.findViewById(R.id.registration_status)).setImageResource(drawable);
	}
}
