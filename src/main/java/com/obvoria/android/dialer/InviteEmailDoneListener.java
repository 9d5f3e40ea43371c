/*
 * Dialog button listener that sends email invites for the activity's selected contact ids and then
 * finishes the activity.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class InviteEmailDoneListener implements
    DialogInterface.OnClickListener {
  private final InviteFriendsActivity activity;

  InviteEmailDoneListener(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    this.activity.sendEmailInvites(
        this.activity.selectedIds);
    this.activity.finish();
  }
}
