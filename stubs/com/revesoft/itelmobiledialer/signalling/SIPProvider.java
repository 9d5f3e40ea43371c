// Stand-in for the VoIP engine's SIP signalling and the operator's server, which this machine
// lacks. It holds the state that the screens read and hears the screens' call commands, so that a
// call made from the dialer stays open until it is ended. It makes no network connection.
package com.revesoft.itelmobiledialer.signalling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.revesoft.itelmobiledialer.util.CallState;

public class SIPProvider {
	public static volatile CallState callState = CallState.READY;
	public static volatile String statusMessage = "";
	private static final Profile profile = new Profile();
	private static final StunInfo stunInfo = new StunInfo();
	private static LocalBroadcastManager broadcaster;

	public static class Profile {
		public boolean VOIP = true;
	}

	public static Profile getProfile() {
		return profile;
	}

	public static StunInfo getStunInfo() {
		return stunInfo;
	}

	/** Starts listening to the screens' commands; a second start in the same process does nothing. */
	public static synchronized void start(Context context) {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		if (broadcaster != manager) {
			broadcaster = manager;
			manager.registerReceiver(new CommandReceiver(),
					new IntentFilter("com.obvoria.android.dialerguiintent"));
		}
	}

	private static void tellCallScreen(String key) {
		Intent intent = new Intent("com.revesoft.dialer.broadcastfromdialer");
		intent.putExtra(key, "");
		broadcaster.sendBroadcast(intent);
	}

	static final class CommandReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String fromCall = intent.getStringExtra("from_call");
			if (intent.hasExtra("startcall")) {
				callState = CallState.CALLING;
			} else if ("accept".equals(fromCall)) {
				callState = CallState.CONNECTED;
				tellCallScreen("com.revesoft.itelmobiledialer.message.call_connected");
			} else if ("reject".equals(fromCall)) {
				callState = CallState.READY;
				tellCallScreen("com.revesoft.itelmobiledialer.message.call_ended");
			}
		}
	}
}
