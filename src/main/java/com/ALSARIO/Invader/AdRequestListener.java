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

	public void onDismissScreen(Ad arg0) {
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("AdMobTest", "onFailedToReceiveAd: " + errorCode);
	}

	public void onLeaveApplication(Ad arg0) {
	}

	public void onPresentScreen(Ad arg0) {
	}

	public void onReceiveAd(Ad ad) {
		Log.d("AdMobTest", "onReceiveAd: " + activity.adView.toString());
	}
}
