/*
 * Receives a broadcast and, when the autostart choice saved in the MobileDialer preferences equals
 * auto_start_yes, launches RootActivity as a new launcher task.
 */
package com.obvoria.android.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStart extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int autoStartChoice = R.id.auto_start_yes;

		try {
			// A missing key reads as auto_start_no; a stored value that is not an int throws
			// ClassCastException and keeps the yes default set above.
			autoStartChoice = context.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).getInt(
					"autostart", R.id.auto_start_no);
		} catch (ClassCastException e) {
		}

		if (R.id.auto_start_yes == autoStartChoice) {
			Intent launchIntent = new Intent(context, RootActivity.class);
			launchIntent.setAction(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Required because a receiver's context has no activity task to start into.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(launchIntent);
		}
	}
}
