/*
 * Launches the app as a device would, for this and the other test classes. start binds an optional
 * billing binder to the Play Store's bind intent, then builds the activity the manifest names as
 * launcher and runs it to resumed. logs reads back the messages written under one tag. The test
 * here checks the launch messages, the title, that the activity holds exactly the given binder,
 * and that its service connection is unbound on destroy.
 */
package com.ALSARIO.Invader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	// The host's part: logcat to stdout, the Play Store (if any) bound, the manifest's launcher started.
	public static ActivityController<? extends Activity> start(IBinder playStore) throws Exception {
		// Robolectric's ShadowLog then also echoes log calls to stdout, while logs reads the same
		// stored entries back.
		ShadowLog.stream = System.out;
		Application application = RuntimeEnvironment.getApplication();
		// With no binder, nothing answers the bind intent, which is how tests check the activity
		// without a Play Store.
		if (playStore != null)
			shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
					new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
					new ComponentName("com.android.vending", "PlayBillingService"), playStore);
		// The launcher class is looked up from the manifest rather than named, so the tests follow
		// whichever activity the manifest launches.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create().start().resume();
		// This runs work posted to the main looper during create and resume, such as delivering
		// the bound service, before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// A tag with no entries gives an empty list, and messages keep the order in which they
		// were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startsTheLauncherActivityWithBillingBound() throws Exception {
		IBinder playStore = new PlayBillingService(RuntimeEnvironment.getApplication());
		ActivityController<? extends Activity> controller = start(playStore);
		AdMobTestActivity activity = (AdMobTestActivity) controller.get();
		assertEquals(List.of("onCreate", "onResume: "), logs("AdMobTest"));
		assertEquals(activity.getString(R.string.app_name), activity.getTitle());
		assertSame(playStore, activity.billingService);
		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.serviceConnection));
	}
}
