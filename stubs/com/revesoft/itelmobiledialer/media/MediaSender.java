// Stand-in for the VoIP engine's RTP sender, which this machine lacks: it only holds the frame
// counter that the call screen resets.
package com.revesoft.itelmobiledialer.media;

public class MediaSender {
	public static volatile long frameCounter = 0;
}
