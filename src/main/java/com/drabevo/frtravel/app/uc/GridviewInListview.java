package com.drabevo.frtravel.app.uc;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView that reports the full height of all its rows, for use inside a list row.
 */
public class GridviewInListview extends GridView {

	public GridviewInListview(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
