/*
 * Pager adapter with a single page. getItem builds a new InviteContactsFragment on each call,
 * whatever index is asked for. The activity passed in is stored but not read by these methods.
 */
package com.obvoria.android.dialer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class InvitePagerAdapter extends FragmentPagerAdapter {
  private final InviteFriendsActivity activity;

  InvitePagerAdapter(
      InviteFriendsActivity activity,
      FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  /**
   * Always 1. getItem(int) below returns a fresh InviteContactsFragment for any id.
   */
  public final int getCount() {
    return 1;
  }

  public final Fragment getItem(int id) {
    return new InviteContactsFragment();
  }
}
