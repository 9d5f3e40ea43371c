/*
 * Dialog cancel listener that hands cancellation to the dialer GUI's cancelDialog.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class GuiCancelListener implements DialogInterface.OnCancelListener {
  private final ITelMobileDialerGUI gui;

  GuiCancelListener(
      ITelMobileDialerGUI gui) {
    this.gui = gui;
  }

  public final void onCancel(
      DialogInterface dialog) {
    this.gui.cancelDialog();
  }
}
