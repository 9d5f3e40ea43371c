/*
 * Dialog button listener that sends SMS invites for the activity's selected contact ids and then
 * finishes the activity.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class InviteSmsDoneListener implements
    DialogInterface.OnClickListener {
  private final InviteFriendsActivity activity;

  InviteSmsDoneListener(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(
      DialogInterface dialog, int which) {
    this.activity.sendSmsInvites(
        this.activity.selectedIds);
    this.activity.finish();
  }
}
