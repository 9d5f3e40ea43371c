/*
 * Only the key differs, so out-bar moves send their level under out_control; progress 1 sends "2".
 */
package com.obvoria.android.dialer;

/** The outgoing gain bar's listener: the same as the incoming one, under the key out_control. */
final class OutControlSeekListener extends InControlSeekListener {
	OutControlSeekListener(CallFrameGUIActivity activity) {
		super(activity, "out_control");
	}
}
