/*
 * Serves the app's contact queries from an in-memory SQLite database under the
 * "com.android.contacts" authority. Tests call register() to install a fresh instance, then chain
 * add() calls to fill it. query() maps each URI shape onto a table and passes the caller's
 * projection, selection and sort straight through, so column names must match the ones the app
 * asks for. insert, update and delete change nothing.
 */
package com.obvoria.android.dialer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.List;
import org.robolectric.Robolectric;

/** A contacts provider for the tests, answering the app's queries from an in-memory database. */
public class FakeContacts extends ContentProvider {
  /**
   * SQLiteDatabase.create(null) gives a database held only in memory, one per provider instance.
   */
  final SQLiteDatabase db = SQLiteDatabase.create(null);

  static FakeContacts register() {
    // setupContentProvider creates the provider, calls onCreate and registers it, so the tables
    // exist before any add().
    return Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
  }

  @Override
  public boolean onCreate() {
    db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_id TEXT,"
        + " photo_uri TEXT, has_phone_number INTEGER)");
    db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
    db.execSQL("CREATE TABLE emails (contact_id INTEGER, data1 TEXT)");
    return true;
  }

  /** Adds a contact with these phone numbers (none: no phone) and an optional email address. */
  FakeContacts add(long id, String name, String email, String... numbers) {
    // has_phone_number is 1 when at least one number is given. A contact with no numbers, like Bob
    // in InviteTest, stores 0.
    db.execSQL("INSERT INTO contacts VALUES (?, ?, NULL, NULL, ?)",
        new Object[] {id, name, numbers.length > 0 ? 1 : 0});
    for (String number : numbers) {
      db.execSQL("INSERT INTO phones VALUES (?, ?)", new Object[] {id, number});
    }
    if (email != null) {
      db.execSQL("INSERT INTO emails VALUES (?, ?)", new Object[] {id, email});
    }
    return this;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    List<String> path = uri.getPathSegments();
    switch (path.get(0) + "/" + path.size()) {
      case "contacts/1":
        return db.query("contacts", projection, selection, args, null, null, sort);
      case "contacts/3":
        if (!path.get(1).equals("filter")) {
          return null;
        }
        // The caller's selection is wrapped in parentheses so that any OR in it cannot bind with
        // the added AND. The last path segment becomes a prefix pattern: a search for "Ca" turns
        // into LIKE 'Ca%', which SQLite matches without regard to ASCII case.
        return db.query("contacts", projection, "(" + selection + ") AND display_name LIKE ?",
            new String[] {path.get(2) + "%"}, null, null, sort);
      case "phone_lookup/2":
        // Matches the looked-up number only when it equals a stored data1 exactly, with no
        // formatting removed. Any sort order is ignored.
        return db.query("contacts", projection,
            "_id IN (SELECT contact_id FROM phones WHERE data1 = ?)", new String[] {path.get(1)},
            null, null, null);
      case "data/2":
        // The second segment is used as the table name, so data/phones and data/emails read those
        // tables.
        return db.query(path.get(1), projection, selection, args, null, null, sort);
      default:
        return null;
    }
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
