/*
 * Robolectric tests of the call screen: incoming and outgoing calls, the dial pad, the toggles and
 * Bluetooth, the gain bars, proximity, link quality, and closing when no call exists. Each test
 * sets the static call state before open and reads what the screen told the engine through
 * engine.last(key). close destroys the activity and puts the call state back to READY, so later
 * tests are not affected.
 */
package com.obvoria.android.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.revesoft.itelmobiledialer.media.MediaStats;
import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import com.revesoft.itelmobiledialer.util.CallState;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Created with the test, before any screen opens, so it sees every command the screen sends to
   * the engine.
   */
  private final Messages engine = Messages.on(Messages.TO_ENGINE);
  private ActivityController<CallFrameGUIActivity> controller;

  private CallFrameGUIActivity open(String type, String number) {
    // Started before each screen, as RootActivity does at launch.
    SIPProvider.start(app);
    Intent intent = new Intent(app, CallFrameGUIActivity.class)
        .putExtra("from_dialer", type).putExtra("number", number);
    controller = Robolectric.buildActivity(CallFrameGUIActivity.class, intent).setup();
    return controller.get();
  }

  @After
  public void close() {
    controller.pause().stop().destroy();
    // Shared static state, reset so the next test starts with no call.
    SIPProvider.callState = CallState.READY;
  }

  private static boolean shown(CallFrameGUIActivity call, int id) {
    return call.findViewById(id).getVisibility() == View.VISIBLE;
  }

  @Test
  public void incomingCallShowsTheCallerAndAcceptConnects() {
    // A fake contact on 555 lets the caller's name resolve.
    FakeContacts.register().add(1, "Alice", null, "555");
    // A live call state keeps the screen open; the last test shows that READY closes it.
    SIPProvider.callState = CallState.CALLING;
    CallFrameGUIActivity call = open("incoming", "555");
    assertEquals("Alice", ((TextView) call.findViewById(R.id.nametview)).getText().toString());
    assertEquals(call.getString(R.string.incoming_call), call.statusText.getText().toString());
    // The end-call space stays hidden until the call is accepted.
    assertFalse(shown(call, R.id.endcall_button_space));
    call.findViewById(R.id.accept_button).performClick();
    assertEquals("accept", engine.last("from_call"));
    assertTrue(shown(call, R.id.endcall_button_space));
    assertTrue(shown(call, R.id.quality_bar));
    // The hardware end-call key still rejects after accepting.
    call.onKeyDown(KeyEvent.KEYCODE_ENDCALL, new KeyEvent(0, KeyEvent.KEYCODE_ENDCALL));
    assertEquals("reject", engine.last("from_call"));
  }

  @Test
  public void callFromTheDialerStaysOpenUntilEnded() {
    // Starts the engine and the dialer, as on a real launch.
    Robolectric.setupActivity(RootActivity.class);
    ActivityController<ITelMobileDialerGUI> dialer = Robolectric.buildActivity(ITelMobileDialerGUI.class).setup();
    dialer.get().startCall("555");
    // Idling delivers the dialer's broadcast and queued work before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(dialer.get()).getNextStartedActivity();
    // The dialer is destroyed first, so the call screen must work without it.
    dialer.pause().stop().destroy();
    controller = Robolectric.buildActivity(CallFrameGUIActivity.class, started).setup();
    CallFrameGUIActivity call = controller.get();
    // No contact has 555, so the unknown label is shown.
    assertEquals(call.getString(R.string.unknown), ((TextView) call.findViewById(R.id.nametview)).getText().toString());
    // Five seconds pass and the screen must still be open.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertFalse(call.isFinishing());
    Messages.send(Messages.TO_CALL, new Intent().putExtra(Messages.KEY + "update_timer", "00:07"));
    assertEquals("00:07", call.timerText.getText().toString());
    call.findViewById(R.id.endcall_button).performClick();
    assertEquals("reject", engine.last("from_call"));
    assertTrue(call.isFinishing());
  }

  @Test
  public void dialPadKeySendsDtmfShowsTheDigitAndPlaysItsTone() {
    SIPProvider.callState = CallState.CONNECTED;
    CallFrameGUIActivity call = open("outgoing", "555");
    call.findViewById(R.id.handle).performClick();
    // Gives the drawer time to open before the handle picture is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    ImageView handle = call.findViewById(R.id.handle);
    assertEquals(R.drawable.handle_open, shadowOf(handle.getDrawable()).getCreatedFromResId());
    call.findViewById(R.id.cp_five).performClick();
    call.findViewById(R.id.cp_hash).performClick();
    // Each key sends its own digit, so the latest is "#".
    assertEquals("#", engine.last("send_dtmf"));
    // Pressed digits build up in the entered-number text.
    assertEquals("5#", ((TextView) call.findViewById(R.id.enternumber)).getText().toString());
    // The second tone played belongs to '#', key value 11.
    assertEquals(11, ShadowToneGenerator.getPlayedTones().get(1).type());
  }

  @Test
  public void togglesSendTheirCommands() {
    SIPProvider.callState = CallState.CONNECTED;
    CallFrameGUIActivity call = open("outgoing", "555");
    // Each row holds a button, the command sent on its first click and the command sent on its
    // second; sound is reversed because checking it turns sound off.
    Object[][] toggles = {{R.id.mute_button, "start_mute", "stop_mute"},
        {R.id.speaker_button, "start_speaker", "stop_speaker"}, {R.id.sound_button, "stop_sound", "start_sound"}};
    for (Object[] toggle : toggles) {
      View button = call.findViewById((Integer) toggle[0]);
      button.performClick();
      assertEquals(toggle[1], engine.last("from_call"));
      button.performClick();
      assertEquals(toggle[2], engine.last("from_call"));
    }
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    // The headset proxy has one connected device, so connecting takes the start_bluetooth branch.
    BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
    shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice("00:11:22:33:AA:BB"));
    shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
    call.bluetoothToggle.performClick();
    assertEquals("start_bluetooth", engine.last("from_call"));
    call.bluetoothToggle.performClick();
    assertEquals("stop_bluetooth", engine.last("from_call"));
  }

  @Test
  public void gainBarsMoveTheHighlightedLevelAndSendIt() {
    SIPProvider.callState = CallState.CONNECTED;
    CallFrameGUIActivity call = open("outgoing", "555");
    call.findViewById(R.id.sound_control_button).performClick();
    assertTrue(shown(call, R.id.sound_control_panel));
    SeekBar in = call.findViewById(R.id.in_control);
    // Progress 2 and then 4 are levels 3 and 5.
    in.setProgress(2);
    in.setProgress(4);
    assertEquals("5", engine.last("in_control"));
    // Label 3, lit after the first move, is back to the plain colour, and label 5 now has the
    // highlight colour.
    assertEquals(0xFFFFFFFF, ((TextView) call.findViewById(R.id.in_control_3)).getCurrentTextColor());
    assertEquals(0xFF00FF00, ((TextView) call.findViewById(R.id.in_control_5)).getCurrentTextColor());
    ((SeekBar) call.findViewById(R.id.out_control)).setProgress(1);
    // The outgoing bar sends progress 1 as "2" under its own key.
    assertEquals("2", engine.last("out_control"));
    assertEquals(0xFF00FF00, ((TextView) call.findViewById(R.id.out_control_2)).getCurrentTextColor());
  }

  @Test
  public void proximityHidesTheContentWhenNear() {
    SIPProvider.callState = CallState.CONNECTED;
    CallFrameGUIActivity call = open("outgoing", "555");
    Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
    View root = ((ViewGroup) call.findViewById(android.R.id.content)).getChildAt(0);
    // A proximity reading of 0 hides the root content, and 5 shows it again.
    call.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0}).build());
    assertEquals(View.INVISIBLE, root.getVisibility());
    call.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {5}).build());
    assertEquals(View.VISIBLE, root.getVisibility());
  }

  @Test
  public void linkQualityFollowsTheMissingPackets() {
    SIPProvider.callState = CallState.CONNECTED;
    CallFrameGUIActivity call = open("outgoing", "555");
    // Each row holds a received count, a missing count and the label id expected for them.
    int[][] cases = {{0, 0, R.string.quality_network_error}, {10, 100, R.string.quality_good},
        {10, 150, R.string.quality_medium}, {10, 250, R.string.quality_poor}};
    for (int[] c : cases) {
      MediaStats.receivedCount = c[0];
      MediaStats.missingCount = c[1];
      // The value is empty; the receiver acts on the key alone.
      Messages.send(Messages.TO_CALL, new Intent().putExtra(Messages.KEY + "update_link_quality", ""));
      assertEquals(call.getString(c[2]), call.qualityText.getText().toString());
    }
    assertTrue(shown(call, R.id.link_quality) && shown(call, R.id.link_quality_image));
    // After the updates, the missing count must read zero.
    assertEquals(0, MediaStats.getMissingCount());
  }

  @Test
  public void endedCallClosesTheScreenOnResume() {
    SIPProvider.callState = CallState.READY;
    // With no call, the screen closes as soon as it is set up.
    assertTrue(open("outgoing", "555").isFinishing());
  }
}
