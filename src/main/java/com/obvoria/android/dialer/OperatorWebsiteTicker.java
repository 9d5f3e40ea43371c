/*
 * Rotates the operator website text through the websites in the STUN info, one every three
 * seconds. Each run shows the current entry, advances the index modulo the count, and reposts the
 * GUI's websiteRunnable. Rotation stops when the GUI is stopped or the list is empty.
 */
package com.obvoria.android.dialer;

import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import com.revesoft.itelmobiledialer.signalling.StunInfo;

final class OperatorWebsiteTicker implements Runnable {
    private final ITelMobileDialerGUI gui;
    /**
     * Captured once when the ticker is built. Later runs read this object's list.
     */
    StunInfo stunInfo = SIPProvider.getStunInfo();
    int websiteIndex = 0;

    OperatorWebsiteTicker(
            ITelMobileDialerGUI gui) {
        this.gui = gui;
    }

    public final void run() {
        if (!this.gui.stopped) {
            int websiteCount =
                    this.stunInfo.operatorWebsite.size();
            if (websiteCount != 0) {
                // Resets the index if the list has shrunk below it.
                if (websiteCount <= this.websiteIndex) {
                    this.websiteIndex = 0;
                }
                if (this.gui.operatorWebsiteText != null) {
                    this.gui.operatorWebsiteText
                            .setText(this.stunInfo.operatorWebsite
                                    .get(this.websiteIndex));
                }
                // Wraps around: with three sites, index 2 advances to 0.
                this.websiteIndex = (this.websiteIndex + 1)
                        % websiteCount;
                // What repeats is the GUI's websiteRunnable, posted on the GUI's handler.
                this.gui.handler.postDelayed(
                        this.gui.websiteRunnable, 3000);
            }
        }
    }
}
