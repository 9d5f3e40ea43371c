/*
 * Runnable that restarts loader 0 with the fragment as callbacks. Posting it defers the first
 * contacts load.
 */
package com.obvoria.android.dialer;

final class LoadContactsTask implements Runnable {
  private final InviteContactsFragment fragment;

  LoadContactsTask(
      InviteContactsFragment fragment) {
    this.fragment = fragment;
  }

  public final void run() {
    this.fragment.getLoaderManager()
        .restartLoader(0, null, this.fragment);
  }
}
