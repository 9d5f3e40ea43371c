/*
 * Routes broadcast intents to the dialer GUI by looking for known keys in the extras. The keys are
 * tested in a fixed if-else order, so an intent carrying several keys triggers only the first
 * match. Most branches pass the extra's value straight to a GUI update method. For some keys only
 * their presence matters.
 */
package com.obvoria.android.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class DialerBroadcastReceiver extends BroadcastReceiver {
    private final ITelMobileDialerGUI gui;

    DialerBroadcastReceiver(ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the key's presence matters here. Its value is not read.
            if (extras.containsKey("com.revesoft.itelmobiledialer.message.reset_text")) {
                gui.resetText();
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_balance")) {
                // The same balance string is then logged under the GUI's tag.
                gui.updateBalance(extras
                        .getString("com.revesoft.itelmobiledialer.message.update_balance"));
                Log.d("iTelMobileDialerGUI", "called update blance: "+extras
                        .getString("com.revesoft.itelmobiledialer.message.update_balance"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_number")) {
                gui.updateNumber(extras
                        .getString("com.revesoft.itelmobiledialer.message.update_number"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_info")) {
                gui.updateInfo(extras
                        .getString("com.revesoft.itelmobiledialer.message.update_info"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_operator_name")) {
                gui.updateOperatorName(extras
                        .getString("com.revesoft.itelmobiledialer.message.update_operator_name"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_operator_website")) {
                // The website rotation takes no argument, so the extra's value is ignored.
                gui.updateOperatorWebsite();
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_number")) {
                gui.updateNumber("");
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_display_status")) {
                gui.updateDisplayStatus(extras
                        .getString("com.revesoft.itelmobiledialer.message.update_display_status"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.update_registration_image")) {
                // Bundle.getBoolean yields false when the key holds a non-boolean value.
                gui.updateRegistrationImage(extras
                        .getBoolean("com.revesoft.itelmobiledialer.message.update_registration_image"));
            } else if (extras.containsKey(
                    "com.revesoft.itelmobiledialer.message.enable_call_button")) {
                gui.enableCallButton(extras
                        .getBoolean("com.revesoft.itelmobiledialer.message.enable_call_button"));
            } else if (extras.containsKey("rate_duration")) {
                // The plain rate_duration and startcall keys are checked after every prefixed key.
                gui.setRateDuration(extras.getString("rate_duration"));
            } else if (extras.containsKey("startcall")) {
                // The startcall value is the dial target handed to the GUI.
                String target = extras.getString("startcall");
                gui.startCall(target);
            }
        }
    }
}
