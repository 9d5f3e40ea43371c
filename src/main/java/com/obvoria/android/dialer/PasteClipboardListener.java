/*
 * Click handler that pastes clipboard text into the number field, then closes the options dialog
 * and shows a toast. It reads plain text on API levels below Honeycomb and the first ClipData item
 * otherwise. Pasted text replaces the whole field when everything is selected, and otherwise is
 * spliced in place of the selection or at the cursor.
 */
package com.obvoria.android.dialer;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class PasteClipboardListener implements View.OnClickListener {
  private final TextSelectionDialog owner;

  PasteClipboardListener(TextSelectionDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    String content = "";
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        android.text.ClipboardManager clipboard =
            (android.text.ClipboardManager)
                owner.gui.getSystemService(
                    Activity.CLIPBOARD_SERVICE);
        content = clipboard.getText().toString();
      } else {
        android.content.ClipboardManager clipboard =
            (android.content.ClipboardManager)
                owner.gui.getSystemService(
                    Activity.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard just closes the dialog, with no toast and no change to the field.
        if (clip == null) {
          owner.gui.optionsDialog.dismiss();
          return;
        }
        // Only the first clip item is used.
        content = clip.getItemAt(0).getText().toString();
      }
    } catch (Exception e) {
      // Nothing readable was pasted: close the dialog and leave the field as it is.
      e.printStackTrace();
      owner.gui.optionsDialog.dismiss();
      return;
    }

    // A selection made from right to left starts after it ends, so the smaller index comes first.
    int start =
        Math.min(owner.gui.numberField.getSelectionStart(), owner.gui.numberField.getSelectionEnd());
    int end =
        Math.max(owner.gui.numberField.getSelectionStart(), owner.gui.numberField.getSelectionEnd());
    int length = owner.gui.numberField.getText().length();
    // True when the whole text is selected, and also when the field is empty and there is no
    // selection. The field is then replaced and the cursor moved to the end.
    if ((end - start) == length) {
      owner.gui.numberField.setText(content);
      owner.gui.numberField.setSelection(
          owner
              .gui
              .numberField
              .getText()
              .length());
    } else {
      CharSequence oldValue =
          owner
              .gui
              .numberField
              .getText()
              .subSequence(0, length);
      StringBuilder newText =
          new StringBuilder();
      // Example: "12345" with selection 1 to 3 and pasted "9" gives "1" + "9" + "45", which is
      // "1945", and the cursor lands at 2.
      newText
          .append(oldValue, 0, start)
          .append(content)
          .append(oldValue, end, length);
      owner.gui.numberField.setText(newText);
      owner.gui.numberField.setSelection(
          start + content.length());
    }
    owner.gui.optionsDialog.dismiss();
    Toast
        .makeText(
            owner.gui.getApplicationContext(),
            R.string.text_pasted,
            Toast.LENGTH_SHORT)
        .show();
  }
}
