/*
 * Checks the AdMob adapter through DeviceManager, with ad classes that show each ad as a view or
 * dialog whose text names the unit and says whether the request was personalized. The tests cover
 * the banner's placement and hiding, interstitials that show once, the reward outcome messages
 * sent to the game object, the swap to test units, and non-personalized requests after consent is
 * refused.
 */
package com.evsanex.android.ad;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanex.android.PluginTestBase;
import com.evsanex.android.device.DeviceManager;

import org.junit.Test;

/** ironSource has no app key, so every ad shown here is AdMob's. */
public class AdmobAdapterTest extends PluginTestBase{
	private static final String[] UNITS = {"banner-unit", "full-unit", "reward-unit", ""};

	@Test
	public void bannerShowsAtBottomAndHides(){
		start(UNITS);
		device.ShowBannerAd(0);
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is the last view added to the content frame, and its text shows the unit and
		// the request type.
		TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE,banner.getVisibility());
		assertEquals("Ad banner-unit, personalized request",banner.getText().toString());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		device.RemoveBannerAd(0);
		assertEquals(View.GONE,banner.getVisibility());
	}

	@Test
	public void fullScreenAdLoadsAndShowsOnce(){
		start(UNITS);
		device.LoadFullScreenAd(0);
		idle();
		assertTrue(device.IsFullScreenAdAvailable(0));
		device.ShowFullScreenAd(0);
		// Availability drops as soon as show is called, before the dialog is closed.
		assertFalse(device.IsFullScreenAdAvailable(0));
		assertEquals("Interstitial full-unit, personalized request",click(BUTTON_NEGATIVE));
	}

	@Test
	public void rewardOnlyWhenWatchedToEnd(){
		start(UNITS);
		device.PlayRewardAd(0);
		// Before anything is loaded, PlayRewardAd tells the game that no reward ad can play.
		assertEquals("Game.NoRewardAdCanPlay(0)",lastMessage());
		assertEquals("Rewarded reward-unit, personalized request",playReward(BUTTON_POSITIVE));
		assertEquals("Game.CompletedViewAd(0)",lastMessage());
		// BUTTON_NEGATIVE closes the ad without earning, so the game gets FailToCompletedViewAd.
		playReward(BUTTON_NEGATIVE);
		assertEquals("Game.FailToCompletedViewAd(0)",lastMessage());
	}

	@Test
	public void testAdServesGoogleTestUnits(){
		DeviceManager.EnableTestAd();
		start(UNITS);
		assertEquals("Rewarded ca-app-pub-3940256099942544/5224354917, personalized request",playReward(BUTTON_POSITIVE));
	}

	@Test
	public void refusedConsentAsksForNonPersonalizedAds(){
		startInEea(BUTTON_NEGATIVE,UNITS);
		// Refusing consent inside the EEA makes buildRequest add the npa extra, so the request
		// shows as non-personalized.
		assertEquals("Rewarded reward-unit, non-personalized request",playReward(BUTTON_POSITIVE));
	}
}
