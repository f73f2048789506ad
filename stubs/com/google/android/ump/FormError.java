// Stand-in for the ad-consent SDK.
package com.google.android.ump;

public class FormError{
}
