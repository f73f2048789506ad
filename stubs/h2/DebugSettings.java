// Stand-in for the ad-consent SDK.
package h2;

import android.content.Context;

public class DebugSettings{
	int geography;

	public static class Builder{
		private final DebugSettings settings = new DebugSettings();

		public Builder(Context context){}
		/** Debug geography: 1 inside the EEA, 2 outside. */
		public Builder c(int geography){ settings.geography = geography; return this; }
		/** Every device is a test device here. */
		public Builder a(String testDeviceId){ return this; }
		public DebugSettings b(){ return settings; }
	}
}
