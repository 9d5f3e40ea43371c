/*
 * Static helpers over the contacts provider. Name, photo and photo URI all go through lookup,
 * which reads one column of the first PhoneLookup match. getContactData instead reads a data
 * table, such as phones or emails, for a list of contact ids using a parameterised IN clause.
 * Every cursor is closed in a finally block.
 */
package com.revesoft.itelmobiledialer.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the contacts provider: the lookups by phone number return null when none matches.
 */
public class ContactUtil {
	/** The column of the first contact that has this number, or null. */
	private static String lookup(Context context, String number, String column) {
		// No query is made for a null or empty number.
		if (number == null || number.length() == 0) {
			return null;
		}
		// Encoding keeps characters such as + or # from breaking the path segment.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
		// The resolver can return null, for example when the provider is unavailable.
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read, so a number shared by several contacts yields one of
			// them.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public static String getContactName(Context context, String number) {
		return lookup(context, number, PhoneLookup.DISPLAY_NAME);
	}

	public static Bitmap getContactPhoto(Context context, String number) {
		// The lookup's _ID is used as the contact id when opening the photo.
		String id = lookup(context, number, PhoneLookup._ID);
		if (id == null) {
			return null;
		}
		InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)));
		// A contact without a photo gives a null stream.
		if (stream == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(stream);
		} finally {
			try {
				// A failed close is ignored, since decoding has already finished.
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	public static Uri getContactPhotoUri(Context context, String number) {
		String uri = lookup(context, number, PhoneLookup.PHOTO_URI);
		return uri == null ? null : Uri.parse(uri);
	}

	/** The given column of the data rows at uri that belong to the contacts with these ids. */
	public static ArrayList<String> getContactData(Context context, Uri uri, String column,
			String contactIdColumn, List<?> ids) {
		// For ids [3, 7] the selection becomes "<contactIdColumn> IN (?, ?)" with args "3" and
		// "7", so ids never enter the SQL text.
		StringBuilder selection = new StringBuilder(contactIdColumn).append(" IN (");
		String[] args = new String[ids.size()];
		for (int i = 0; i < args.length; i++) {
			selection.append(i == 0 ? "?" : ", ?");
			// String.valueOf accepts Long or String ids alike, which the callers rely on.
			args[i] = String.valueOf(ids.get(i));
		}
		ArrayList<String> values = new ArrayList<String>();
		Cursor cursor = context.getContentResolver().query(uri, new String[] {column},
				selection.append(')').toString(), args, null);
		if (cursor == null) {
			return values;
		}
		try {
			// Values come in provider order, and duplicates are kept.
			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return values;
	}
}
