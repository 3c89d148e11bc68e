// Small stand-in replacing the com.mapabc.mapapi map library: a position in microdegrees.
package com.mapabc.mapapi;

public class GeoPoint {

	final int latE6;
	final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}
}
