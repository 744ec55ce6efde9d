/*
 * Robolectric tests of the launcher activity's own behaviour. Each test starts it through
 * LaunchTest.start with no Play Store binder and checks the third message under the AdMobTest tag,
 * because launching always writes onCreate and onResume first. The tests cover a crash on another
 * thread, a rotation and the ad banner's visibility.
 */
package com.ALSARIO.Invader;

import static com.ALSARIO.Invader.LaunchTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
	@Test
	public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
		List<Throwable> handedOn = new ArrayList<Throwable>();
		// This is set before start, so it is already the default handler when the activity
		// launches; the checks below expect the crash to be both logged and passed on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
		LaunchTest.start(null);
		Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
		crashing.start();
		// join waits for the thread to die, and an uncaught exception's handler runs on that
		// thread before it ends, so both checks below already see the crash.
		crashing.join();
		assertEquals("boom", handedOn.get(0).getMessage());
		// (?s) lets .* run across the newlines of the stack trace after the first frame.
		assertTrue(logs("AdMobTest").get(2).matches("(?s)Exception: java.lang.IllegalStateException: boom\n\tat .*"));
	}

	@Test
	public void orientationChangeIsHandledWithoutRecreation() throws Exception {
		ActivityController<? extends Activity> controller = LaunchTest.start(null);
		Activity activity = controller.get();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Robolectric recreates the activity on a configuration change unless the manifest says
		// the activity handles that change itself, so getting the same instance back shows that it
		// does.
		controller.configurationChange(landscape);
		assertSame(activity, controller.get());
		assertEquals("configurationChanged!", logs("AdMobTest").get(2));
	}

	@Test
	public void bannerShowsWithAnAdAndHides() throws Exception {
		AdMobTestActivity activity = (AdMobTestActivity) LaunchTest.start(null).get();
		// The banner starts hidden. After enableAd, the log entry that begins with the AdView
		// class name shows that onReceiveAd was called with the banner itself.
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.enableAd();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertTrue(logs("AdMobTest").get(2).startsWith("onReceiveAd: com.google.ads.AdView"));
		activity.disableAd();
		assertEquals(View.GONE, activity.adView.getVisibility());
	}
}
