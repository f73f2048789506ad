// Stand-in for the ironSource mediation SDK.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/**
 * The SDK's listener has more callbacks, such as ready and clicked.
 */
public interface RewardedVideoManualListener{
	void onRewardedVideoAdLoadFailed(IronSourceError error);
	void onRewardedVideoAdRewarded(Placement placement);
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdShowFailed(IronSourceError error);
}
