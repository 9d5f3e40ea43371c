package com.obvoria.android.dialer;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.s;

final class InvitePagerAdapter extends af {
  private final InviteFriendsActivity activity;

  InvitePagerAdapter(
      InviteFriendsActivity activity,
      s fm) {
    super(fm);
    this.activity = activity;
  }

  /**
   * Always 1. a(int) below returns a fresh InviteContactsFragment for any id.
   */
  public final int a() {
    return 1;
  }

  public final Fragment a(int id) {
    return new InviteContactsFragment();
  }
}
