/*
 * Logs the banner's ad load results, receipt or failure with its error code, while the other ad
 * callbacks do nothing.
 */
package com.ALSARIO.Invader;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class AdRequestListener implements AdListener {
	final AdMobTestActivity activity;
	
	AdRequestListener(AdMobTestActivity activity){
		this.activity = activity;
	}

	public void onDismissScreen(Ad ad) {
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("AdMobTest", "onFailedToReceiveAd: " + errorCode);
	}

	public void onLeaveApplication(Ad ad) {
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onReceiveAd(Ad ad) {
		// Reads the activity's banner only to log which view received the ad.
		Log.d("AdMobTest", "onReceiveAd: " + activity.adView.toString());
	}
}
