/*
 * An invite screen whose pager pages are supplied by InvitePagerAdapter. Dialog ids 101 to 104
 * confirm an SMS or email invite, or ask for a typed number or address; their listeners call back
 * into this activity. sendSmsInvites hands the recipients to the engine by local broadcast, while
 * sendEmailInvites opens an email composer. The registered receiver's updates are posted through
 * handler so their view work runs on the UI thread.
 */
package com.obvoria.android.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.widget.EditText;

import com.revesoft.itelmobiledialer.util.ContactUtil;
import com.revesoft.itelmobiledialer.util.ScrollStateListener;

import java.util.ArrayList;

/**
 * Invites friends by SMS or email, from the checked contacts of its contact list or to a typed
 * number or address.
 */
public class InviteFriendsActivity extends FragmentActivity {
	static ScrollStateListener scrollListener;
	static Context appContext;
	/** Holds Long contact ids, the checked ones of the list. */
	ArrayList selectedIds = new ArrayList();
	/**
	 * Created in onCreate on the UI thread, so posted updaters run there.
	 */
	private Handler handler;
	private final BroadcastReceiver inviteReceiver = new InviteBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.invite_friends_activity);
		handler = new Handler();
		((ViewPager) findViewById(R.id.pager)).setAdapter(
				new InvitePagerAdapter(this, getSupportFragmentManager()));
		// Unregistered in onDestroy with the same receiver instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(inviteReceiver,
				new IntentFilter("com.revesoft.dialer.dialpad_intent_filter"));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(inviteReceiver);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A new field is built for every dialog, but only ids 103 and 104 use it.
		EditText text = new EditText(this);
		switch (id) {
		// A null negative listener just closes the dialog; cancelling with back runs
		// NoOpCancelListener.
		case 101:
			return builder.setMessage(R.string.invite_sms_confirm)
					.setPositiveButton(android.R.string.ok, new InviteSmsDoneListener(this))
					.setNegativeButton(android.R.string.cancel, null)
					.setOnCancelListener(new NoOpCancelListener(this)).create();
		case 102:
			// Unlike the SMS confirmation, both declining and cancelling go to the
			// RemoveInviteDialog listeners.
			return builder.setMessage(R.string.invite_email_confirm)
					.setPositiveButton(android.R.string.ok, new InviteEmailDoneListener(this))
					.setNegativeButton(android.R.string.cancel, new RemoveInviteDialogListener(this))
					.setOnCancelListener(new RemoveInviteDialogCancelListener(this)).create();
		case 103:
			// Brings up the phone keypad for the typed number.
			text.setInputType(InputType.TYPE_CLASS_PHONE);
			return builder.setTitle(R.string.invite_sms_number).setView(text)
					.setPositiveButton(android.R.string.ok, new SendSmsDialogListener(this, text))
					.setNegativeButton(android.R.string.cancel, null).create();
		case 104:
			text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			return builder.setTitle(R.string.invite_email_address).setView(text)
					.setPositiveButton(android.R.string.ok, new SendEmailDialogListener(this, text))
					.setNegativeButton(android.R.string.cancel, null).create();
		default:
			// Any id outside 101 to 104 falls back to the platform, which builds no dialog.
			return super.onCreateDialog(id);
		}
	}

	final void updateBalance(String balance) {
		// Posting defers the view change to the UI thread whichever thread calls.
		handler.post(new InfoTextUpdater(this, balance));
	}

	final void updateRegistrationImage(boolean registered) {
		// The drawable is chosen here, before posting, so the updater only sets a resource id.
		handler.post(new RegistrationImageUpdater(this,
				registered ? R.drawable.active : R.drawable.inactive));
	}

	/** Sends the SMS invite to every phone number of the given contacts, as one message. */
	final void sendSmsInvites(ArrayList ids) {
		Intent intent = new Intent("com.obvoria.android.dialerguiintent");
		// The empty sendsms extra marks the command; to1 carries every number. For example,
		// contacts with two and one numbers give three recipients in one message.
		intent.putExtra("sendsms", "");
		intent.putExtra("to1", ContactUtil.getContactData(this, Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID, ids)
				.toArray(new String[0]));
		intent.putExtra("compose", getString(R.string.sms_content));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/** Opens one email composer addressed to every email address of the given contacts. */
	final void sendEmailInvites(ArrayList ids) {
		// EXTRA_EMAIL takes an array, so every address of every given contact is placed in a
		// single composer.
		startActivity(new Intent(Intent.ACTION_SEND).setType("plain/text")
				.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
				.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_content))
				.putExtra(Intent.EXTRA_EMAIL,
						ContactUtil.getContactData(this, Email.CONTENT_URI, Email.ADDRESS, Email.CONTACT_ID, ids)
								.toArray(new String[0])));
	}
}
