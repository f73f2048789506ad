/*
 * Shared Robolectric setup for the plug-in tests. Each test gets a fresh activity. Static state
 * that would outlive a test is reset first: Unity's message list, the AdManager flags, debug
 * logging, the owed offerwall credits and the ConsentManager singleton. Because startGame clears
 * the flags, a test can set them before it calls start. start then drives a DeviceManager as the
 * game does, and the helpers run queued main-looper work and click the dialogs that the ads and
 * the consent form open.
 */
package com.evsanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.evsanex.android.ad.AdManager;
import com.evsanex.android.ad.ConsentManager;
import com.evsanex.android.device.DebugLog;
import com.evsanex.android.device.DeviceManager;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** Calls the plug-in as a game's script does. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase{
	protected Activity activity;
	protected DeviceManager device;

	@Before
	public void startGame() throws Exception{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Points Unity's current activity at this test's activity and drops the messages left by
		// the previous test.
		UnityPlayer.currentActivity = activity;
		UnityPlayer.messages.clear();
		AdManager.testAdEnable = false;
		AdManager.noCPIAd = false;
		DebugLog.isDebugEnable = false;
		IronSource.offerwallCreditsOwed = 0;
		restartApp();
	}

	/** As a restart of the app does. */
	protected static void restartApp() throws Exception{
		// Clearing the private static _share field means the next ConsentManager.Share() cannot
		// return the old instance; saved preferences are not touched.
		Field share = ConsentManager.class.getDeclaredField("_share");
		share.setAccessible(true);
		share.set(null,null);
	}

	protected void start(String... parameters){
		device = new DeviceManager();
		device.SendGameObjectName("Game");
		// Parameters are passed in order: the banner, full-screen and reward unit ids, then the
		// ironSource app key.
		for(String parameter : parameters){ device.InitParamater(parameter); }
		device.InitSetup();
		// Consent is requested after InitSetup, and idle lets the posted consent callbacks finish
		// before the test goes on.
		ConsentManager.Share().RequestAdPrivacy();
		idle();
	}

	protected void startInEea(int button,String... parameters){
		// Must be set before start so that the consent request sees the EEA debug geography; the
		// button then answers the form.
		ConsentManager.Share().ConsentDebugIsEU(true);
		start(parameters);
		click(button);
	}

	/**
	 * Ad and consent callbacks are posted to the main looper, so nothing happens until this runs
	 * them.
	 */
	protected static void idle(){ shadowOf(Looper.getMainLooper()).idle(); }

	/** Clicks a button of the dialog shown last and returns the dialog's message. */
	protected static String click(int button){
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click because the click can dismiss the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		idle();
		return message;
	}

	protected String playReward(int button){
		// Loads reward 0, plays it, then answers the ad dialog with the given button and returns
		// the dialog's text.
		device.LoadRewardAd(0);
		idle();
		device.PlayRewardAd(0);
		return click(button);
	}

	protected static String lastMessage(){ return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1); }
}
