// Stand-in for the Google Mobile Ads SDK (an ad service).
package com.google.ads.mediation.admob;

public class AdMobAdapter{
}
