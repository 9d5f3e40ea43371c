// Stand-in for the VoIP engine's operator information, which this machine lacks: the engine fills
// the operator's websites here.
package com.revesoft.itelmobiledialer.signalling;

import java.util.ArrayList;

public class StunInfo {
	public final ArrayList<String> operatorWebsite = new ArrayList<String>();
}
