// Stand-in for the ironSource mediation SDK: only units that init names with an app key load;
// offerwallCreditsOwed stands for the offerwall server's record.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import standin.AdScreen;

/**
 * Successful loads stay silent here, while the SDK calls the listener's ready callback; no other
 * callback is fired on open or close either.
 */
public class IronSource{
	public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL }

	public static int offerwallCreditsOwed;
	private static final Set<AD_UNIT> started = EnumSet.noneOf(AD_UNIT.class);
	private static final Set<AD_UNIT> loaded = EnumSet.noneOf(AD_UNIT.class);
	private static Activity activity;
	private static boolean consent;
	private static RewardedVideoManualListener rewardedVideoListener;
	private static InterstitialListener interstitialListener;
	private static OfferwallListener offerwallListener;

	public static void setConsent(boolean consent){ IronSource.consent = consent; }
	public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener){ rewardedVideoListener = listener; }
	public static void setInterstitialListener(InterstitialListener listener){ interstitialListener = listener; }
	public static void setOfferwallListener(OfferwallListener listener){ offerwallListener = listener; }

	public static void init(Activity activity,String appKey,AD_UNIT... adUnits){
		IronSource.activity = activity;
		started.clear();
		loaded.clear();
		if(!TextUtils.isEmpty(appKey)){ started.addAll(Arrays.asList(adUnits)); }
	}

	public static void loadRewardedVideo(){ load(AD_UNIT.REWARDED_VIDEO); }
	public static void loadInterstitial(){ load(AD_UNIT.INTERSTITIAL); }

	private static void load(final AD_UNIT unit){
		AdScreen.post(new Runnable(){
			@Override
			public void run(){
				if(started.contains(unit)){
					loaded.add(unit);
					return;
				}
				IronSourceError error = new IronSourceError(unit + " was not started");
				if(unit == AD_UNIT.REWARDED_VIDEO){ rewardedVideoListener.onRewardedVideoAdLoadFailed(error); }
				else{ interstitialListener.onInterstitialAdLoadFailed(error); }
			}
		});
	}

	public static boolean isRewardedVideoAvailable(){ return loaded.contains(AD_UNIT.REWARDED_VIDEO); }
	public static boolean isInterstitialReady(){ return loaded.contains(AD_UNIT.INTERSTITIAL); }

	public static void showRewardedVideo(){
		if(!loaded.remove(AD_UNIT.REWARDED_VIDEO)){
			rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError("No rewarded video loaded"));
			return;
		}
		AdScreen.show(activity,"ironSource rewarded video, consent " + consent,"Watch to end","Close",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				if(which == DialogInterface.BUTTON_POSITIVE){ rewardedVideoListener.onRewardedVideoAdRewarded(new Placement()); }
			}
		},new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog){ rewardedVideoListener.onRewardedVideoAdClosed(); }
		});
	}

	public static void showInterstitial(){
		// Does nothing when no interstitial is loaded; the SDK instead reports a show failure to
		// the listener.
		if(loaded.remove(AD_UNIT.INTERSTITIAL)){ AdScreen.show(activity,"ironSource interstitial, consent " + consent,null,"Close",null,null); }
	}

	public static void getOfferwallCredits(){
		AdScreen.post(new Runnable(){
			@Override
			public void run(){
				int credits = offerwallCreditsOwed;
				if(!started.contains(AD_UNIT.OFFERWALL)){ offerwallListener.onGetOfferwallCreditsFailed(new IronSourceError("No offerwall")); }
				else if(credits > 0){
					offerwallCreditsOwed = 0;
					offerwallListener.onOfferwallAdCredited(credits,credits,false);
				}
			}
		});
	}
}
