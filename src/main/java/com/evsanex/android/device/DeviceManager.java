/*
 * Bridges calls from the Unity game to the ad layer and sends results back to a named Unity
 * GameObject. Parameters gathered by InitParamater are handed to a new AdManager inside InitSetup,
 * which runs on the UI thread. The load, show, play and remove calls are posted to that thread
 * too, while the availability checks run on the caller's thread. Static helpers set flags on
 * AdManager.
 */
package com.evsanex.android.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evsanex.android.ad.AdManager;
import com.unity3d.player.UnityPlayer;

public class DeviceManager{

    boolean isInitial;
    public static DeviceManager sharedDeviceManager;
    String nameOfUnityGameObject; //Name of the Unity GameObject that receives callback functions
    /**
     * Written on the UI thread in InitSetup but read by the availability checks on the calling
     * thread, so volatile makes the new instance visible there.
     */
    volatile AdManager adManager;
    String[] parameterData;
    int dataCount;
    public DeviceManager(){
        isInitial = false;
        adManager = null;
        DebugLog.print("----------------------");
        DebugLog.print("Android Device Manager");
        dataCount = 0;
        parameterData = new String[10];
        sharedDeviceManager = this;
    }

    public static void DebugEnable(boolean enable){ DebugLog.isDebugEnable = enable; }
    /**
     * Read in AdManager.SetupAdNetwork, so it must be set before consent setup finishes to take
     * effect.
     */
    public static void EnableTestAd(){ AdManager.testAdEnable = true; }

    public static void NoCPIAd(){ AdManager.noCPIAd = true; }

    private Activity currentActivity(){
        return UnityPlayer.currentActivity;
    }

    public void CallBackFunction(String method,String value){
        // Every callback goes to the name stored by SendGameObjectName, so that call must come
        // first.
        UnityPlayer.UnitySendMessage(nameOfUnityGameObject, method, value);
    }

    public String GetPackageName(){
        return currentActivity().getPackageName();
    }

    public void InitParamater(String data){
        // Values are buffered here because AdManager does not exist until InitSetup's runnable
        // runs. The array holds at most ten entries.
        parameterData[dataCount] = data;
        dataCount++;
    }

    /**
     * adManager stays null until this runnable runs, so every load, show or remove call must come after.
     * Only parameters added before the runnable runs are forwarded.
     */
    public void InitSetup(){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager = new AdManager(sharedDeviceManager);
                for(int i = 0;i < dataCount;i++){
                    adManager.InitParamater(parameterData[i]);
                }
                adManager.InitialAdManager();
            }
        });
    }

    /**
     * Synchronous and not moved to the UI thread, unlike the load and show calls. False before setup.
     */
    public boolean IsFullScreenAdAvailable(int adIndex){
        return adManager != null && adManager.IsFullScreenAdAvailable(adIndex);
    }
    public boolean IsRewardAdAvailable(int rewardIndex){ return adManager != null && adManager.IsRewardAvailable(rewardIndex); }

    public void LoadFullScreenAd(int adIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.LoadFullScreenAd(adIndex);
            }
        });
    }

    public void LoadRewardAd(int adIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
               adManager.LoadRewardAd(adIndex);
            }
        });
    }


    public void OpenFacebookLink(){
        try
        {
            // If no app handles this custom-scheme link, startActivity throws, and the catch opens
            // the web address instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
            currentActivity().startActivity(intent);
        }
        catch(Exception e)
        {
            currentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage/?ref=bookmarks")));
        }
    }




    public void PlayRewardAd(int rewardIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.PlayReward(rewardIndex);
            }
        });
    }

    public void PrintLog(String log){ DebugLog.print(log); }
    public void QuitGame(){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the task to the background instead of finishing the activity, so the game
                // process keeps running.
                currentActivity().moveTaskToBack(true);
            }
        });

    }

    public void RemoveBannerAd(int adIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.RemoveBannerAd(adIndex);
            }
        });
    }

    public void SendGameObjectName(String gameObjectName){
        nameOfUnityGameObject = gameObjectName;
    }
    public void ShowBannerAd(int adIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.ShowBannerAd(adIndex);
            }
        });
    }

    public void ShowFullScreenAd(int adIndex){
        runSafelyOnUiThread(new Runnable() {
            @Override
            public void run() {
                adManager.ShowFullScreenAd(adIndex);
            }
        });
    }

    protected void runSafelyOnUiThread(final Runnable runnerFunc) {
        currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any Exception from the posted call is caught and printed, so a failing call ends
                // quietly on the UI thread instead of crashing it.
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
