package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/** Stand-in for the AdMob SDK's banner view: no ad server here, so an ad is a solid placeholder of the ad's size. */
public class AdView extends FrameLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(0xFF2E7D32);
		if (listener != null)
			listener.onReceiveAd(this);
	}
}
