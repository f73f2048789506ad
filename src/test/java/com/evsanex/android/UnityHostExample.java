/*
 * Runs the plug-in end to end once, with debug logging sent to standard output so the log can be
 * read; nothing is asserted. The four init parameters are the banner, full-screen and reward unit
 * ids, then the ironSource app key. They must come after the game object name and before
 * InitSetup. Each idle lets the callbacks posted so far finish before the next call depends on
 * them.
 */
package com.evsanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evsanex.android.ad.ConsentManager;
import com.evsanex.android.device.DeviceManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part: calls the plug-in in the order that a game's script does. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sends Robolectric's Logcat to System.out so the DebugLog lines appear.
		ShadowLog.stream = System.out;
		DeviceManager.DebugEnable(true);
		DeviceManager device = new DeviceManager();
		device.SendGameObjectName("AdController");
		device.InitParamater("ca-app-pub-0000000000000000/1000000001");
		device.InitParamater("ca-app-pub-0000000000000000/1000000002");
		device.InitParamater("ca-app-pub-0000000000000000/1000000003");
		device.InitParamater("example-app-key");
		device.InitSetup();
		idle();
		ConsentManager.Share().RequestAdPrivacy();
		idle();
		device.LoadFullScreenAd(0);
		device.LoadRewardAd(0);
		idle();
		device.ShowBannerAd(0);
		idle();
		System.out.println("IsFullScreenAdAvailable: " + device.IsFullScreenAdAvailable(0));
		System.out.println("IsRewardAdAvailable: " + device.IsRewardAdAvailable(0));
		// Comes after an idle that has already delivered the load callbacks, so an ad is ready to
		// show.
		device.ShowFullScreenAd(0);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
