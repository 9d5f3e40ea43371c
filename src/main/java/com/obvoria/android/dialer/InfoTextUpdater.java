/*
 * Runnable that sets the invite activity's view with id info to the text captured at construction.
 * It does this when posted and run.
 */
package com.obvoria.android.dialer;

import android.widget.TextView;

final class InfoTextUpdater implements Runnable {
  private final InviteFriendsActivity activity;
  private final CharSequence text;

  InfoTextUpdater(
      InviteFriendsActivity activity,
      CharSequence text) {
    this.activity = activity;
    this.text = text;
  }

  public final void run() {
    ((TextView) this.activity.findViewById(
        R.id.info)).setText(this.text);
  }
}
