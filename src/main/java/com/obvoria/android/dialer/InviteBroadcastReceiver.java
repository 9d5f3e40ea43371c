/*
 * Receives broadcasts for the invite screen and forwards balance text or the registration state to
 * the activity. Intents that are null or have no extras are ignored.
 */
package com.obvoria.android.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class InviteBroadcastReceiver extends
    BroadcastReceiver {
  private final InviteFriendsActivity activity;

  InviteBroadcastReceiver(
      InviteFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onReceive(Context context,
      Intent intent) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Balance is tested first, so an intent carrying both keys updates only the balance.
        if (extras
            .containsKey("com.revesoft.itelmobiledialer.message.update_balance")) {
          this.activity.updateBalance(extras
              .getString("com.revesoft.itelmobiledialer.message.update_balance"));
        } else if (extras
            .containsKey("com.revesoft.itelmobiledialer.message.update_registration_image")) {
          // Bundle.getBoolean falls back to false if the value is not a boolean.
          this.activity.updateRegistrationImage(extras
              .getBoolean("com.revesoft.itelmobiledialer.message.update_registration_image"));
        }
      }
    }
  }
}
