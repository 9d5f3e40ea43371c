/*
 * Cancel listener that removes managed dialog 102, the email dialog with a selection, so it is
 * rebuilt next time.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class RemoveInviteDialogCancelListener implements
    DialogInterface.OnCancelListener {
  private final InviteFriendsActivity activity;

  RemoveInviteDialogCancelListener(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onCancel(
      DialogInterface dialog) {
    this.activity.removeDialog(102);
  }
}
