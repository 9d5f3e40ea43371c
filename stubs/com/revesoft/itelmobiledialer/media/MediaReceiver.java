// Stand-in for the VoIP engine's RTP receiver, which this machine lacks: it only holds the frame
// counter that the call screen resets.
package com.revesoft.itelmobiledialer.media;

public class MediaReceiver {
	public static volatile long frameCounter = 0;
}
