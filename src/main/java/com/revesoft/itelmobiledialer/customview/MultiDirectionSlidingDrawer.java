/*
 * A SlidingDrawer with only the layout constructor, so it behaves as the platform drawer, and its
 * listener types are the inherited ones.
 */
package com.revesoft.itelmobiledialer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/** The call screen's dial-pad drawer. */
public class MultiDirectionSlidingDrawer extends SlidingDrawer {
	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
