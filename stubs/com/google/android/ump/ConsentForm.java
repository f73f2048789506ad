// Stand-in for the ad-consent SDK: a dialog that stores the answer.
package com.google.android.ump;

import android.app.Activity;
import android.content.DialogInterface;

import standin.AdScreen;

/**
 * Unlike the SDK's form, this shows a two-button dialog and always reports a null error.
 */
public class ConsentForm{
	public interface OnConsentFormDismissedListener{ void onConsentFormDismissed(FormError error); }

	public void show(final Activity activity,final OnConsentFormDismissedListener listener){
		AdScreen.show(activity,"Ad consent","Consent","Do not consent",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				ConsentInformation.stored(activity).edit().putInt("status",3).apply();
				ConsentInformation.appPreferences(activity).edit()
						.putString("IABTCF_VendorConsents",(which == DialogInterface.BUTTON_POSITIVE) ? "11" : "00").apply();
			}
		},new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog){ listener.onConsentFormDismissed(null); }
		});
	}
}
