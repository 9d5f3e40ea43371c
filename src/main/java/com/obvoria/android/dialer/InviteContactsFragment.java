/*
 * Contact-picking page of the invite screen. It loads contacts that have a phone number through a
 * CursorLoader, optionally filtered by the search box. The cursor is fed into a
 * ContactsListAdapter, and the two invite buttons open a dialog chosen by whether any contacts are
 * checked. The fragment publishes a scroll listener and the application context in static fields
 * of InviteFriendsActivity, which the adapter reads while binding rows. InviteSearchWatcher and
 * LoadContactsTask restart loader 0 with this fragment as callbacks.
 */
package com.obvoria.android.dialer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.revesoft.itelmobiledialer.util.ScrollStateListener;

import java.util.Objects;

public final class InviteContactsFragment extends Fragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {
  ContactsListAdapter contactsAdapter;
  /**
   * Shared with InviteSearchWatcher. A null or empty value means no filter.
   */
  String searchQuery;
  private Bundle savedState;
  private ListView listView = null;
  EditText searchText = null;
  private Handler handler = null;
  private ViewGroup rootView = null;
  /**
   * These columns are what ContactsListAdapter reads from each row.
   */
  private String[] projection = new String[]{"_id", "display_name", "photo_id"};

  public final void onLoadFinished(Loader loader, Object cursor) {
    // The adapter takes the new cursor. Passing null on reset detaches it from the old one.
    contactsAdapter.swapCursor((Cursor) cursor);
  }

  public final void onLoaderReset(Loader loader) {
    this.contactsAdapter.swapCursor(null);
  }

  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedState) {
    this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.invite_friends_layout, null);
    // Set here so the adapter can open contact photo streams through a content resolver.
    InviteFriendsActivity.appContext = layoutInflater.getContext().getApplicationContext();
    return this.rootView;
  }

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Order matters: the adapter must exist before the scroll listener that wraps it. The first load
   * is posted, so it runs only after this method returns.
   */
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.savedState = savedInstanceState;
    this.handler = new Handler();
    this.searchText = (EditText) this.rootView.findViewById(R.id.searchText);
    this.searchText.addTextChangedListener(new InviteSearchWatcher(this));
    this.listView = (ListView) this.rootView.findViewById(android.R.id.list);
    this.contactsAdapter = new ContactsListAdapter(
            Objects.requireNonNull((InviteFriendsActivity) getActivity()));
    this.listView.setAdapter(this.contactsAdapter);
    // Static, because ContactsListAdapter.bindView checks its scroll state to skip photos during a
    // fling.
    InviteFriendsActivity.scrollListener = new ScrollStateListener(this.contactsAdapter);

    this.listView.setOnScrollListener(InviteFriendsActivity.scrollListener);

    this.rootView.findViewById(R.id.invite_by_sms).setOnClickListener(this);
    this.rootView.findViewById(R.id.invite_by_email).setOnClickListener(this);
    this.handler.post(new LoadContactsTask(this));
  }

  /**
   * Dialog ids: 101 is SMS with selection, 102 is email with selection, 103 is SMS with none
   * selected, and 104 is email with none selected. removeDialog drops any cached instance, so
   * showDialog builds the dialog afresh.
   */
  public final void onClick(View v) {
    Log.i("Button Pressed", "Button id: " + v.getId());
    ((InviteFriendsActivity) getActivity()).selectedIds = ((ContactsListAdapter) this.listView.getAdapter())
            .getSelectedIds();
    if (((InviteFriendsActivity) getActivity()).selectedIds.size() == 0) {
      switch (v.getId()) {
        case R.id.invite_by_sms:
          ((InviteFriendsActivity) getActivity()).removeDialog(103);
          ((InviteFriendsActivity) getActivity()).showDialog(103);
          break;
        case R.id.invite_by_email:
          ((InviteFriendsActivity) getActivity()).removeDialog(104);
          ((InviteFriendsActivity) getActivity()).showDialog(104);
          break;
        default:
          break;
      }
    } else {
      switch (v.getId()) {
        case R.id.invite_by_sms:
          ((InviteFriendsActivity) getActivity()).removeDialog(101);
          ((InviteFriendsActivity) getActivity()).showDialog(101);
          break;
        case R.id.invite_by_email:
          ((InviteFriendsActivity) getActivity()).removeDialog(102);
          ((InviteFriendsActivity) getActivity()).showDialog(102);
          break;
        default:
          break;
      }
    }
  }

  /**
   * The query is read fresh from the search box. An empty query uses the full contacts URI.
   * Otherwise the URI-encoded text is appended to the filter URI, so "Jo Ann" becomes "Jo%20Ann".
   */
  public final Loader onCreateLoader(int id, Bundle args) {
    Uri contentUri;
    if (this.searchText != null) {
      this.searchQuery = this.searchText.getText().toString();
    }
    if (this.searchQuery == null || this.searchQuery.equals("")) {
      contentUri = ContactsContract.Contacts.CONTENT_URI;
    } else {
      contentUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
              Uri.encode(this.searchQuery));
    }
    // Keeps only named contacts with a phone number, sorted by localized name. The adapter's
    // first-letter section check depends on this order.
    return new android.support.v4.content.CursorLoader(getActivity(), contentUri, this.projection,
            "((display_name NOTNULL) AND (has_phone_number=1) AND (display_name != '' ))",
            null, "display_name COLLATE LOCALIZED ASC");
  }
}
