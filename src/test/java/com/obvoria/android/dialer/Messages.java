/*
 * Test side of the in-process broadcasts between the screens and the engine. on() registers a
 * recorder for one action, and that recorder keeps every intent it receives. send() stamps the
 * action onto an intent of extras, broadcasts it locally and runs the main looper, so receivers
 * have handled it by the time it returns. last() reads back the newest value of an extra.
 */
package com.obvoria.android.dialer;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** Records the local broadcasts on one action, and sends the engine's broadcasts. */
final class Messages extends BroadcastReceiver {
  /**
   * These actions must equal the strings the app uses. TO_ENGINE and TO_CALL are also the actions
   * that the SIPProvider stub listens on and sends.
   */
  static final String TO_ENGINE = "com.obvoria.android.dialerguiintent";
  static final String TO_DIALER = "com.revesoft.dialer.dialpad_intent_filter";
  static final String TO_CALL = "com.revesoft.dialer.broadcastfromdialer";
  /**
   * Prefix for the message names in extras sent on the dialer action.
   */
  static final String KEY = "com.revesoft.itelmobiledialer.message.";
  final List<Intent> intents = new ArrayList<>();

  static LocalBroadcastManager manager() {
    return LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
  }

  static Messages on(String action) {
    Messages messages = new Messages();
    manager().registerReceiver(messages, new IntentFilter(action));
    return messages;
  }

  static void send(String action, Intent extras) {
    manager().sendBroadcast(extras.setAction(action));
    // LocalBroadcastManager hands delivery to the main looper rather than delivering at once.
    // Running the looper here delivers the broadcast.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    intents.add(intent);
  }

  /** The value of key in the last intent that carries it, or null. */
  Object last(String key) {
    // Pending deliveries are run first so that they are recorded. Intents are scanned from newest
    // to oldest. The value can be of any type, such as a String or a String[]. Null means either
    // the key is absent or its value was null.
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = intents.size() - 1; i >= 0; i--) {
      if (intents.get(i).hasExtra(key)) {
        return intents.get(i).getExtras().get(key);
      }
    }
    return null;
  }
}
