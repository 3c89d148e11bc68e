/*
 * A ListView that always measures itself with a very large AT_MOST height, so it grows tall enough
 * to show every row instead of scrolling.
 */
package com.drabevo.frtravel.app.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewWithoutVScroll extends ListView{

	public ListViewWithoutVScroll(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public ListViewWithoutVScroll(Context context) {
		super(context);		
	}

	public ListViewWithoutVScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}

	//以最大高度测量，使列表完整展开而不出现纵向滚动
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The value is shifted right by two so it fits in the size bits of a MeasureSpec, whose
		// top two bits hold the mode.
		int expandSpecHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpecHeight);		
	}
}
