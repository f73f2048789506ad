// Stand-in for the ad-consent SDK.
package h2;

public class ConsentRequestParameters{
	DebugSettings debugSettings;

	public static class Builder{
		private final ConsentRequestParameters params = new ConsentRequestParameters();

		public Builder b(DebugSettings debugSettings){ params.debugSettings = debugSettings; return this; }
		public ConsentRequestParameters a(){ return params; }
	}
}
