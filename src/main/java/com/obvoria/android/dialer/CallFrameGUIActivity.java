/*
 * Drives the in-call screen for one incoming or outgoing call, showing the caller, answer/decline
 * or end buttons, a DTMF dialpad drawer and mute, speaker, sound and Bluetooth toggles. Every user
 * action is reported through sendGuiBroadcast as a local broadcast of one key/value pair, not by
 * acting on the call directly. Dialer events arrive through a CallEventReceiver, and helper
 * listener and task classes call back into the package-private fields and static helpers here.
 * onCreate acquires a dim-screen wake lock, a Wi-Fi lock and a proximity-sensor listener, which
 * onDestroy releases; onDestroy also switches off any speaker, mute or Bluetooth toggle still
 * checked. Bluetooth routing goes through the system enable dialog, a headset profile proxy
 * listener or, before Honeycomb, a direct start broadcast.
 */
package com.obvoria.android.dialer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.revesoft.itelmobiledialer.customview.MultiDirectionSlidingDrawer;
import com.revesoft.itelmobiledialer.media.MediaReceiver;
import com.revesoft.itelmobiledialer.media.MediaSender;
import com.revesoft.itelmobiledialer.media.MediaStats;
import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import com.revesoft.itelmobiledialer.util.AppState;
import com.revesoft.itelmobiledialer.util.CallState;
import com.revesoft.itelmobiledialer.util.ContactUtil;
import com.revesoft.itelmobiledialer.util.TonePlayer;

@SuppressLint("NewApi")
public class CallFrameGUIActivity extends Activity implements
		SensorEventListener {
	private final boolean wasCreated = false;
	/**
	 * Built in the constructor, registered in onCreate and unregistered in onDestroy; both calls
	 * must use this same instance.
	 */
	private BroadcastReceiver callReceiver;
	private ViewGroup soundControlPanel;
	private MultiDirectionSlidingDrawer dialpadDrawer;
	private ImageView soundControlButton;
	private TextView numberText, enterNumberText, nameText;
	private ImageView contactImage;
	private LinearLayout endCallSpace, acceptDeclineSpace;
	TextView statusText, timerText;
	private ToggleButton muteToggle;
	ImageView handleImage;
	private LinearLayout muteButtonBack, bluetoothButtonBack,
			speakerButtonBack, soundButtonBack;
	ToggleButton bluetoothToggle;
	TextView qualityText;
	ImageView qualityIcon;
	LinearLayout qualityBar;
	TonePlayer tonePlayer;
	private Handler handler;
	private ToggleButton speakerToggle;
	private ToggleButton soundToggle;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	BluetoothAdapter bluetoothAdapter = null;
	BluetoothHeadset bluetoothHeadset;
	private BluetoothDevice bluetoothDevice;
	private BluetoothProfile.ServiceListener profileListener;
	/**
	 * Read and cleared in onResume, which then either requests the headset profile proxy or
	 * unchecks the Bluetooth toggle.
	 */
	boolean pendingBluetoothConnect = false;
	int bluetoothState = 0;
	/**
	 * Static, so the value outlives any single screen; onCreate resets it to false and setSpeaker
	 * keeps it in step with each broadcast.
	 */
	public volatile static boolean speakerOn = false;
	private boolean soundPanelVisible = false;
	private SeekBar inControlBar;
	private SeekBar outControlBar;
	private int controlMode = 1;
	/**
	 * Resource id names of the currently highlighted level labels; resetSeekLabel turns them white
	 * and highlightSeekLabel replaces them.
	 */
	String inControlId = "in_control_1";
	String outControlId = "out_control_1";
	PowerManager.WakeLock wakeLock;
	int dtmfIndex = 0, unusedCounterR, unusedCounterS;
	private WifiManager.WifiLock wifiLock;
	/**
	 * Volume-key stream in effect before this screen changed it; onDestroy puts it back.
	 */
	private int savedVolumeStream;
	private final int volumeStep = 5;

	public CallFrameGUIActivity() {
		super();
		// The receiver holds this activity, so it is created here once per instance.
		callReceiver = new CallEventReceiver(this);
	}

	/** Restores the default colour of the label for the bar's selected level. */
	static void resetSeekLabel(CallFrameGUIActivity activity, SeekBar bar) {
		// The bar's id picks which remembered label to reset; any bar other than in_control is
		// treated as the out bar.
		String labelId;
		if (bar.getId() == R.id.in_control) {
			labelId = activity.inControlId;
		} else {
			labelId = activity.outControlId;
		}
		// The label view is found by name through getIdentifier, so the stored string must match a
		// layout id.
		if (labelId != null) {
			((TextView) activity.findViewById(activity.getResources()
					.getIdentifier(labelId, "id", activity.getPackageName())))
					.setTextColor(Color.WHITE);
		}
	}

	/** Remembers and highlights the label for the bar's new level. */
	static void highlightSeekLabel(CallFrameGUIActivity activity, SeekBar bar, int level) {
		// Example: level 3 on the in bar builds in_control_3, stores it in inControlId so the next
		// reset whitens it, then colours that label green.
		String labelId;
		if (bar.getId() == R.id.in_control) {
			labelId = "in_control_" + level;
			activity.inControlId = labelId;
		} else {
			labelId = "out_control_" + level;
			activity.outControlId = labelId;
		}
		((TextView) activity.findViewById(activity.getResources()
				.getIdentifier(labelId, "id", activity.getPackageName())))
				.setTextColor(Color.GREEN);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// These statics survive earlier calls, so each new call screen starts from a cleared
		// speaker flag and zero frame counters on both media directions.
		speakerOn = false;
		dtmfIndex = 0;
		MediaSender.frameCounter = 0;
		MediaReceiver.frameCounter = 0;

		// Captured before any branch below switches the stream to ring or voice call.
		savedVolumeStream = getVolumeControlStream();

		setContentView(R.layout.callframe);
		handler = new Handler();

		qualityBar = (LinearLayout) findViewById(R.id.quality_bar);
		// Hidden at first; hideQualityBar hides it again at call end.
		qualityBar.setVisibility(View.INVISIBLE);

		qualityText = (TextView) findViewById(R.id.link_quality);
		qualityIcon = (ImageView) findViewById(R.id.link_quality_image);
		soundControlButton = (ImageView) findViewById(R.id.sound_control_button);
		soundControlPanel = (LinearLayout) findViewById(R.id.sound_control_panel);

		dialpadDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.dialpad_drawer);
		handleImage = (ImageView) findViewById(R.id.handle);
		dialpadDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		dialpadDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

		endCallSpace = (LinearLayout) findViewById(R.id.endcall_button_space);
		acceptDeclineSpace = (LinearLayout) findViewById(R.id.accept_decline_button_space);

		statusText = (TextView) findViewById(R.id.statustview);
		timerText = (TextView) findViewById(R.id.timertview);
		numberText = (TextView) findViewById(R.id.numtview);
		nameText = (TextView) findViewById(R.id.nametview);
		enterNumberText = (TextView) findViewById(R.id.enternumber);

		contactImage = (ImageView) findViewById(R.id.contact_image);
		muteToggle = (ToggleButton) findViewById(R.id.mute_button);
		muteToggle.setOnCheckedChangeListener(new MuteCheckListener(this));

		bluetoothToggle = (ToggleButton) findViewById(R.id.bluetooth_button);		
		bluetoothToggle.setOnCheckedChangeListener(new BluetoothCheckListener(this));
		
		speakerToggle = (ToggleButton) findViewById(R.id.speaker_button);
		speakerToggle.setOnCheckedChangeListener(new SpeakerCheckListener(this));
		
		soundToggle = (ToggleButton) findViewById(R.id.sound_button);
		soundToggle.setOnCheckedChangeListener(new SoundCheckListener(this));

		muteButtonBack = (LinearLayout) findViewById(R.id.mute_button_back);
		bluetoothButtonBack = (LinearLayout) findViewById(R.id.bluetooth_button_back);
		speakerButtonBack = (LinearLayout) findViewById(R.id.speaker_button_back);
		soundButtonBack = (LinearLayout) findViewById(R.id.sound_button_back);

		inControlBar = (SeekBar) findViewById(R.id.in_control);
		inControlBar.setOnSeekBarChangeListener(new InControlSeekListener(this));
		
		outControlBar = (SeekBar) findViewById(R.id.out_control);
		outControlBar.setOnSeekBarChangeListener(new OutControlSeekListener(this));

		// Quality text and icon stay gone until updateLinkQuality has a reading to show.
		qualityText.setVisibility(View.GONE);
		qualityIcon.setVisibility(View.GONE);

		// Which toggles appear depends on API level: below Gingerbread mute and sound; from
		// Gingerbread up to Honeycomb mute and Bluetooth; from Honeycomb on mute, speaker and
		// Bluetooth. Each button's background container follows its button.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			muteButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.VISIBLE);

			speakerButtonBack.setVisibility(View.GONE);
			bluetoothButtonBack.setVisibility(View.GONE);

			muteToggle.setVisibility(View.VISIBLE);
			soundToggle.setVisibility(View.VISIBLE);
			
			speakerToggle.setVisibility(View.GONE);
			bluetoothToggle.setVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			muteToggle.setVisibility(View.VISIBLE);
			speakerToggle.setVisibility(View.GONE);
			bluetoothToggle.setVisibility(View.VISIBLE);
			soundToggle.setVisibility(View.GONE);

			muteButtonBack.setVisibility(View.VISIBLE);
			speakerButtonBack.setVisibility(View.GONE);
			bluetoothButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.GONE);
		} else {
			muteToggle.setVisibility(View.VISIBLE);
			speakerToggle.setVisibility(View.VISIBLE);
			bluetoothToggle.setVisibility(View.VISIBLE);
			soundToggle.setVisibility(View.GONE);

			muteButtonBack.setVisibility(View.VISIBLE);
			speakerButtonBack.setVisibility(View.VISIBLE);
			bluetoothButtonBack.setVisibility(View.VISIBLE);
			soundButtonBack.setVisibility(View.GONE);
		}

		tonePlayer = new TonePlayer();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Default layout is the answer/decline row; only the outgoing branch below swaps it for
		// the end-call row.
		acceptDeclineSpace.setVisibility(View.VISIBLE);
		endCallSpace.setVisibility(View.GONE);

		LocalBroadcastManager.getInstance(this).registerReceiver(
				callReceiver,
				new IntentFilter(
						"com.revesoft.dialer.broadcastfromdialer"));

		// For incoming, volume keys control the ring stream and the answer/decline row shows; for
		// outgoing, showOutgoingCallUi switches to the voice stream. A missing or other value
		// leaves the status text unset.
		String fromDialerType = getIntent().getStringExtra("from_dialer");
		if (fromDialerType != null) {
			if (fromDialerType.compareTo("incoming") == 0) {
				statusText.setText(getString(R.string.incoming_call));
				setVolumeControlStream(AudioManager.STREAM_RING);
				findViewById(R.id.endcall_button_space).setVisibility(
						View.INVISIBLE);
				findViewById(R.id.accept_decline_button_space).setVisibility(
						View.VISIBLE);
			} else if (fromDialerType.compareTo("outgoing") == 0) {
				statusText.setText(getString(R.string.calling));
				showOutgoingCallUi();
			}
		}

		String number = getIntent().getStringExtra("number");
		numberText.setText(number);
        // Falls back to the unknown label when no contact name is found for the number.
        String name = ContactUtil.getContactName(this, number);
		if (name == null) {
			name = getString(R.string.unknown);
		}

		nameText.setText(name);

		// A decoded bitmap is preferred; otherwise the photo URI is tried, and with neither the
		// layout's default image stays.
		Bitmap contactPhoto = ContactUtil.getContactPhoto(this, number);
		if (contactPhoto == null) {
			Uri uri = ContactUtil.getContactPhotoUri(this, number);
			if (uri != null) {
				contactImage.setImageURI(uri);
			}
		} else {
			contactImage.setImageBitmap(contactPhoto);
		}

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Any failure is swallowed and leaves wakeLock null, which the acquire and release steps
		// below check before use.
		try {
			wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,  "MobileDialer");
		} catch (Exception e) {
			
		}
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		// Set when the call was already answered from a dialog, so the accept broadcast goes out
		// immediately.
		if (getIntent().getBooleanExtra("fromDialogue", false)) {
			acceptCall();
		}

		// Passing the handler delivers sensor events on the main thread, where onSensorChanged
		// changes views.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
		if (wakeLock != null) wakeLock.acquire();
		
		// These flags let the call screen show over the lock screen, turn the display on and keep
		// it on for the call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// A failure is logged and wifiLock stays null or unacquired; onDestroy checks both before
		// releasing.
		try {
			wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "MobileDialer");
			wifiLock.acquire();
		} catch (Exception e) {
			Log.e("MobileDialer", "WifiLock: ",e);
		}
	}

	/**
	 * Clicks are dispatched by view id; ids not listed do nothing.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.endcall_button:
			rejectCall();
			break;

		case R.id.accept_button:
			acceptCall();
			break;

		case R.id.decline_button:
			rejectCall();
			break;

		// Both ids flip the same soundPanelVisible flag, so the close button hides an open panel
		// and the gain icon follows the panel state.
		case R.id.sound_control_button:
		case R.id.close_button:
			if (!soundPanelVisible) {
				soundControlButton.setImageResource(R.drawable.gain_on);
				soundControlPanel.setVisibility(View.VISIBLE);
			} else {
				soundControlButton.setImageResource(R.drawable.gain_off);
				soundControlPanel.setVisibility(View.GONE);
			}
			soundPanelVisible = !soundPanelVisible;
			break;

		// Each dialpad key broadcasts its character as send_dtmf, appends it to the typed digits
		// and plays a tone; digits use their own value as the tone index, while * uses 10 and #
		// uses 11.
		case R.id.cp_one:
			sendGuiBroadcast("send_dtmf", "1");
			enterNumberText.setText(enterNumberText.getText().toString() + "1");
			tonePlayer.play(1);
			break;

		case R.id.cp_two:
			sendGuiBroadcast("send_dtmf", "2");
			enterNumberText.setText(enterNumberText.getText().toString() + "2");
			tonePlayer.play(2);
			break;

		case R.id.cp_three:
			sendGuiBroadcast("send_dtmf", "3");
			enterNumberText.setText(enterNumberText.getText().toString() + "3");
			tonePlayer.play(3);
			break;

		case R.id.cp_four:
			sendGuiBroadcast("send_dtmf", "4");
			enterNumberText.setText(enterNumberText.getText().toString() + "4");
			tonePlayer.play(4);
			break;

		case R.id.cp_five:
			sendGuiBroadcast("send_dtmf", "5");
			enterNumberText.setText(enterNumberText.getText().toString() + "5");
			tonePlayer.play(5);
			break;

		case R.id.cp_six:
			sendGuiBroadcast("send_dtmf", "6");
			enterNumberText.setText(enterNumberText.getText().toString() + "6");
			tonePlayer.play(6);
			break;

		case R.id.cp_seven:
			sendGuiBroadcast("send_dtmf", "7");
			enterNumberText.setText(enterNumberText.getText().toString() + "7");
			tonePlayer.play(7);
			break;

		case R.id.cp_eight:
			sendGuiBroadcast("send_dtmf", "8");
			enterNumberText.setText(enterNumberText.getText().toString() + "8");
			tonePlayer.play(8);
			break;

		case R.id.cp_nine:
			sendGuiBroadcast("send_dtmf", "9");
			enterNumberText.setText(enterNumberText.getText().toString() + "9");
			tonePlayer.play(9);
			break;

		case R.id.cp_star:
			sendGuiBroadcast("send_dtmf", "*");
			enterNumberText.setText(enterNumberText.getText().toString() + "*");
			tonePlayer.play(10);
			break;

		case R.id.cp_zero:
			sendGuiBroadcast("send_dtmf", "0");
			enterNumberText.setText(enterNumberText.getText().toString() + "0");
			tonePlayer.play(0);
			break;

		case R.id.cp_hash:
			sendGuiBroadcast("send_dtmf", "#");
			enterNumberText.setText(enterNumberText.getText().toString() + "#");
			tonePlayer.play(11);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.onResume();
		
		// A READY call state means no call remains for this screen, so it closes on return instead
		// of showing stale controls.
		if (SIPProvider.callState == CallState.READY) {
			finish();
		} else {
			// Honeycomb or later with the adapter enabled asks for the headset profile proxy; a
			// disabled adapter unchecks the toggle. On older versions with the adapter enabled
			// nothing is done, but the flag is cleared in every case.
			if (pendingBluetoothConnect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && bluetoothAdapter.isEnabled()) {
				profileListener = new BluetoothProfileListener(this);
		        bluetoothAdapter.getProfileProxy(this, profileListener, BluetoothProfile.HEADSET);
			} else if (pendingBluetoothConnect && !bluetoothAdapter.isEnabled()) {
				bluetoothToggle.setChecked(false);
			}
			
			pendingBluetoothConnect = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Order matters: restore the volume stream and stop listening for dialer events before
		// sending the final stop commands.
		setVolumeControlStream(savedVolumeStream);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);
		// Only toggles still checked are switched off, so a feature the user already turned off
		// gets no second stop.
		if (speakerToggle.isChecked()) sendGuiBroadcast("from_call", "stop_speaker");
		if (muteToggle.isChecked()) sendGuiBroadcast("from_call", "stop_mute");
		if (bluetoothToggle.isChecked()) sendGuiBroadcast("from_call", "stop_bluetooth");
		
		sensorManager.unregisterListener(this);
		
		// Checking isHeld avoids releasing a lock that was never acquired.
		if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();

		super.onDestroy();
	}

	final void hideQualityBar() {
		qualityBar.setVisibility(View.INVISIBLE);
		// The bar is hidden at once and a HideQualityTask runs 200 ms later.
		handler.postDelayed(new HideQualityTask(this), 200);
	}

	final void sendGuiBroadcast(String key, String value) {
		// Every command uses this single action with one extra; the key names the channel, such as
		// from_call or send_dtmf, and the value names the command. The broadcast is local, so only
		// receivers in this process get it.
		Intent intent = new Intent("com.obvoria.android.dialerguiintent");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The key is mapped to the character it types on its device's keymap, so a hardware digit
		// key is recognised whatever its key code.
		char c = KeyCharacterMap.load(keyEvent.getDeviceId()).getNumber(keyCode);
		if (c >= '0' && c <= '9' || c == '#' || c == '*'
				|| keyCode == KeyEvent.KEYCODE_DEL) {
			// Digit, #, * and delete keys are consumed with no action here; other keys fall
			// through to false and are reported unhandled.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_CALL) {
			acceptCall();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_ENDCALL){
			rejectCall();
			return true;
		}
		
		return false;
	}

	private void acceptCall() {
		sendGuiBroadcast("from_call", "accept");
	}

	private void rejectCall() {
		sendGuiBroadcast("from_call", "reject");
		// The quality bar is hidden as soon as the reject or end command goes out.
		hideQualityBar();
	}

	final void showOutgoingCallUi() {
		// Volume keys now control the in-call stream, and the end-call row replaces
		// answer/decline.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		findViewById(R.id.accept_decline_button_space).setVisibility(View.INVISIBLE);
		findViewById(R.id.endcall_button_space).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reading of 0, meaning the sensor is covered, hides the content view and sets
		// fullscreen; any positive distance shows it again and clears the flag. setAttributes
		// applies the changed flags.
		Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); 

        ViewGroup content = (ViewGroup)window.getDecorView().findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        
        if(event.values[0] > 0){  
           params.flags &=~WindowManager.LayoutParams.FLAG_FULLSCREEN;  
           rootView.setVisibility(View.VISIBLE);
        } else {  
           params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
           rootView.setVisibility(View.INVISIBLE);
        }
		window.setAttributes(params); 
	}

	final void setBluetoothRoute(boolean on) {
	    // A disabled adapter starts the system enable dialog, whose result returns to
	    // onActivityResult under request code 100. From Honeycomb on, a BluetoothConnectListener
	    // gets the headset profile proxy. Older versions announce and broadcast start_bluetooth
	    // directly.
	    if (on) {
	    	if (!bluetoothAdapter.isEnabled()) {
	    		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	    		startActivityForResult(enableBtIntent, 100);
	    	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    		profileListener = new BluetoothConnectListener(this);
		        bluetoothAdapter.getProfileProxy(this, profileListener, BluetoothProfile.HEADSET);
			} else {
				Toast.makeText(this, getString(R.string.bluetooth_on), Toast.LENGTH_LONG).show();
				sendGuiBroadcast("from_call", "start_bluetooth");
			}	
	    } else {
	    	// Switching off always shows the toast and broadcasts stop_bluetooth, even if routing
	    	// had not been started.
	    	Toast.makeText(this, getString(R.string.bluetooth_off), Toast.LENGTH_SHORT).show();
	        sendGuiBroadcast("from_call", "stop_bluetooth");
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Approval of the enable dialog retries routing now that the adapter is on; refusal
	   // unchecks the toggle so it matches the real state.
	   if (requestCode == 100) {
	      if (resultCode == Activity.RESULT_OK) {
	    	  setBluetoothRoute(true);
	      } else {
	    	  bluetoothToggle.setChecked(false);
	      }
	   }
	}

	static void setMute(CallFrameGUIActivity activity, boolean on) {
		if (on) {
			activity.sendGuiBroadcast("from_call", "start_mute");
		} else {
			activity.sendGuiBroadcast("from_call", "stop_mute");
		}
	}

	/**
	 * The static flag is updated together with each broadcast so it always matches the last
	 * command sent.
	 */
	static void setSpeaker(CallFrameGUIActivity activity, boolean on) {
		if (on) {
			activity.sendGuiBroadcast("from_call", "start_speaker");
			speakerOn = true;
		} else {
			activity.sendGuiBroadcast("from_call", "stop_speaker");
			speakerOn = false;
		}
	}

	/** A checked sound toggle means the sound is switched off. */
	static void setSoundOff(CallFrameGUIActivity activity, boolean off) {
		if (off) {
			activity.sendGuiBroadcast("from_call", "stop_sound");
		} else {
			activity.sendGuiBroadcast("from_call", "start_sound");
		}
	}

	static void updateLinkQuality(CallFrameGUIActivity activity) {
		// With nothing received the network-error state shows, and the counters are not reset. The
		// text and icon keep their current visibility, which is gone until a successful reading.
		if (MediaStats.getReceivedCount() == 0) {
			activity.qualityText.setText(activity.getString(R.string.quality_network_error));
			activity.qualityIcon.setBackgroundResource(android.R.drawable.presence_busy);
		} else {
			// Missing count divided by 5 with integer division; for example 150 missing gives 30,
			// which lands in the medium band (21 to 40). Both counters are reset only after they
			// are read.
			int missingPercent = MediaStats.getMissingCount() / 5;
			MediaStats.resetReceivedCount();
			MediaStats.resetMissingCount();
			Log.i("rowan", "missing % is " + missingPercent);
			if (missingPercent <= 20) {
				activity.qualityText.setText(activity.getString(R.string.quality_good));
				activity.qualityIcon.setBackgroundResource(android.R.drawable.presence_online);
			} else if (missingPercent <= 40) {
				activity.qualityText.setText(activity.getString(R.string.quality_medium));
				activity.qualityIcon.setBackgroundResource(android.R.drawable.presence_away);
			} else {
				activity.qualityText.setText(activity.getString(R.string.quality_poor));
				activity.qualityIcon.setBackgroundResource(android.R.drawable.presence_busy);
			}
			// Text and icon become visible only after a reading with received packets.
			activity.qualityText.setVisibility(View.VISIBLE);
			activity.qualityIcon.setVisibility(View.VISIBLE);
		}
	}
}
