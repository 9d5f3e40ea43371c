/*
 * Cursor-backed list adapter for the invite screen, showing each contact's name, a checkbox and a
 * photo. newView inflates a row and stores a ContactRowHolder as its tag, and bindView fills that
 * holder from the cursor's current row. Checked ids live in selectedIds, which
 * ContactCheckChangeListener edits and InviteContactsFragment reads through getSelectedIds. Photo
 * loading depends on the static scroll listener and application context that
 * InviteContactsFragment sets.
 */
package com.obvoria.android.dialer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

final class ContactsListAdapter extends CursorAdapter {
  private final InviteFriendsActivity activity;
  /**
   * Raw list of boxed contact ids. Callers of getSelectedIds get this same list, not a copy.
   */
  ArrayList selectedIds = null;

  public ContactsListAdapter(InviteFriendsActivity activity) {
    super(activity, null, false);
    this.activity = activity;
    selectedIds = new ArrayList();
  }

  public final ArrayList getSelectedIds() {
    return this.selectedIds;
  }

  /**
   * Peeks at the previous row and restores the cursor afterwards. The first row has no previous
   * row, so pName stays empty and the result is true. Example: "adam" then "Alice" share 'A', so
   * the result is false.
   */
  private static boolean isNewSection(Cursor cursor) {
    String pName = "";
    int position = cursor.getPosition();
    String name = cursor.getString(cursor.getColumnIndex("display_name"));
    if (cursor.moveToPosition(position - 1)) {
      pName = cursor.getString(cursor.getColumnIndex("display_name"));
    }
    // bindView reads further columns after this call, so the cursor must be back on the row being
    // bound.
    cursor.moveToPosition(position);
    // Names are nonempty under the loader's selection, so both first characters exist.
    return pName.equalsIgnoreCase("") || !name.toUpperCase(Locale.ENGLISH).substring(0, 1).equalsIgnoreCase(pName.toUpperCase().substring(0, 1));
  }

  public final void bindView(View view, Context context, Cursor cursor) {
    if (cursor != null) {
      ContactRowHolder holder = (ContactRowHolder) view.getTag();
      holder.newSection = isNewSection(cursor);

      String name = cursor.getString(cursor.getColumnIndex("display_name"));
      long contactId = cursor.getLong(cursor.getColumnIndex("_id"));
      String photoId = cursor.getString(cursor.getColumnIndex("photo_id"));

      // Set before the checkbox state, so any listener still attached from an earlier binding
      // reads this row's id.
      holder.contactId = contactId;


      holder.nameText.setText(name);

      // Rows are recycled, so the check state is restored from selectedIds each time. Because it
      // matches membership, listener callbacks triggered by setChecked find nothing to add or
      // remove.
      if (this.selectedIds.contains(contactId)) {
        holder.inviteCheck.setChecked(true);
      } else {
        holder.inviteCheck.setChecked(false);
      }

      holder.inviteCheck.setOnCheckedChangeListener(
              new ContactCheckChangeListener(this));

      // Photos are not loaded while the list is flinging
      if (InviteFriendsActivity.scrollListener.getScrollState() != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
        // photo_id only decides whether to try. The photo itself is opened through the contact URI
        // built from _id.
        if (photoId != null) {
          InputStream inputStream = ContactsContract.Contacts
                  .openContactPhotoInputStream(InviteFriendsActivity.appContext.getContentResolver(),
                          ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
          holder.contactImage.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } else {
          holder.contactImage.setImageResource(R.drawable.pic_phonebook_no_image);
        }
      } else {
        // While flinging, the placeholder image is shown even when the contact has a photo.
        holder.contactImage.setImageResource(R.drawable.pic_phonebook_no_image);
      }
    }
  }

  public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    View v = this.activity.getLayoutInflater().inflate(R.layout.invite_friends_row, null);
    ContactRowHolder holder = new ContactRowHolder();
    holder.nameText = (TextView) v.findViewById(R.id.tvName);
    holder.inviteCheck = (CheckBox) v.findViewById(R.id.invite);
    holder.contactImage = (ImageView) v.findViewById(R.id.contact_image);
    holder.rowView = v;

    // bindView computes this again for the row it binds.
    holder.newSection = isNewSection(cursor);

    v.setTag(holder);
    return v;
  }

  public final boolean areAllItemsEnabled() {
    return false;
  }
}
