// Stand-in for the Google Mobile Ads SDK: "Watch to end" earns the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.AdScreen;

/**
 * Unlike the SDK's video ad, show opens a dialog whose "Watch to end" button alone grants the
 * reward.
 */
public class RewardedAd{
	private String message;
	private FullScreenContentCallback callback;

	public static void load(Context context,String adUnitId,AdRequest request,RewardedAdLoadCallback loadCallback){
		RewardedAd ad = new RewardedAd();
		ad.message = "Rewarded " + adUnitId + ", " + request;
		loadCallback.answer(adUnitId,ad);
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback){ this.callback = callback; }

	public void show(Activity activity,final OnUserEarnedRewardListener rewardListener){
		AdScreen.show(activity,message,"Watch to end","Close",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				if(which == DialogInterface.BUTTON_POSITIVE){ rewardListener.onUserEarnedReward(new RewardItem(){}); }
			}
		},new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog){ callback.onAdDismissedFullScreenContent(); }
		});
	}
}
