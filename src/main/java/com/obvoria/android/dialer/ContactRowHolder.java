/*
 * Plain holder with package fields, filled and read by the invite list's row code; it has no
 * behaviour of its own.
 */
package com.obvoria.android.dialer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views and contact of one invite row, kept as the row's tag. */
final class ContactRowHolder {
	long contactId;
	boolean newSection;
	TextView nameText;
	CheckBox inviteCheck;
	ImageView contactImage;
	View rowView;
}
