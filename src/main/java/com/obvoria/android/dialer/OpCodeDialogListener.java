/*
 * Dialog button listener that takes the typed operator code, stores it in the GUI and its
 * preferences under op_code, then tells the GUI to apply it.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;
import android.widget.EditText;

final class OpCodeDialogListener implements DialogInterface.OnClickListener {
  private final ITelMobileDialerGUI gui;
  private final EditText text;

  OpCodeDialogListener(
      ITelMobileDialerGUI gui, EditText text) {
    this.gui = gui;
    this.text = text;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    this.gui.opCode = this.text.getText().toString();
    // commit writes synchronously, so the code is saved before applyOpCode runs.
    this.gui.prefs.edit()
        .putString("op_code", this.gui.opCode)
        .commit();
    this.gui.applyOpCode();
  }
}
