/*
 * Restarts the contacts loader when the search text changes. Text is read from the fragment's
 * search box, and an empty box counts as null.
 */
package com.obvoria.android.dialer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InviteSearchWatcher implements TextWatcher {
  private final InviteContactsFragment fragment;

  InviteSearchWatcher(
      InviteContactsFragment fragment) {
    this.fragment = fragment;
  }

  public final void onTextChanged(CharSequence s,
      int start, int before, int count) {
    String newText = this.fragment.searchText.getText()
        .toString();
    if (TextUtils.isEmpty(newText)) {
      newText = null;
    }
    // Restarts only on a real change. From null to "a" it restarts, from "a" to "a" it does not,
    // and from "a" to an empty box (null) it restarts.
    if ((this.fragment.searchQuery != null
        || newText != null)
        && (this.fragment.searchQuery == null
            || !this.fragment.searchQuery.equals(newText))) {
      this.fragment.searchQuery = newText;
      this.fragment.getLoaderManager()
          .restartLoader(0, null, this.fragment);
    }
  }

  public final void beforeTextChanged(
      CharSequence s, int start, int count,
      int after) {}

  public final void afterTextChanged(Editable s) {}
}
