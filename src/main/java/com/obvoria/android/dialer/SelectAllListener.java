/*
 * Click handler that selects the whole text of the GUI's number field.
 */
package com.obvoria.android.dialer;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
  private final TextSelectionDialog owner;

  SelectAllListener(
      TextSelectionDialog textSelectionDialog) {
    owner = textSelectionDialog;
  }

  public final void onClick(View v) {
    owner.gui.numberField.selectAll();
  }
}
