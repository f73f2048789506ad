// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import standin.AdScreen;

public class InterstitialAd{
	private String message;
	private FullScreenContentCallback callback;

	public static void load(Context context,String adUnitId,AdRequest request,InterstitialAdLoadCallback loadCallback){
		InterstitialAd ad = new InterstitialAd();
		ad.message = "Interstitial " + adUnitId + ", " + request;
		loadCallback.answer(adUnitId,ad);
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback){ this.callback = callback; }

	public void show(Activity activity){
		// Only dismissal is reported here; the SDK also reports when the ad is shown.
		AdScreen.show(activity,message,null,"Close",null,new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog){
				if(callback != null){ callback.onAdDismissedFullScreenContent(); }
			}
		});
	}
}
