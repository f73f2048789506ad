/*
 * Drives the Google Mobile Ads SDK for AdManager, which supplies the current activity, the log and
 * the reward outcome calls. Every load builds its request through buildRequest, which reads
 * ConsentManager at that moment, so a consent change affects only later loads. Full-screen and
 * rewarded ads are one-shot: the load callback stores the ad, and the show method uses it and then
 * clears the field, so another load is needed before the next show. configBannerOnBottom must run
 * before showBanner or hiddenBanner, because both use bannerView without a null check.
 */
package com.evsanex.android.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob banner, interstitial and rewarded ads. With testAd set, Google's test ad units are used
 * in place of the given ones.
 */
public class AdmobAdapter{
	private AdManager adManager;
	private String bannerId;
	private String fullScreenId;
	private String rewardId;
	private AdView bannerView;
	/**
	 * Set by the first showBanner so the banner requests an ad once; later calls only unhide the
	 * view.
	 */
	private boolean bannerLoaded;
	private InterstitialAd fullScreenAd;
	private RewardedAd rewardAd;
	/**
	 * Written by the earned-reward listener while the ad shows and read when it is dismissed;
	 * cleared at the start of every playRewardVideo.
	 */
	private boolean rewardEarned;

	public AdmobAdapter(AdManager manager,String banner,String fullScreen,String reward,boolean testAd){
		adManager = manager;
		bannerId = (testAd) ? "ca-app-pub-3940256099942544/6300978111" : banner;
		fullScreenId = (testAd) ? "ca-app-pub-3940256099942544/1033173712" : fullScreen;
		rewardId = (testAd) ? "ca-app-pub-3940256099942544/5224354917" : reward;
	}

	// AdMob has no global consent switch: each request asks for non-personalized ads itself
	AdRequest buildRequest(){
		AdRequest.Builder builder = new AdRequest.Builder();
		if(!ConsentManager.Share().IsPersonalizedAd()){
			Bundle extras = new Bundle();
			extras.putString("npa","1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class,extras);
		}
		return builder.build();
	}

	public void configBannerOnBottom(){
		Activity activity = adManager.currentActivity();
		bannerView = new AdView(activity);
		bannerView.setAdSize(AdSize.BANNER);
		bannerView.setAdUnitId(bannerId);
		// The banner starts hidden with no ad requested; the first showBanner loads it.
		bannerView.setVisibility(View.GONE);
		// addContentView lays the banner over the activity's content, and BOTTOM |
		// CENTER_HORIZONTAL pins it to the bottom centre without resizing the game's view.
		activity.addContentView(bannerView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void showBanner(){
		if(!bannerLoaded){
			bannerView.loadAd(buildRequest());
			bannerLoaded = true;
		}
		bannerView.setVisibility(View.VISIBLE);
	}

	public void hiddenBanner(){ bannerView.setVisibility(View.GONE); }

	public void loadFullScreenAd(){
		// The callback can come later, so isFullScreenAdAvailable stays false until it arrives; a
		// failed load also drops any ad loaded earlier.
		InterstitialAd.load(adManager.currentActivity(),fullScreenId,buildRequest(),new InterstitialAdLoadCallback(){
			@Override
			public void onAdLoaded(InterstitialAd ad){ fullScreenAd = ad; }
			@Override
			public void onAdFailedToLoad(LoadAdError error){
				fullScreenAd = null;
				adManager.PrintLog("AdMob full screen ad failed to load: " + error.getMessage());
			}
		});
	}

	public boolean isFullScreenAdAvailable(){ return fullScreenAd != null; }

	public void showFullScreenAd(){
		// Callers must check isFullScreenAdAvailable first, since the field is used without a null
		// check; clearing it afterwards makes each loaded ad show at most once.
		fullScreenAd.show(adManager.currentActivity());
		fullScreenAd = null;
	}

	public void loadRewardAd(){
		RewardedAd.load(adManager.currentActivity(),rewardId,buildRequest(),new RewardedAdLoadCallback(){
			@Override
			public void onAdLoaded(RewardedAd ad){ rewardAd = ad; }
			@Override
			public void onAdFailedToLoad(LoadAdError error){
				rewardAd = null;
				adManager.PrintLog("AdMob reward ad failed to load: " + error.getMessage());
			}
		});
	}

	public boolean isRewardAdAvailable(){ return rewardAd != null; }

	public void playRewardVideo(){
		// Reset before showing, so a reward earned in an earlier play cannot count for this one.
		rewardEarned = false;
		// Dismissal decides the outcome: getReward only if the earned listener fired before the ad
		// closed, otherwise incompleteReward; a failed show also counts as incomplete.
		rewardAd.setFullScreenContentCallback(new FullScreenContentCallback(){
			@Override
			public void onAdDismissedFullScreenContent(){
				if(rewardEarned){ adManager.getReward(); }
				else{ adManager.incompleteReward(); }
			}
			@Override
			public void onAdFailedToShowFullScreenContent(AdError error){ adManager.incompleteReward(); }
		});
		rewardAd.show(adManager.currentActivity(),new OnUserEarnedRewardListener(){
			@Override
			public void onUserEarnedReward(RewardItem reward){ rewardEarned = true; }
		});
		// The ad is used up, so isRewardAdAvailable is false until loadRewardAd succeeds again.
		rewardAd = null;
	}
}
