/*
 * Keeps the adapter's shared list of selected contact ids in step with a row's checkbox, adding
 * the row's id when checked and removing it when unchecked.
 */
package com.obvoria.android.dialer;

import android.view.View;
import android.widget.CompoundButton;

final class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final ContactsListAdapter adapter;

  ContactCheckChangeListener(
      ContactsListAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The row holder is the tag on the view two levels above the checkbox, the row root that
    // newView tags.
    ContactRowHolder holder = (ContactRowHolder) ((View) buttonView.getParent().getParent()).getTag();
    if (this.adapter.selectedIds.contains(holder.contactId) && !isChecked) {
      // Boxing the id makes this remove by value, not by list index.
      this.adapter.selectedIds.remove(Long.valueOf(holder.contactId));
    } else if (!this.adapter.selectedIds.contains(holder.contactId) && isChecked) {
      this.adapter.selectedIds.add(holder.contactId);
    }
  }
}
