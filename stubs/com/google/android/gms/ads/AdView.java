// Stand-in for the Google Mobile Ads SDK: shows its ad unit once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView{
	private String adUnitId;

	public AdView(Context context){ super(context); }

	/**
	 * The size is ignored here; the SDK's AdView uses it.
	 */
	public void setAdSize(AdSize size){}

	public void setAdUnitId(String adUnitId){ this.adUnitId = adUnitId; }

	public void loadAd(final AdRequest request){
		new AdLoadCallback<String>(){
			@Override
			public void onAdLoaded(String adUnitId){ setText("Ad " + adUnitId + ", " + request); }
		}.answer(adUnitId,adUnitId);
	}
}
