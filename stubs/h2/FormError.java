// Stand-in for the ad-consent SDK (an ad service).
package h2;

public class FormError{
}
