// Stand-in for the ironSource mediation SDK (an ad service).
package com.ironsource.mediationsdk.model;

public class Placement{
}
