/*
 * Dialog list listener that puts the chosen entry from the GUI's number list into the dialer as
 * digits only.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class NumberPickDialogListener implements
        DialogInterface.OnClickListener {
    private final ITelMobileDialerGUI gui;

    NumberPickDialogListener(
            ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final void onClick(
            DialogInterface dialog, int whichButton) {
        // The number is cleared first, then set to the choice with every non-digit stripped, so
        // "+1 (555) 010-2000" becomes "15550102000".
        this.gui.updateNumber("");
        this.gui.updateNumber(
                this.gui.numberList.get(whichButton)
                        .replaceAll("\\D", ""));
    }
}
