/*
 * Starts the engine with the application context rather than this activity, then opens the dialer;
 * finish takes the launcher off the back stack.
 */
package com.obvoria.android.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.revesoft.itelmobiledialer.signalling.SIPProvider;

/** The launcher: starts the engine and opens the dialer. */
public class RootActivity extends Activity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		SIPProvider.start(getApplicationContext());
		startActivity(new Intent(this, ITelMobileDialerGUI.class));
		finish();
	}
}
