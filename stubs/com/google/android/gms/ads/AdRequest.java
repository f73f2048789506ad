// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdRequest{
	private Bundle admobExtras;

	/** How the stand-ins name the request on their screens. */
	@Override
	public String toString(){
		boolean nonPersonalized = admobExtras != null && "1".equals(admobExtras.getString("npa"));
		return (nonPersonalized) ? "non-personalized request" : "personalized request";
	}

	public static class Builder{
		private final AdRequest request = new AdRequest();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass,Bundle networkExtras){
			// Extras for other adapter classes are dropped here, unlike the SDK, which keeps them.
			if(adapterClass == AdMobAdapter.class){ request.admobExtras = networkExtras; }
			return this;
		}
		public AdRequest build(){ return request; }
	}
}
