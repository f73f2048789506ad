// Stand-in for the ironSource mediation SDK.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * The SDK's listener also has opened and closed callbacks.
 */
public interface OfferwallListener{
	boolean onOfferwallAdCredited(int credits,int totalCredits,boolean totalCreditsFlag);
	void onGetOfferwallCreditsFailed(IronSourceError error);
}
