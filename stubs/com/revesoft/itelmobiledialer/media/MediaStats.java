// Stand-in for the VoIP engine's media statistics, which this machine lacks: the engine counts the
// received and missing RTP packets here, and the call screen reads and resets the counters.
package com.revesoft.itelmobiledialer.media;

public class MediaStats {
	public static volatile int receivedCount = 0;
	public static volatile int missingCount = 0;

	public static int getReceivedCount() {
		return receivedCount;
	}

	public static int getMissingCount() {
		return missingCount;
	}

	public static void resetReceivedCount() {
		receivedCount = 0;
	}

	public static void resetMissingCount() {
		missingCount = 0;
	}
}
