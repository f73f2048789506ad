// Stand-in for the ad-consent SDK.
package h2;

public class FormError{
}
