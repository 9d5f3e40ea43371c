/*
 * Shows the open handle picture when the dial-pad drawer opens; DrawerCloseListener restores the
 * closed one, so the handle tracks the drawer.
 */
package com.obvoria.android.dialer;

import com.revesoft.itelmobiledialer.customview.MultiDirectionSlidingDrawer;

final class DrawerOpenListener implements MultiDirectionSlidingDrawer.OnDrawerOpenListener {
	private final CallFrameGUIActivity activity;

	DrawerOpenListener(CallFrameGUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerOpened() {
		activity.handleImage.setImageResource(R.drawable.handle_open);
	}
}
