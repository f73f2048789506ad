// Stand-in for the ironSource mediation SDK.
package com.ironsource.mediationsdk.model;

/**
 * Empty here; the SDK's Placement carries reward name and amount.
 */
public class Placement{
}
