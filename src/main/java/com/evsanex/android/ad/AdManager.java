/*
 * Routes ad requests between two ad networks behind one facade and reports outcomes to the game
 * through the DeviceManager it was built with. Calls must come in order: the constructor stores
 * the instance for Share, InitParamater collects settings, InitialAdManager creates the random
 * source, and SetupAdNetwork later builds both adapters from those settings. Show and play calls
 * draw a fresh random number on each try to pick a network, and draw again when the chosen one has
 * nothing ready.
 */
package com.evsanex.android.ad;

import android.app.Activity;

import com.evsanex.android.device.DebugLog;
import com.evsanex.android.device.DeviceManager;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class AdManager{
	private AdmobAdapter admob;
	/**
	 * Availability checks test only this field because it is assigned after admob, so when it is
	 * non-null both adapters exist.
	 */
	private volatile IronSourceAdapter ironSource; // set after admob
	private DeviceManager callBackDevice;
	private Random randomNumber;
	private static AdManager _share;
	private boolean canShowFullscreenAd = false;
	/**
	 * Filled in call order by InitParamater. Slots 0 to 2 go to the AdMob adapter and slot 3 to
	 * the IronSource adapter, so four entries are needed before SetupAdNetwork, and at most ten
	 * fit.
	 */
	private String[] parameterData ;
	private int dataCount;
	public static boolean noCPIAd;
	public static boolean testAdEnable;
	
	public AdManager(DeviceManager cb){
		DebugLog.print("AdManager Created");
		callBackDevice = cb;
		parameterData = new String[10];
		dataCount = 0;
		_share = this;
	}

	public static AdManager Share(){
		return _share;
	}

	void CallBackFunction(String str,String value){
		callBackDevice.CallBackFunction(str,value);
	}

	public void ChangePrivacy(){
		ironSource.UpdatePrivacy();
	}
	public void InitParamater(String data){
		parameterData[dataCount] = data;
		dataCount++;
	}

	public void InitialAdManager(){
		DebugLog.print("AdManager initial");
		randomNumber = new Random();
		randomNumber.setSeed(System.currentTimeMillis());
	}

	public boolean IsFullScreenAdAvailable(int adIndex){
		return ironSource != null && (admob.isFullScreenAdAvailable() || ironSource.isFullScreenAdAvailable());
	}

	public boolean IsRewardAvailable(int rewardIndex){
		return ironSource != null && (admob.isRewardAdAvailable() || ironSource.isRewardAdAvailable());
	}

	public void LoadFullScreenAd(int adIndex){
		admob.loadFullScreenAd();
		ironSource.loadFullScreenAd();
	}
	public void LoadRewardAd(int adIndex){
		admob.loadRewardAd();
		ironSource.loadRewardAd();
	}

	public void PlayReward(int rewardIndex){

		int tryCount = 0;
		do{
			// Values 0 to 49 pick IronSource and 50 to 99 pick AdMob, an even split. A pick whose
			// network has no reward ad ready counts as one of the 30 tries.
			int setTry = randomNumber.nextInt(100);
			if(setTry < 50) {
				if ( ironSource.isRewardAdAvailable()) {
					ironSource.playRewardVideo();
					return;
				}
			}
			else{
				if( admob.isRewardAdAvailable()){
					admob.playRewardVideo();
					return;
				}
			}
			tryCount++;
		}while (tryCount < 30);
		// Reached only when all 30 draws found nothing ready, so the game is told that no reward
		// ad can play.
		noReward();
	}

	public void PrintLog(String str){
		callBackDevice.PrintLog(str);
	}
	public void RemoveBannerAd(int adIndex){
		admob.hiddenBanner();
	}

	public void SetupAdNetwork(){
		DebugLog.print("Setup Ad Network");
		admob = new AdmobAdapter(this,parameterData[0],parameterData[1],parameterData[2],testAdEnable);
		admob.configBannerOnBottom();
		ironSource = new IronSourceAdapter(this,parameterData[3], true,true);
	}
	public void ShowBannerAd(int adIndex){
		admob.showBanner();
	}

	public void ShowFullScreenAd(int adindex){
		int tryCount = 0;
		do{
			int setTry = randomNumber.nextInt(100);
			if(setTry < 50) {
				// If ironSource is Available then try to show it
				if (ironSource.isFullScreenAdAvailable()) {
					ironSource.showFullScreenAd();
					return;
				}
			}
			else{
				if (admob.isFullScreenAdAvailable()){
					admob.showFullScreenAd();
					return;
				}
			}
			// Unlike PlayReward, running out of the 30 tries here ends without any callback to the
			// game.
			tryCount++;
		}while (tryCount < 30);
	}

	Activity currentActivity(){
		return UnityPlayer.currentActivity;
	}

	/**
	 * Call back function
	 * */
	public void getReward() {CallBackFunction("CompletedViewAd","0");}
	public void incompleteReward() { CallBackFunction("FailToCompletedViewAd","0"); }
	public void noReward(){ CallBackFunction("NoRewardAdCanPlay","0"); }
	public void receiveOffer(int offer) { CallBackFunction("ReceiveOffer",Integer.toString(offer)); }
	public void receiveOfferError() { CallBackFunction("ReceiveOfferError", "0"); }
}
