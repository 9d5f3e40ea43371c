/*
 * Cancel listener that does nothing on cancel. It holds the activity it was built with.
 */
package com.obvoria.android.dialer;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
  final InviteFriendsActivity activity;

  NoOpCancelListener(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onCancel(
      DialogInterface dialog) {}
}
