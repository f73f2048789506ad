/*
 * Checks the ironSource adapter through DeviceManager. With an app key and no AdMob full-screen or
 * reward unit, ironSource serves those ads. Each ad dialog's text names the ad kind and the
 * consent value passed to ironSource. IronSource.offerwallCreditsOwed, set before start, decides
 * which credits are reported when the adapter starts.
 */
package com.evsanex.android.ad;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evsanex.android.PluginTestBase;
import com.evsanex.android.device.DeviceManager;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** AdMob has no full-screen or reward unit, so every such ad shown here is ironSource's. */
public class IronSourceAdapterTest extends PluginTestBase{
	private static final String[] UNITS = {"banner-unit", "", "", "app-key"};

	@Test
	public void rewardOnlyWhenWatchedToEnd(){
		start(UNITS);
		assertEquals("ironSource rewarded video, consent true",playReward(BUTTON_POSITIVE));
		assertEquals("Game.CompletedViewAd(0)",lastMessage());
		playReward(BUTTON_NEGATIVE);
		assertEquals("Game.FailToCompletedViewAd(0)",lastMessage());
	}

	@Test
	public void fullScreenAdShows(){
		start(UNITS);
		device.LoadFullScreenAd(0);
		idle();
		device.ShowFullScreenAd(0);
		assertEquals("ironSource interstitial, consent true",click(BUTTON_NEGATIVE));
	}

	@Test
	public void creditsOwedAreSentAsReceiveOffer(){
		IronSource.offerwallCreditsOwed = 5;
		start(UNITS);
		// Credits owed at start are forwarded once to the game object as ReceiveOffer with the
		// credit count.
		assertEquals("[Game.ReceiveOffer(5)]",UnityPlayer.messages.toString());
	}

	@Test
	public void noCPIAdAsksForNoOffer(){
		DeviceManager.NoCPIAd();
		IronSource.offerwallCreditsOwed = 5;
		start(UNITS);
		// With NoCPIAd the offerwall is neither set up nor asked for credits, so the game receives
		// no message.
		assertEquals("[]",UnityPlayer.messages.toString());
	}

	/** Also AdMob's empty unit ids. */
	@Test
	public void emptyAppKeyLeavesAdsUnavailable(){
		start("banner-unit","","","");
		device.LoadFullScreenAd(0);
		device.LoadRewardAd(0);
		idle();
		assertFalse(device.IsFullScreenAdAvailable(0) || device.IsRewardAdAvailable(0));
		// Even with an empty key the offerwall credit request runs and fails, so the game receives
		// ReceiveOfferError.
		assertEquals("[Game.ReceiveOfferError(0)]",UnityPlayer.messages.toString());
	}
}
