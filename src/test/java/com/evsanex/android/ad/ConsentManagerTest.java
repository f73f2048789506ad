/*
 * Tests the consent flow with consent classes in which the debug geography decides EEA membership
 * and the form is a dialog whose buttons store the answer. assertConsent checks three things at
 * once: the live ConsentManager values, that setup has finished, and what was written to the
 * AdConsentState preferences. The cases are: outside the EEA, consent given, form cancelled, a
 * stored answer reused after a restart, an offline start with and without saved values, and
 * changing the answer later, which must also reach ironSource.
 */
package com.evsanex.android.ad;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.evsanex.android.PluginTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ConsentManagerTest extends PluginTestBase{
	/**
	 * An app key is given so ironSource is set up and the consent it received can be checked.
	 */
	private static final String[] UNITS = {"banner-unit", "", "", "app-key"};

	private SharedPreferences saved(){ return activity.getSharedPreferences("AdConsentState",Context.MODE_PRIVATE); }

	/** The outcome, the networks set up, and whether the outcome is saved. */
	private void assertConsent(boolean userEU,boolean personalized,boolean saved){
		ConsentManager consent = ConsentManager.Share();
		// Compared as one string, so a failure shows all three values together.
		assertEquals(userEU + " " + personalized + " true",consent.IsUserEU() + " " + consent.IsPersonalizedAd() + " " + consent.IsInitialized());
		SharedPreferences prefs = saved();
		// none means the keys were never written, as when starting offline with nothing saved.
		assertEquals((saved) ? userEU + " " + personalized : "none",
				(prefs.contains("isUserEU")) ? prefs.getBoolean("isUserEU",false) + " " + prefs.getBoolean("isPersonalizedAd",false) : "none");
	}

	@Test
	public void outsideEeaConsentIsNotRequired(){
		start(UNITS);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertConsent(false,true,true);
	}

	@Test
	public void consentGivesPersonalizedAds(){
		startInEea(BUTTON_POSITIVE,UNITS);
		assertConsent(true,true,true);
	}

	@Test
	public void cancelledFormGivesNonPersonalizedAds(){
		ConsentManager.Share().ConsentDebugIsEU(true);
		start(UNITS);
		// Cancelling closes the form without pressing a button; the test expects non-personalized
		// ads, with the result still saved.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertConsent(true,false,true);
	}

	@Test
	public void nextStartUsesStoredAnswerWithoutForm() throws Exception{
		startInEea(BUTTON_POSITIVE,UNITS);
		restartApp();
		ConsentManager.Share().ConsentDebugIsEU(true);
		start(UNITS);
		// Only the first start's form was shown; the second start reuses the stored status.
		assertEquals(1,ShadowDialog.getShownDialogs().size());
		assertConsent(true,true,true);
	}

	@Test
	public void noNetworkUsesSavedValues() throws Exception{
		// With no active network the consent update fails, so ConsentManager falls back to saved
		// values or defaults.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(UNITS);
		// With nothing saved, the defaults are outside the EEA with personalized ads, and nothing
		// is written.
		assertConsent(false,true,false);
		// Values saved by hand are picked up after a restart, even though the device is still
		// offline.
		saved().edit().putBoolean("isUserEU",true).putBoolean("isPersonalizedAd",false).apply();
		restartApp();
		start(UNITS);
		assertConsent(true,false,true);
	}

	@Test
	public void changePrivacyAsksAgainAndUpdatesIronSource(){
		startInEea(BUTTON_POSITIVE,UNITS);
		ConsentManager.Share().ChangePrivacy();
		idle();
		click(BUTTON_NEGATIVE);
		assertEquals(false,ConsentManager.Share().IsPersonalizedAd());
		// ironSource serves the reward here, and its dialog shows that it now has consent false.
		assertEquals("ironSource rewarded video, consent false",playReward(BUTTON_NEGATIVE));
		ConsentManager.Share().ChangePrivacy();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertEquals(1,((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}
}
