/*
 * Builds a new options dialog on each long press of the number field and wires its three buttons
 * to listeners that hold this object.
 */
package com.obvoria.android.dialer;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the number field's options on a long press: Copy, Paste and Select all. The dialog is kept
 * in gui.optionsDialog, which the copy and paste listeners dismiss.
 */
final class TextSelectionDialog implements View.OnLongClickListener {
	final ITelMobileDialerGUI gui;

	TextSelectionDialog(ITelMobileDialerGUI gui) {
		this.gui = gui;
	}

	@Override
	public final boolean onLongClick(View v) {
		// A fresh dialog each time, so nothing carries over between presses.
		Dialog dialog = new Dialog(gui);
		dialog.setTitle(R.string.number_options);
		dialog.setContentView(R.layout.text_options);
		dialog.findViewById(R.id.copy_button).setOnClickListener(new CopySelectedTextListener(this));
		dialog.findViewById(R.id.paste_button).setOnClickListener(new PasteClipboardListener(this));
		dialog.findViewById(R.id.select_all_button).setOnClickListener(new SelectAllListener(this));
		// Stored before show so the button listeners can reach it through gui.
		gui.optionsDialog = dialog;
		dialog.show();
		// Returning true consumes the long press, so no default long-press handling follows.
		return true;
	}
}
