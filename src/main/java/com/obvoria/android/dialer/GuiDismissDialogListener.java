/*
 * Dialog button listener that calls the GUI's cancelDialog for whichever button was clicked.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class GuiDismissDialogListener implements
    DialogInterface.OnClickListener {
  private final ITelMobileDialerGUI gui;

  GuiDismissDialogListener(
      ITelMobileDialerGUI gui) {
    this.gui = gui;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    this.gui.cancelDialog();
  }
}
