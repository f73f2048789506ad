// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.text.TextUtils;

import standin.AdScreen;

public abstract class AdLoadCallback<AdT>{
	public void onAdLoaded(AdT ad){}
	public void onAdFailedToLoad(LoadAdError error){}

	/** Answers a load on the main looper: an empty or missing ad unit id fails. */
	public void answer(final String adUnitId,final AdT ad){
		AdScreen.post(new Runnable(){
			@Override
			public void run(){
				if(TextUtils.isEmpty(adUnitId)){ onAdFailedToLoad(new LoadAdError("Missing ad unit id")); }
				else{ onAdLoaded(ad); }
			}
		});
	}
}
