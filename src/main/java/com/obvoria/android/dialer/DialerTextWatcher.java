/*
 * Watches the dialer's number field and acts only after each edit. When the number is empty it
 * clears the name and info texts, and otherwise it passes the current number to the GUI.
 */
package com.obvoria.android.dialer;

import android.text.Editable;
import android.text.TextWatcher;

final class DialerTextWatcher implements TextWatcher {
    private final ITelMobileDialerGUI gui;

    DialerTextWatcher(ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // Reads the number through the GUI rather than from the Editable passed in.
        if(gui.getNumber().length() == 0){
            gui.nameText.setText("");
            gui.infoText.setText("");
        }else{
            gui.onNumberTyped(gui.getNumber());
        }
    }
}
