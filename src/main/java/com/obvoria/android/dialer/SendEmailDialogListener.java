/*
 * Dialog button listener that opens a send intent addressed to the typed email. The subject and
 * body come from string resources. An empty address does nothing.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class SendEmailDialogListener implements
    DialogInterface.OnClickListener {
  private final InviteFriendsActivity activity;
  private final EditText text;

  SendEmailDialogListener(
      InviteFriendsActivity activity,
      EditText text) {
    this.activity = activity;
    this.text = text;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    String email = this.text.getText().toString();
    if (email.length() != 0) {
      String[] recipients =
          new String[] {email};
      Intent intent =
          new Intent(Intent.ACTION_SEND);
      // The MIME type is set to this exact string.
      intent.setType("plain/text");
      intent.putExtra(Intent.EXTRA_SUBJECT,
          this.activity
              .getString(R.string.email_subject));
      intent.putExtra(Intent.EXTRA_TEXT,
          this.activity
              .getString(R.string.email_content));
      // EXTRA_EMAIL takes an array, so the single address is wrapped in one.
      intent.putExtra(Intent.EXTRA_EMAIL,
          recipients);
      this.activity.startActivity(intent);
    }
  }
}
