// Small stand-in replacing the com.mapabc.mapapi map library: draws no map, only places its child
// views at their GeoPoints (Web Mercator, 256-pixel tiles) relative to the centre.
package com.mapabc.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	private MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The on argument is ignored in this stub, so no zoom buttons appear; the map library shows
	 * its built-in zoom controls when on is true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double worldSize = 256.0 * Math.pow(2, controller.zoom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			int alignment = Gravity.TOP | Gravity.LEFT;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				x = (r - l) / 2 + (int) Math.round((pixelX(lp.point) - pixelX(controller.center)) * worldSize) + lp.x;
				y = (b - t) / 2 + (int) Math.round((pixelY(lp.point) - pixelY(controller.center)) * worldSize) + lp.y;
				alignment = lp.alignment;
			}
			int horizontal = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.RIGHT)
				x -= w;
			else if (horizontal == Gravity.CENTER_HORIZONTAL)
				x -= w / 2;
			if (vertical == Gravity.BOTTOM)
				y -= h;
			else if (vertical == Gravity.CENTER_VERTICAL)
				y -= h / 2;
			child.layout(x, y, x + w, y + h);
		}
	}

	private static double pixelX(GeoPoint p) {
		return p.lonE6 / 1E6 / 360 + 0.5;
	}

	private static double pixelY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.latE6 / 1E6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		GeoPoint point;
		int x;
		int y;
		int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
