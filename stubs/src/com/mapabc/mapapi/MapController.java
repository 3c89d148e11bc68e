// Small stand-in replacing the com.mapabc.mapapi map library: remembers the map's centre and zoom.
package com.mapabc.mapapi;

public class MapController {

	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.requestLayout();
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.requestLayout();
	}
}
