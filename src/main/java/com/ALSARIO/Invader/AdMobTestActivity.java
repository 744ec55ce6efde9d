/*
 * Runs the game inside a Unity player activity and adds an AdMob banner and Play Store in-app
 * billing on top of it. onCreate builds the banner, hidden, and binds to the billing service; the
 * binding callbacks set and clear billingService. All billing calls read that one field. enableAd
 * and disableAd need the banner that onCreate builds. A purchase started by buyProductIAB with
 * request code 1001 comes back through onActivityResult, which logs the purchase data. onCreate
 * also installs a process-wide handler that logs the stack trace of any uncaught exception and
 * then passes it on.
 */
package com.ALSARIO.Invader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.android.vending.billing.IInAppBillingService;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobTestActivity extends UnityPlayerActivity{
	
	/**
	 * Null until onServiceConnected runs, and set back to null on disconnect; each billing method
	 * checks it first.
	 */
	IInAppBillingService billingService = null;
	ServiceConnection serviceConnection = null;
	AdView adView = null;

	/**
	 * Holds the most recently created instance; it is assigned at the start of onCreate.
	 */
	static AdMobTestActivity mAdMobTestActivity = null;

	public AdMobTestActivity() {
		
	}
	
	/**
	 * The two runnables go onto the UI thread queue in order, so the banner is shown before the
	 * load request starts; adView must already exist, so this must not be called before onCreate.
	 */
	public void enableAd() {
		runOnUiThread(() -> adView.setVisibility(View.VISIBLE));
		runOnUiThread(new AdRequestRunnable(this));
	}
	
	/**
	 * GONE hides the banner and frees its layout space; an ad load already requested is not
	 * cancelled.
	 */
	public void disableAd() {
		runOnUiThread(() -> adView.setVisibility(View.GONE));
	}
	
	public void buyProductIAB(String product_id) {
		if ( billingService == null )
			return;
		
		try {		

			// 3 is the billing API version and "inapp" the item type; the "TEST" developer payload
			// is returned inside the purchase data that onActivityResult logs.
			Bundle buyIntentBundle = billingService.getBuyIntent(3, this.getPackageName(), product_id, "inapp", "TEST");
		    int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
		    // 0 is the billing OK code; any other code, or an unbound service, ends the call
		    // silently.
		    if ( responseCode == 0 ) {
		    	
			    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			    // Must match the request code that onActivityResult checks, or the purchase result
			    // is ignored.
			    int requestCode = 1001;
			    Intent fillInIntent = new Intent();
			    int flagsMask = 0; 
			    int flagsValues = 0;
			    int extraFlags = 0;
		    	this.startIntentSenderForResult(pendingIntent.getIntentSender(), 
		    									requestCode, fillInIntent, flagsMask, flagsValues, extraFlags );
		    }
		} catch(RemoteException re) {
			Log.v("AdMobTes", "RemoteException In buyProductIAB " + re.toString());
		} catch(IntentSender.SendIntentException sie) {
			Log.v("AdMobTe", "SendIntentException In buyProductIAB " + sie.toString());
		}
	}
	
	/**
	 * Looks up a single product and only logs its fields; nothing is returned, and remote or JSON
	 * errors are swallowed.
	 */
	public void detailProductIAB(String product_id) {
		if ( billingService == null )
			return;
		
		try {
			
			ArrayList<String> request_id_list = new ArrayList<String>(); 
			request_id_list.add(product_id);
			
			Bundle query = new Bundle();
			query.putStringArrayList("ITEM_ID_LIST", request_id_list);
			
			Bundle skuDetailBundle = billingService.getSkuDetails(3, this.getPackageName(), "inapp", query);
			int responseCode = skuDetailBundle.getInt("RESPONSE_CODE");
			if ( responseCode == 0 ) {
				ArrayList<String> response_list = skuDetailBundle.getStringArrayList("DETAILS_LIST");
				for (String response:response_list) {
					
                    JSONObject object = new JSONObject(response);
                    Log.v("AdMobTes", "IAB productId = " + object.getString("productId"));
					Log.v("AdMobTes", "IAB type = " + object.getString("type"));
                    Log.v("AdMobTes", "IAB price = " + object.getString("price"));
					Log.v("AdMobTes", "IAB title = " + object.getString("title"));
                    Log.v("AdMobTes", "IAB description = " + object.getString("description"));
				}
			}
		} catch(RemoteException re) {
			
		} catch(JSONException je) {
			
		}
	}

	
	/**
	 * Returns 1 if the owned list holds product_id with purchaseState "0" (purchased), 0 if no
	 * such item, and -1 when unbound, on a non-zero response or on an error. Example: owned
	 * [{productId:"a", purchaseState:"0"}] gives 1 for "a" and 0 for "b".
	 */
	public int getPurchased(String product_id) {
		if ( billingService == null ) {
			Log.v("AdMobTes", "IAB getPurchased (" + product_id + "):-1(billingService == null)");
			return -1;
		}
		
		try {
			// A null continuation token requests the first page of owned items; only that page is
			// scanned.
			Bundle ownedItems = billingService.getPurchases(3, this.getPackageName(), "inapp", null);
		    int response = ownedItems.getInt("RESPONSE_CODE");
		    
		    if ( response != 0 ) {
				Log.v("AdMobTes", "IAB getPurchased (" + product_id + "):-1(uncheck)");
		    	return -1;
		    }
		    
		    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		    for (int i = 0; i < purchaseDataList.size(); ++i) {
		        String purchaseData = purchaseDataList.get(i);
		        
		        JSONObject object = new JSONObject(purchaseData); 
                // getString throws JSONException if any logged key is absent, which makes the
                // whole call return -1 even when the product would match.
                Log.v("AdMobTes", "IAB getPurchased orderId = " + object.getString("orderId"));
                Log.v("AdMobTes", "IAB getPurchased packageName = " + object.getString("packageName"));
                Log.v("AdMobTes", "IAB getPurchased productId = " + object.getString("productId"));
                Log.v("AdMobTes", "IAB getPurchased purchaseTime = " + object.getString("purchaseTime"));
                Log.v("AdMobTes", "IAB getPurchased purchaseState = " + object.getString("purchaseState"));
                Log.v("AdMobTes", "IAB getPurchased developerPayload = " + object.getString("developerPayload"));
                Log.v("AdMobTes", "IAB getPurchased purchaseToken = " + object.getString("purchaseToken"));
		        
		        // A match on product id alone is not enough; a matching item in another state is
		        // skipped and the scan goes on.
		        if ( product_id.equals(object.getString("productId")) ) {
		        	if ( object.getString("purchaseState").equals("0") ) {
		    			Log.v("AdMobTes", "IAB getPurchased (" + object.getString("productId") + "):" + object.getString("purchaseState") + "(already)");
		        		return 1;
		        	}
		        }
		    }
		    
			Log.v("AdMobTes", "IAB getPurchased (" + product_id + "):0(not purchased)");
		    return 0;
		} catch(RemoteException re) {
			Log.v("AdMobTes", "IAB getPurchased (" + product_id + "):-1(RemoteException)");
			return -1;
		} catch(JSONException je) {
			Log.v("AdMobTes", "IAB getPurchased (" + product_id + "):-1(JSONException)");
			return -1;
		} 
	}
	
	/**
	 * Only request code 1001 is handled. A cancelled purchase or null data falls to the else
	 * branch and is only logged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)    
	{    
	    try {
	    	if ( requestCode == 1001 ) {
			    // A null intent is read as response 0, but the data != null test below still
			    // routes it to the else branch.
			    int responseCode = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
			    if (resultCode == RESULT_OK && responseCode == 0 && data != null) {
			        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

			        if ( null == purchaseData ) {
				        Log.v("AdMobTes", "IAB onActivityResult purchase_data == null");
			        } else {
				        JSONObject object = new JSONObject(purchaseData); 
		                Log.v("AdMobTes", "IAB onActivityResult orderId = " + object.getString("orderId"));
		                Log.v("AdMobTes", "IAB onActivityResult packageName = " + object.getString("packageName"));
		                Log.v("AdMobTes", "IAB onActivityResult productId = " + object.getString("productId"));
		                Log.v("AdMobTes", "IAB onActivityResult purchaseTime = " + object.getString("purchaseTime"));
		                Log.v("AdMobTes", "IAB onActivityResult purchaseState = " + object.getString("purchaseState"));
		                Log.v("AdMobTes", "IAB onActivityResult developerPayload = " + object.getString("developerPayload"));
		                Log.v("AdMobTes", "IAB onActivityResult purchaseToken = " + object.getString("purchaseToken"));
			        }
			    } else {
				    Log.v("AdMobTes", "IAB onActivityResult responseCode == " + responseCode + " resultCode == " + resultCode);
			    }
	    	}
	    } catch (JSONException je) {
	    }
	} 

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		Log.i("AdMobTest", "configurationChanged!");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		Log.i("AdMobTest", "onCreate");
		
		mAdMobTestActivity = this;
		super.onCreate(savedInstanceState);

		adView = new AdView(this, AdSize.BANNER, getString(R.string.ad_unit_id));
		adView.setAdListener(new AdRequestListener(this));
		adView.setVisibility(View.GONE);
		// addContentView layers the banner over the existing content rather than replacing it.
		addContentView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Should catch and log all exceptions.
		CustomUncaughtExceptionHandler customUncaughtExceptionHandler = new CustomUncaughtExceptionHandler(getApplicationContext());
		// The check stops a recreated activity from wrapping the handler again, which would log
		// each crash more than once; the handler built above is then just discarded.
		if ( !(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomUncaughtExceptionHandler) )
			Thread.setDefaultUncaughtExceptionHandler(customUncaughtExceptionHandler);

		serviceConnection = new ServiceConnection() {		
        	@Override
	        public void onServiceConnected(ComponentName name, IBinder service) {
	           billingService = IInAppBillingService.Stub.asInterface(service);
	           Log.d("AdMobTes", "onServiceConnected for IAB");
	        }
	        
	        @Override
	        public void onServiceDisconnected(ComponentName name) {
	            billingService = null;
	            Log.d("AdMobTes", "onServiceDisconnected for IAB");
	        }
		};
		
		Intent billing_intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Bind explicitly to the Play Store billing service
		billing_intent.setPackage("com.android.vending");
		// Binding is asynchronous: until onServiceConnected fires, billing calls return early or
		// give -1.
		bindService( billing_intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onDestroy() {
		Log.d("AdMobTest", "onDestroy: ");
		
		// Releases the binding made in onCreate before the activity is torn down.
		if ( serviceConnection != null ) {
			unbindService(serviceConnection);
		}

		
		super.onDestroy();
		
	}
	
	@Override
	public void onPause() {
		Log.d("AdMobTest", "onPause: ");
		
	
		super.onPause();
	}
	
	@Override
	public void onResume () {
		Log.d("AdMobTest", "onResume: ");
		
		super.onResume();
	}

	// catch all exceptions
	public static class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	    private Context mContext;
	    /**
	     * Holds whatever default handler was installed when this object was built, so it must be
	     * built before it replaces that default.
	     */
	    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

	    public CustomUncaughtExceptionHandler(Context context) {
	        mContext = context;
	        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
	    }

	    /**
	     * Logs the full trace, then hands the exception to the earlier handler so normal crash
	     * handling still takes place.
	     */
	    public void uncaughtException(Thread t, Throwable e) {
	        Log.d("AdMobTest", "Exception: " + Log.getStackTraceString(e));
	        mDefaultUncaughtExceptionHandler.uncaughtException(t, e);
	    }
	}
}
