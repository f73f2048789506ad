// Stand-in for the ad-consent SDK: only debug geography 1 is inside the EEA, where the status
// stored by the form holds.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import standin.AdScreen;

public class ConsentInformation{
	private final Context context;
	private boolean updated;
	private boolean insideEea;

	public interface OnConsentInfoUpdateSuccessListener{ void onConsentInfoUpdateSuccess(); }
	public interface OnConsentInfoUpdateFailureListener{ void onConsentInfoUpdateFailure(FormError error); }

	ConsentInformation(Context context){ this.context = context; }

	static SharedPreferences stored(Context context){ return context.getSharedPreferences("consent",Context.MODE_PRIVATE); }

	static SharedPreferences appPreferences(Context c){ return c.getSharedPreferences(c.getPackageName() + "_preferences",Context.MODE_PRIVATE); }

	public void requestConsentInfoUpdate(final Activity activity,final ConsentRequestParameters params,
			final OnConsentInfoUpdateSuccessListener success,final OnConsentInfoUpdateFailureListener failure){
		AdScreen.post(new Runnable(){
			@Override
			public void run(){
				ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connectivity.getActiveNetworkInfo() == null){
					failure.onConsentInfoUpdateFailure(new FormError());
					return;
				}
				updated = true;
				// The geography comes only from the debug settings here, unlike the SDK, which
				// locates the device.
				insideEea = params.debugSettings != null && params.debugSettings.geography == 1;
				success.onConsentInfoUpdateSuccess();
			}
		});
	}

	public boolean isConsentFormAvailable(){ return insideEea; }

	public int getConsentStatus(){
		if(!updated){ return 0; }
		return (insideEea) ? stored(context).getInt("status",2) : 1;
	}

	public void reset(){
		stored(context).edit().clear().apply();
		appPreferences(context).edit().remove("IABTCF_VendorConsents").apply();
	}
}
