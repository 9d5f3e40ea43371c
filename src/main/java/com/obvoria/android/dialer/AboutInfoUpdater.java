/*
 * Runnable that, when run, sets the activity's view with id info to the text captured at
 * construction, so the update can be posted to run later.
 */
package com.obvoria.android.dialer;

import android.widget.TextView;

final class AboutInfoUpdater implements Runnable {
  private final AboutActivity activity;
  private final CharSequence text;

  AboutInfoUpdater(AboutActivity activity,
      CharSequence text) {
    this.activity = activity;
    this.text = text;
  }

  public final void run() {
    ((TextView) this.activity.findViewById(R.id.info)).setText(this.text);
  }
}
