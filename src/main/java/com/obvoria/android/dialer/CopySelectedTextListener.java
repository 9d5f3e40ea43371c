/*
 * Click handler for the number field's options dialog that copies the selected part of the number
 * to the system clipboard. On API levels below Honeycomb it uses the old text clipboard service,
 * and otherwise it sets a plain-text ClipData. The dialog is dismissed in every case, even when
 * nothing is selected or copying throws.
 */
package com.obvoria.android.dialer;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class CopySelectedTextListener implements View.OnClickListener {
  private final TextSelectionDialog owner;

  CopySelectedTextListener(TextSelectionDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // A selection made from right to left starts after it ends, so the smaller index comes first.
    int start =
        Math.min(owner.gui.numberField.getSelectionStart(), owner.gui.numberField.getSelectionEnd());
    int end =
        Math.max(owner.gui.numberField.getSelectionStart(), owner.gui.numberField.getSelectionEnd());
    // An empty selection copies nothing, and no toast is shown.
    if (end != start) {
      String content =
          owner.gui
              .numberField
              .getText()
              .toString()
              .substring(start, end);

      try {
        // The older android.text.ClipboardManager only takes plain text, so ClipData is used only
        // on Honeycomb and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
          android.text.ClipboardManager clipboard =
              (android.text.ClipboardManager)
                  owner.gui.getSystemService(
                      Activity.CLIPBOARD_SERVICE);
          clipboard.setText(content);
        } else {
          android.content.ClipboardManager clipboard =
              (android.content.ClipboardManager)
                  owner.gui.getSystemService(
                      Activity.CLIPBOARD_SERVICE);
          ClipData clip =
              ClipData.newPlainText(
                  "Copied Text", content);
          clipboard.setPrimaryClip(clip);
        }

        // Reached only if the clipboard write did not throw. Otherwise the stack trace is printed
        // and no toast appears.
        Toast
            .makeText(
                owner
                    .gui
                    .getApplicationContext(),
                R.string.text_copied_to_clipboard,
                Toast.LENGTH_SHORT)
            .show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    owner.gui.optionsDialog.dismiss();
  }
}
