/*
 * Records the list's current scroll state and, when it becomes idle, tells the adapter to redraw
 * its rows.
 */
package com.revesoft.itelmobiledialer.util;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Keeps the contact list's scroll state; when scrolling stops the list is redrawn so photos load. */
public class ScrollStateListener implements AbsListView.OnScrollListener {
	private final BaseAdapter adapter;
	/**
	 * Starts idle, matching a list that has not scrolled yet.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public ScrollStateListener(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public int getScrollState() {
		return scrollState;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == SCROLL_STATE_IDLE) {
			// Redrawing only on idle avoids repeated redraws during a fling; once the fling ends,
			// the list redraws a single time.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
