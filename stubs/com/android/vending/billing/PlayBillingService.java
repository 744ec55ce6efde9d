package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Play Store's billing service: unpaid, until a test's own call to purchase. */
public class PlayBillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final HashMap<String, String> catalog = new HashMap<String, String>();
	private final HashMap<String, String> payloads = new HashMap<String, String>();
	private final ArrayList<String> purchases = new ArrayList<String>();

	public PlayBillingService(Context context) {
		this.context = context;
	}

	public void addProduct(String productId, String price, String title, String description) throws JSONException {
		catalog.put(productId, new JSONObject().put("productId", productId).put("type", "inapp")
				.put("price", price).put("title", title).put("description", description).toString());
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			if (catalog.containsKey(productId))
				details.add(catalog.get(productId));
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", catalog.containsKey(sku) ? 0 : 4);
		if (catalog.containsKey(sku)) {
			payloads.put(sku, developerPayload);
			Intent intent = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		}
		return bundle;
	}

	/**
	 * This returns only RESPONSE_CODE and INAPP_PURCHASE_DATA_LIST and ignores type and
	 * continuationToken, whereas the Play Store's v3 service also returns item and signature
	 * lists.
	 */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchases));
		return bundle;
	}

	// Completes the order that a buy intent for this product opened; returns its INAPP_PURCHASE_DATA.
	public String purchase(String productId) throws JSONException {
		// The data comes with no INAPP_DATA_SIGNATURE, unlike the Play Store's purchase result.
		String purchaseData = new JSONObject().put("orderId", UUID.randomUUID()).put("packageName", context.getPackageName())
				.put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
				.put("developerPayload", payloads.remove(productId)).put("purchaseToken", UUID.randomUUID()).toString();
		purchases.add(purchaseData);
		return purchaseData;
	}
}
