/*
 * Starts a new ad load on the activity's banner; enableAd posts it to the UI thread.
 */
package com.ALSARIO.Invader;

import com.google.ads.AdRequest;

class AdRequestRunnable implements Runnable {
	final AdMobTestActivity activity;
	
    AdRequestRunnable(AdMobTestActivity activity) { this.activity = activity; }
	
    public void run() {
		activity.adView.loadAd(new AdRequest());
	}
}
