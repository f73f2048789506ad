// Stand-in for the ad-consent SDK.
package com.google.android.ump;

public class ConsentRequestParameters{
	ConsentDebugSettings debugSettings;

	public static class Builder{
		private final ConsentRequestParameters params = new ConsentRequestParameters();

		public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings){ params.debugSettings = debugSettings; return this; }
		public ConsentRequestParameters build(){ return params; }
	}
}
