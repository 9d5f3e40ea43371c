package com.obvoria.android.dialer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import com.revesoft.itelmobiledialer.util.AppConfig;
import com.revesoft.itelmobiledialer.util.UpdateChecker;

import java.util.Calendar;

/**
 * An activity that shows the about screen of the Application
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	/**
	 * Created with the field so it already exists when onCreate registers it; the same instance
	 * must be passed to unregisterReceiver in onDestroy.
	 */
	private BroadcastReceiver dialerReceiver = new DialerStateReceiver(this);
	private Handler handler;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_about);

		// Must be set before the setStatusText calls below, because they post their work to this
		// handler.
		handler = new Handler();
		((TextView) findViewById(R.id.aboutAppVersion)).setText(getString(
				R.string.version_number, AppConfig.versionName));
		((TextView) findViewById(R.id.copyrightText)).setText(getString(
				R.string.copyright_text,
				Calendar.getInstance().get(Calendar.YEAR)));
		findViewById(R.id.facebookpagelink_button)
				.setOnClickListener(this);
		findViewById(R.id.twitterpagelink_button)
				.setOnClickListener(this);

		LocalBroadcastManager.getInstance(this).registerReceiver(
				dialerReceiver,
				new IntentFilter(
						"com.revesoft.dialer.dialpad_intent_filter"));
		// Both status sources are queued in this order, so the task for the SIPProvider message
		// runs last.
		setStatusText(ITelMobileDialerGUI.statusMessage);
		setStatusText(SIPProvider.statusMessage);

		// With VOIP off the status area stays INVISIBLE rather than GONE, so the layout keeps its
		// space.
		if (!SIPProvider.getProfile().VOIP) {
			findViewById(R.id.registration_status).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.facebookpagelink_button:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.facebook_page_link))));
			break;

		case R.id.twitterpagelink_button:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.twitter_page_link))));
			break;

		default:
			break;
		}
	}

	public final void setStatusText(String status) {
		handler.post(new AboutInfoUpdater(this, status));
	}

	public final void setActiveIcon(boolean isActive) {
		handler.post(new ActiveIconTask(this,
				(isActive ? R.drawable.active : R.drawable.inactive)));
	}

	/**
	 * When an update exists, the check_for_update extra (with an empty value) is broadcast locally
	 * on splash_intent for whichever receiver handles it; otherwise a long toast says no update is
	 * available.
	 */
	public void onUpdate(View view) {
		if (UpdateChecker.isUpdateAvailable()) {
			Intent intent = new Intent("splash_intent");
			intent.putExtra("check_for_update", "");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else {
			Toast.makeText(this, R.string.no_update_available, Toast.LENGTH_LONG).show();
		}
	}
}
