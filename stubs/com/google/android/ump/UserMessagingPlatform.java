// Stand-in for the ad-consent SDK.
package com.google.android.ump;

import android.content.Context;

import standin.AdScreen;

public class UserMessagingPlatform{
	private static ConsentInformation information;

	public interface OnConsentFormLoadSuccessListener{ void onConsentFormLoadSuccess(ConsentForm form); }
	public interface OnConsentFormLoadFailureListener{ void onConsentFormLoadFailure(FormError error); }

	public static ConsentInformation getConsentInformation(Context context){
		// Builds a new instance on each call, which loadConsentForm reads; the SDK keeps one.
		information = new ConsentInformation(context);
		return information;
	}

	public static void loadConsentForm(Context context,final OnConsentFormLoadSuccessListener success,final OnConsentFormLoadFailureListener failure){
		AdScreen.post(new Runnable(){
			@Override
			public void run(){
				if(information.isConsentFormAvailable()){ success.onConsentFormLoadSuccess(new ConsentForm()); }
				else{ failure.onConsentFormLoadFailure(new FormError()); }
			}
		});
	}
}
