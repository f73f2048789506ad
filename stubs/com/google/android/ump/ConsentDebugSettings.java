// Stand-in for the ad-consent SDK.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings{
	int geography;

	public static class Builder{
		private final ConsentDebugSettings settings = new ConsentDebugSettings();

		public Builder(Context context){}
		/** Debug geography: 1 inside the EEA, 2 outside. */
		public Builder setDebugGeography(int geography){ settings.geography = geography; return this; }
		/** Every device is a test device here. */
		public Builder addTestDeviceHashedId(String testDeviceId){ return this; }
		public ConsentDebugSettings build(){ return settings; }
	}
}
