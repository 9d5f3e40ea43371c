/*
 * The dialer activity. onCreate binds the views and listeners and registers dialerReceiver on the
 * dialpad filter until onDestroy; the receiver feeds the update methods below. On first run, when
 * no op code is saved, a dialog asks for one; otherwise the saved code is re-sent to the engine.
 * Every command to the engine, such as the op code or a call start, is a local broadcast with one
 * extra, built in sendGuiBroadcast. The call button dials the field's text; the contacts button
 * picks a contact and fills in its number.
 */
package com.obvoria.android.dialer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.revesoft.itelmobiledialer.util.ContactUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The dialer: the number field with its contact lookup, the engine's account and operator details,
 * and the call and contacts buttons.
 */
public class ITelMobileDialerGUI extends Activity implements View.OnClickListener {
	/**
	 * The request code for the contact picker; onActivityResult ignores results that carry any
	 * other code.
	 */
	private static final int PICK_CONTACT = 1;
	/** The last display status, which the About screen shows. */
	static String statusMessage = "";
	TextView nameText, infoText, operatorWebsiteText;
	private TextView balanceText, operatorNameText, statusText, rateDurationText;
	private ImageView registrationImage;
	private View callButton;
	EditText numberField;
	/**
	 * Replaced on every long press of the number field, so it holds only the latest options
	 * dialog.
	 */
	Dialog optionsDialog;
	/**
	 * Whichever dialog was shown last, either the op-code prompt or the number chooser;
	 * cancelDialog dismisses it.
	 */
	private Dialog dialog;
	/**
	 * Replaced on each contact pick with that contact's numbers, in provider order.
	 */
	ArrayList<String> numberList = new ArrayList<String>();
	String opCode;
	SharedPreferences prefs;
	/**
	 * True from onStop until the next onStart; volatile so other threads see the latest value.
	 */
	volatile boolean stopped = false;
	Handler handler;
	/**
	 * Kept so updateOperatorWebsite can remove the posted ticker before posting a fresh one.
	 */
	OperatorWebsiteTicker websiteRunnable;
	private final BroadcastReceiver dialerReceiver = new DialerBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.dialer);
		handler = new Handler();
		// The op code is saved in, and read from, this private preferences file.
		prefs = getSharedPreferences("MobileDialer", MODE_PRIVATE);

		numberField = (EditText) findViewById(R.id.number_field);
		nameText = (TextView) findViewById(R.id.name);
		infoText = (TextView) findViewById(R.id.info);
		balanceText = (TextView) findViewById(R.id.balance);
		operatorNameText = (TextView) findViewById(R.id.operator_name);
		operatorWebsiteText = (TextView) findViewById(R.id.operator_website);
		statusText = (TextView) findViewById(R.id.status);
		rateDurationText = (TextView) findViewById(R.id.rate_duration);
		registrationImage = (ImageView) findViewById(R.id.registration_status);
		callButton = findViewById(R.id.call_button);
		callButton.setOnClickListener(this);
		findViewById(R.id.contacts_button).setOnClickListener(this);
		numberField.addTextChangedListener(new DialerTextWatcher(this));
		numberField.setOnLongClickListener(new TextSelectionDialog(this));

		// Paired with the unregister in onDestroy; both use the same receiver instance.
		LocalBroadcastManager.getInstance(this).registerReceiver(dialerReceiver,
				new IntentFilter("com.revesoft.dialer.dialpad_intent_filter"));

		opCode = prefs.getString("op_code", null);
		// A missing op_code means first run, so the prompt is kept in dialog, where cancelDialog
		// can reach it.
		if (opCode == null) {
			EditText codeField = new EditText(this);
			dialog = new AlertDialog.Builder(this).setTitle(R.string.enter_op_code).setView(codeField)
					.setPositiveButton(android.R.string.ok, new OpCodeDialogListener(this, codeField))
					.setNegativeButton(android.R.string.cancel, new GuiDismissDialogListener(this))
					.setOnCancelListener(new GuiCancelListener(this)).show();
		} else {
			// A saved code is sent on every creation, so the engine gets it each time the dialer
			// starts.
			applyOpCode();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Only the call and contacts buttons use this listener, so any other id here is the
		// contacts button.
		if (view.getId() == R.id.call_button) {
			startCall(getNumber());
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
					PICK_CONTACT);
		}
	}

	/** A picked contact's only number goes into the field; several are offered in a list. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The picked contact's URI ends in its id, and every phone number row of that contact is
		// read.
		numberList = ContactUtil.getContactData(this, Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID,
				Collections.singletonList(data.getData().getLastPathSegment()));
		if (numberList.size() == 1) {
			// Every non-digit is stripped, so "(555) 123-4567" becomes "5551234567".
			updateNumber(numberList.get(0).replaceAll("\\D", ""));
		} else if (numberList.size() > 1) {
			dialog = new AlertDialog.Builder(this).setTitle(R.string.choose_number)
					.setItems(numberList.toArray(new String[0]), new NumberPickDialogListener(this)).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.id.menu_invite, 0, R.string.invite_friends);
		menu.add(0, R.id.menu_about, 0, R.string.about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_invite) {
			startActivity(new Intent(this, InviteFriendsActivity.class));
		} else if (item.getItemId() == R.id.menu_about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	final void resetText() {
		numberField.setText("");
		nameText.setText("");
		infoText.setText("");
	}

	final void updateBalance(String balance) {
		balanceText.setText(balance);
	}

	final void updateNumber(String number) {
		numberField.setText(number);
		// Puts the cursor after the last digit so further typing appends.
		numberField.setSelection(numberField.length());
	}

	final void updateInfo(String info) {
		infoText.setText(info);
	}

	final void updateOperatorName(String name) {
		operatorNameText.setText(name);
	}

	/** Shows the engine's operator websites again from the first, one every 3 s. */
	final void updateOperatorWebsite() {
		// Removing first keeps a single ticker running. A second call restarts from the first site
		// instead of running two cycles.
		handler.removeCallbacks(websiteRunnable);
		websiteRunnable = new OperatorWebsiteTicker(this);
		handler.post(websiteRunnable);
	}

	final void updateDisplayStatus(String status) {
		// The static copy outlives this activity, so the About screen can read it.
		statusMessage = status;
		statusText.setText(status);
	}

	final void updateRegistrationImage(boolean registered) {
		registrationImage.setImageResource(registered ? R.drawable.active : R.drawable.inactive);
	}

	final void enableCallButton(boolean enabled) {
		callButton.setEnabled(enabled);
	}

	final void setRateDuration(String rateDuration) {
		rateDurationText.setText(rateDuration);
	}

	/** Tells the engine to call the target and opens the call screen for it. */
	final void startCall(String target) {
		// The engine gets startcall before the call screen opens, with from_dialer set to outgoing
		// and the same number.
		sendGuiBroadcast("startcall", target);
		Intent intent = new Intent(this, CallFrameGUIActivity.class);
		intent.putExtra("from_dialer", "outgoing");
		intent.putExtra("number", target);
		startActivity(intent);
	}

	final String getNumber() {
		return numberField.getText().toString();
	}

	final void onNumberTyped(String number) {
		String name = ContactUtil.getContactName(this, number);
		// No matching contact gives null, which is shown as an empty name.
		nameText.setText(name == null ? "" : name);
	}

	final void cancelDialog() {
		// Null until a prompt or chooser has been shown.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	final void applyOpCode() {
		sendGuiBroadcast("op_code", opCode);
	}

	private void sendGuiBroadcast(String key, String value) {
		// The key names the command and the value is its argument, such as op_code with the code.
		Intent intent = new Intent("com.obvoria.android.dialerguiintent");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
