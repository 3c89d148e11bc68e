// Small stand-in replacing the com.ant.liao GIF view library: shows the first frame only.
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

	private Bitmap frame;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Decodes the resource with BitmapFactory as one still bitmap, so unlike the library's GifView
	 * no animation ever plays.
	 */
	public void setGifImage(int resId) {
		frame = BitmapFactory.decodeResource(getResources(), resId);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (frame == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(
				resolveSize(frame.getWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(frame.getHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame != null)
			canvas.drawBitmap(frame, getPaddingLeft(), getPaddingTop(), null);
	}
}
