/*
 * Button listener that removes managed dialog 102, the email dialog with a selection, so it is
 * rebuilt next time.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class RemoveInviteDialogListener implements
    DialogInterface.OnClickListener {
  private final InviteFriendsActivity activity;

  RemoveInviteDialogListener(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    this.activity.removeDialog(102);
  }
}
