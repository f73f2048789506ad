/*
 * Sets up ironSource for the ad units the caller picks and forwards its events to AdManager. The
 * constructor registers a listener for each chosen unit before IronSource.init, so init starts
 * only those units. Unlike the AdMob adapter, this class keeps no ad objects: availability,
 * loading and showing are all asked of IronSource. The reward outcome follows the same pattern:
 * playRewardVideo clears rewardEarned, the rewarded callback sets it, and the close callback
 * reports either getReward or incompleteReward.
 */
package com.evsanex.android.ad;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ironSource rewarded video and interstitial, loaded by hand, and the offerwall, whose credits
 * are sent to the game unless AdManager.noCPIAd is set.
 */
public class IronSourceAdapter{
	private AdManager adManager;
	/**
	 * Shared by playRewardVideo and the listener callbacks, which run later.
	 */
	private boolean rewardEarned;

	public IronSourceAdapter(AdManager manager,String appKey,boolean useRewardVideo,boolean useInterstitial){
		adManager = manager;
		// Consent is given before init
		UpdatePrivacy();
		List<IronSource.AD_UNIT> adUnits = new ArrayList<>();
		if(useRewardVideo){
			adUnits.add(IronSource.AD_UNIT.REWARDED_VIDEO);
			IronSource.setManualLoadRewardedVideo(new RewardedVideoManualListener(){
				@Override
				public void onRewardedVideoAdLoadFailed(IronSourceError error){
					adManager.PrintLog("ironSource reward ad failed to load: " + error.getErrorMessage());
				}
				@Override
				public void onRewardedVideoAdRewarded(Placement placement){ rewardEarned = true; }
				// Only a close reports the outcome, so a user who closes before being rewarded
				// gets incompleteReward.
				@Override
				public void onRewardedVideoAdClosed(){
					if(rewardEarned){ adManager.getReward(); }
					else{ adManager.incompleteReward(); }
				}
				@Override
				public void onRewardedVideoAdShowFailed(IronSourceError error){ adManager.incompleteReward(); }
			});
		}
		if(useInterstitial){
			adUnits.add(IronSource.AD_UNIT.INTERSTITIAL);
			IronSource.setInterstitialListener(new InterstitialListener(){
				@Override
				public void onInterstitialAdLoadFailed(IronSourceError error){
					adManager.PrintLog("ironSource full screen ad failed to load: " + error.getErrorMessage());
				}
			});
		}
		// The offerwall pays users per app install (CPI offers)
		if(!AdManager.noCPIAd){
			adUnits.add(IronSource.AD_UNIT.OFFERWALL);
			IronSource.setOfferwallListener(new OfferwallListener(){
				@Override
				public boolean onOfferwallAdCredited(int credits,int totalCredits,boolean totalCreditsFlag){
					// Forwards the credits from this call, not totalCredits; returning true tells
					// ironSource that the app has taken the credits.
					adManager.receiveOffer(credits);
					return true;
				}
				@Override
				public void onGetOfferwallCreditsFailed(IronSourceError error){ adManager.receiveOfferError(); }
			});
		}
		// Runs once, after every listener is set; the zero-length array only gives toArray the
		// element type.
		IronSource.init(adManager.currentActivity(),appKey,adUnits.toArray(new IronSource.AD_UNIT[0]));
		if(!AdManager.noCPIAd){
			// Asks for credits owed from earlier sessions; they arrive through
			// onOfferwallAdCredited, or onGetOfferwallCreditsFailed on error.
			IronSource.getOfferwallCredits();
		}
	}

	/**
	 * Public so that a later consent change can be passed on to ironSource; it sends the current
	 * ConsentManager answer as a boolean.
	 */
	public void UpdatePrivacy(){ IronSource.setConsent(ConsentManager.Share().IsPersonalizedAd()); }

	public void loadFullScreenAd(){ IronSource.loadInterstitial(); }

	public boolean isFullScreenAdAvailable(){ return IronSource.isInterstitialReady(); }

	public void showFullScreenAd(){ IronSource.showInterstitial(); }

	public void loadRewardAd(){ IronSource.loadRewardedVideo(); }

	public boolean isRewardAdAvailable(){ return IronSource.isRewardedVideoAvailable(); }

	public void playRewardVideo(){
		// Reset before showing, so a reward from an earlier play cannot carry over.
		rewardEarned = false;
		IronSource.showRewardedVideo();
	}
}
