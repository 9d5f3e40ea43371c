/*
 * Dialog button listener that asks for an SMS invite by broadcasting locally to the dialer GUI.
 * The broadcast carries a sendsms marker, the typed number and the SMS text from resources. An
 * empty number sends nothing.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

final class SendSmsDialogListener implements
    DialogInterface.OnClickListener {
  private final InviteFriendsActivity activity;
  private final EditText text;

  SendSmsDialogListener(
      InviteFriendsActivity activity,
      EditText text) {
    this.activity = activity;
    this.text = text;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    String number = this.text.getText().toString();
    if (number.length() != 0) {
      String[] numbers =
          new String[] {number};
      Intent intent =
          new Intent(
              "com.obvoria.android.dialerguiintent");
      // Only the key's presence marks the request. Its value is empty.
      intent.putExtra("sendsms", "");
      // Recipients go as a one-element array under to1.
      intent.putExtra("to1", numbers);
      intent.putExtra("compose",
          this.activity
              .getString(R.string.sms_content));
      // LocalBroadcastManager delivers only to receivers registered in this app's process.
      LocalBroadcastManager.getInstance(this.activity)
          .sendBroadcast(intent);
    }
  }
}
