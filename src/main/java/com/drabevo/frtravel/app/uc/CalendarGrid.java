/*
 * GridView that passes only touch-down and touch-up events to GridView's own handling; every other
 * action, such as a move, returns false without reaching it.
 */
package com.drabevo.frtravel.app.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 日历类
 */

public class CalendarGrid extends GridView {
	public CalendarGrid(Context ctx){
		super(ctx);
	}
	
	public CalendarGrid(Context ctx,AttributeSet attrs){
		super(ctx,attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		boolean re = false;
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			re = super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
			re = super.onTouchEvent(ev);
			break;
		}
		return re;
	}
}
