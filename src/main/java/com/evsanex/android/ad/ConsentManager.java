/*
 * Decides whether ads may be personalized by asking the User Messaging Platform for the user's
 * consent status and, when needed, showing its consent form. RequestAdPrivacy starts the flow. A
 * successful update leads to LoadForm or NotRequiredToGetConsent, and either failure leads to
 * NetworkError, which falls back to the last saved values. Each outcome sets isUserEU and
 * isPersonalizedAd, then either sets up the ad network or asks AdManager to update privacy.
 */
package com.evsanex.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evsanex.android.device.DebugLog;
import com.unity3d.player.UnityPlayer;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the consent flow. The first outcome ends by setting up the ad network and marking
 * isInitialized, either with fresh values or with values saved in "AdConsentState".
 */
public class ConsentManager {

    private static ConsentManager _share;
    public static String testDeviceID = "F0167016E0DFA2E086C647A956B979F1";

    public static ConsentManager Share(){
        // Created lazily on the first call, and later calls return that same object.
        if(_share == null){ _share = new ConsentManager(); }
        return _share;
    }

    private Activity currentActivity(){ return UnityPlayer.currentActivity; }


    private ConsentForm form;
    private ConsentRequestParameters params;
    //Cache value and debug value
    private boolean isPersonalizedAd;
    private boolean isUserEU;
    private boolean debugEnable;
    private boolean debugAsEU;

    private ConsentInformation consentInformation;
    /**
     * False until the first outcome of a consent request finishes. After that, outcomes refresh
     * privacy on the existing ad network instead of building it again.
     */
    private boolean isInitialized;

    /***************************************************************************
     *       Consent Function Zone
     **************************************************************************/

    public void ChangePrivacy(){
        // Clears stored consent and reruns the request. Because isInitialized is already true, the
        // outcome then goes to AdManager.ChangePrivacy instead of setting up again.
        DebugLog.print("Reset Privacy");
        // consentInformation is assigned only in RequestAdPrivacy, so this must be called after
        // that request has run at least once.
        consentInformation.reset();
        RequestAdPrivacy();
    }


    public void ConsentDebugIsEU(boolean isEU){
        // Takes effect on the next RequestAdPrivacy call, where it adds debug geography settings.
        // Once set, debugEnable stays true for every later request.
        this.debugEnable = true;
        this.debugAsEU = isEU;
    }



    ConsentDebugSettings DebugGeographyIsEU(boolean isEU){
        ConsentDebugSettings.Builder debugSet;
        if(isEU){
            DebugLog.print("Debug as EU Location");
            // debug geography 1: inside the EEA
            debugSet = new ConsentDebugSettings.Builder(currentActivity())
                    .setDebugGeography(1);
        }
        else{
            DebugLog.print("Debug as NOT EU Location");
            // debug geography 2: outside the EEA
            debugSet = new ConsentDebugSettings.Builder(currentActivity())
                    .setDebugGeography(2);
        }
        // Debug geography applies only on devices registered as test devices, so the hashed id is
        // added to the settings.
        return debugSet
                .addTestDeviceHashedId(testDeviceID)
                .build();
    }


    void FailToReceiveConsentInformation(){
        DebugLog.print("Fail to receive consent information");
        NetworkError();
    }

    void FinishedSetup(){
        /** Keep AdState for future use when open app without internet connection */
        SaveCurrentVaule();
        // isInitialized is read before it is set true, so the first outcome builds the ad network
        // and later ones only refresh privacy.
        if(isInitialized){ AdManager.Share().ChangePrivacy(); } else{ AdManager.Share().SetupAdNetwork(); }
        isInitialized = true;
    }


    public boolean IsInitialized(){ return isInitialized; }

    public boolean IsPersonalizedAd() {

        return isPersonalizedAd;
    }

    public boolean IsUserEU(){ return isUserEU; }


    // Load the consent form and act on the current consent status
    void LoadForm(){
        UserMessagingPlatform.loadConsentForm(currentActivity(), new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        form = consentForm;
                        // consent status: 0 unknown, 1 not required, 2 required, 3 obtained
                        switch(consentInformation.getConsentStatus()){
                            case 2:
                                DebugLog.print("Open Consent From");
                                // Showing the form touches the activity's views, so it is posted
                                // to the UI thread. The dismissal callback reads the status again
                                // because the user's choice can change it.
                                runSafelyOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        form.show(currentActivity(), new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(FormError formError) {
                                                if (consentInformation.getConsentStatus() == 3) {
                                                    // App can start requesting ads.
                                                    ObtainedConsentState();
                                                }
                                                else{
                                                    // Consent not obtained: treat as EU user and use non-personalized ads.
                                                    isUserEU = true;
                                                    isPersonalizedAd = false;
                                                    DebugLog.print("Use NonPersonal Ad");
                                                    FinishedSetup();
                                                }
                                            }
                                        });
                                    }
                                });
                                break;
                            case 3:
                                ObtainedConsentState();
                                break;
                            case 1:
                                NotRequiredToGetConsent();
                                break;
                            case 0:
                                DebugLog.print("UnkownConsentStatus");
                                // An unknown status is handled like refused consent: EU rules
                                // apply and ads are non-personalized.
                                isUserEU = true;
                                DebugLog.print("Use NonPersonal Ad");
                                isPersonalizedAd =false;
                                FinishedSetup();
                                break;
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A failed form load takes the same saved-value path as a failed status
                        // request.
                        NetworkError();
                    }
                }
        );
    }

    // when don't have connection to the internet then use saved state (default: not EU, personalized ad)
    void LoadSavedValue(){
        SharedPreferences saveData = currentActivity().getSharedPreferences("AdConsentState",Context.MODE_PRIVATE);
        isUserEU = saveData.getBoolean("isUserEU",false);
        isPersonalizedAd = saveData.getBoolean("isPersonalizedAd",true);
    }


    void NetworkError(){
        LoadSavedValue();
        DebugLog.print("Use saved constent value");
        // For example, saved values true and false log "isEU,non-Personal Ad".
        DebugLog.print(String.format("%s,%s",(isUserEU)?"isEU":"NotEU",(isPersonalizedAd)?"Personal Ad":"non-Personal Ad"));
        // Unlike FinishedSetup, this path does not save again, because the values just came from
        // storage.
        if(isInitialized){ AdManager.Share().ChangePrivacy(); } else{ AdManager.Share().SetupAdNetwork(); }
        isInitialized = true;

    }

    void NotRequiredToGetConsent(){
        DebugLog.print("Not EU user NotRequireConsent");
        isUserEU = false;
        isPersonalizedAd = true;
        FinishedSetup();
    }


    void ObtainedConsentState(){
        // Consent is obtained only where the form applied, so the user is treated as being in the
        // EU.
        isUserEU = true;

        // Read consent state
        String prefName = currentActivity().getPackageName() + "_preferences";
        SharedPreferences sharedPref = currentActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A missing key reads as "0". A value without a "1", such as "0000", gives non-personalized
        // ads; one with a "1", such as "0101", gives personalized ads.
        String vendorConsent = sharedPref.getString("IABTCF_VendorConsents", "0");
        isPersonalizedAd = vendorConsent.contains("1");

        if(isPersonalizedAd) {
            DebugLog.print("EA user ObtainedConsentState : Use Personal Ad");
        } else{
            DebugLog.print("EA user ObtainedConsentState : Use NonPersonal Ad");
        }

        // On later passes this branch skips FinishedSetup, so the new values are not written to
        // "AdConsentState". Only the first pass saves them.
        if(isInitialized){
            AdManager.Share().ChangePrivacy();
        } else{
            FinishedSetup();
        }
    }

    /**
     * Start User Messaging Platform to request consent information
     * */
    public void RequestAdPrivacy(){

        // Debug settings are attached only after ConsentDebugIsEU has been called.
        ConsentRequestParameters.Builder paraSet = (debugEnable)?
                new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(DebugGeographyIsEU(debugAsEU)) :
                new ConsentRequestParameters.Builder();
        params = paraSet.build();

        // Fetched on every request. ChangePrivacy and LoadForm read this instance afterwards.
        consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity());

        consentInformation.requestConsentInfoUpdate(
                currentActivity(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Success getting response from server.
                        if (consentInformation.isConsentFormAvailable()) {
                            // Load and show Consent Form
                            DebugLog.print("Load Consent From");
                            LoadForm();
                        } else {
                            // User don't required to give ad consent
                            NotRequiredToGetConsent();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Fail to receive consent status from server
                        FailToReceiveConsentInformation();
                    }
                }

        );
    }

    void SaveCurrentVaule(){
        SharedPreferences.Editor saveData = currentActivity().getSharedPreferences("AdConsentState",Context.MODE_PRIVATE).edit();
        saveData.putBoolean("isUserEU",isUserEU);
        saveData.putBoolean("isPersonalizedAd",isPersonalizedAd);
        // apply writes in the background, so this returns before the values reach disk.
        saveData.apply();
    }


    /***************************************************************************
     *    Other Function Zone
     **************************************************************************/
    protected void runSafelyOnUiThread(final Runnable runnerFunc) {
        currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only Exception subclasses are caught and printed, and the posted task never
                // rethrows them into the UI thread's loop.
                try {
                    runnerFunc.run();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

}
