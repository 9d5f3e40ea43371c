/*
 * Runnable that sets the background of the activity's registration status image to the drawable
 * resource captured at construction.
 */
package com.obvoria.android.dialer;

import android.widget.ImageView;

final class RegistrationImageUpdater implements Runnable {
  private final InviteFriendsActivity activity;
  private final int backgroundRes;

  RegistrationImageUpdater(
      InviteFriendsActivity activity,
      int backgroundRes) {
    this.activity = activity;
    this.backgroundRes = backgroundRes;
  }

  public final void run() {
    ((ImageView) this.activity.findViewById(
        R.id.registration_status))
        .setBackgroundResource(
            this.backgroundRes);
  }
}
