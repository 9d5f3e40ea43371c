/*
 * Shows the closed handle picture when the dial-pad drawer closes; DrawerOpenListener sets the
 * open one, so the handle always matches the drawer's state.
 */
package com.obvoria.android.dialer;

import com.revesoft.itelmobiledialer.customview.MultiDirectionSlidingDrawer;

final class DrawerCloseListener implements MultiDirectionSlidingDrawer.OnDrawerCloseListener {
	private final CallFrameGUIActivity activity;

	DrawerCloseListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed() {
		activity.handleImage.setImageResource(R.drawable.handle_closed);
	}
}
