/*
 * Robolectric tests of the activity's in-app billing calls, run against a PlayBillingService fake
 * that is bound in place of the Play Store. Each test launches through LaunchTest.start, adding
 * two products first when it needs them. It then calls detailProductIAB, buyProductIAB,
 * onActivityResult and getPurchased directly and checks the AdMobTes log, the last intent sender
 * started, or the count returned.
 */
package com.ALSARIO.Invader;

import static com.ALSARIO.Invader.LaunchTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBillingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Each test instance builds its own fake, so catalogs and purchases don't carry over between
	 * tests.
	 */
	PlayBillingService playStore = new PlayBillingService(RuntimeEnvironment.getApplication());

	AdMobTestActivity startWithCatalog() throws Exception {
		playStore.addProduct("skin_red", "$0.99", "Red skin", "A red ship");
		playStore.addProduct("skin_blue", "$1.99", "Blue skin", "A blue ship");
		return (AdMobTestActivity) LaunchTest.start(playStore).get();
	}

	@Test
	public void detailsLogTheAskedProductOnly() throws Exception {
		AdMobTestActivity activity = startWithCatalog();
		activity.detailProductIAB("skin_blue");
		activity.detailProductIAB("no_such_skin");
		// Only the last five messages are compared, and they must be exactly skin_blue's fields,
		// so the unknown product logged nothing after them.
		List<String> logs = logs("AdMobTes");
		assertEquals(List.of("IAB productId = skin_blue", "IAB type = inapp", "IAB price = $1.99",
				"IAB title = Blue skin", "IAB description = A blue ship"), logs.subList(logs.size() - 5, logs.size()));
	}

	@Test
	public void buyStartsThePlayStoresIntentForResult() throws Exception {
		AdMobTestActivity activity = startWithCatalog();
		activity.buyProductIAB("no_such_skin");
		// The fake gives an unknown product no BUY_INTENT, so nothing is started. A known product
		// is started with request code 1001, the code that onActivityResult is later called with.
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		activity.buyProductIAB("skin_red");
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void purchaseResultIsLoggedAndTheProductOwned() throws Exception {
		AdMobTestActivity activity = startWithCatalog();
		// With a binder bound and nothing bought, a product counts 0; after the order completes it
		// counts 1. The -1 in the last test means no Play Store was bound.
		assertEquals(0, activity.getPurchased("skin_red"));
		activity.buyProductIAB("skin_red");
		// purchase plays the Play Store's part after the buy intent: it completes the order and
		// returns the JSON that the result intent carries.
		String purchaseData = playStore.purchase("skin_red");
		activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData));
		assertTrue(logs("AdMobTes").contains("IAB onActivityResult productId = skin_red"));
		assertEquals(1, activity.getPurchased("skin_red"));
		assertEquals(0, activity.getPurchased("skin_blue"));

		// These are the failure paths: no purchase data, a nonzero response code with a cancelled
		// result, and a null data intent, which is logged as response code 0.
		activity.onActivityResult(1001, Activity.RESULT_OK, new Intent());
		assertTrue(logs("AdMobTes").contains("IAB onActivityResult purchase_data == null"));
		activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		assertTrue(logs("AdMobTes").contains("IAB onActivityResult responseCode == 1 resultCode == 0"));
		activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertEquals("IAB onActivityResult responseCode == 0 resultCode == 0", logs("AdMobTes").get(logs("AdMobTes").size() - 1));
	}

	@Test
	public void withoutThePlayStoreNothingIsOwnedOrStarted() throws Exception {
		AdMobTestActivity activity = (AdMobTestActivity) LaunchTest.start(null).get();
		assertEquals(-1, activity.getPurchased("skin_red"));
		activity.detailProductIAB("skin_red");
		activity.buyProductIAB("skin_red");
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
	}
}
