// Stand-in for the Google Mobile Ads SDK (an ad service).
package com.google.android.gms.ads.rewarded;

public interface RewardItem{
}
