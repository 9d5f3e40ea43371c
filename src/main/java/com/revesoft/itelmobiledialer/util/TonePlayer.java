/*
 * One ToneGenerator per instance on the DTMF stream at volume 80 of 100; play starts a 150 ms tone
 * whose type is the key value.
 */
package com.revesoft.itelmobiledialer.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the DTMF tone of a dial-pad key: 0-9 for the digits, 10 for * and 11 for #. */
public class TonePlayer {
	private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);

	public void play(int key) {
		// ToneGenerator.TONE_DTMF_0..9, TONE_DTMF_S and TONE_DTMF_P are the values 0 to 11.
		toneGenerator.startTone(key, 150);
	}
}
