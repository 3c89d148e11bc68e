/*
 * Hides the soft keyboard for the focused view of the given activity, but only when isShow is true
 * and some view has focus; otherwise it does nothing.
 */
package com.drabevo.frtravel.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputFromWindowHelper {

	/**
	 * 隐藏当前焦点控件的软键盘
	 * @param act 当前Activity
	 * @param isShow 为true时才隐藏
	 */
	public static void getInputFromWindowIsShow(Activity act,boolean isShow){
		InputMethodManager imm = (InputMethodManager)act
	  			.getSystemService(Context.INPUT_METHOD_SERVICE);
	  	View clickView=act.getCurrentFocus();  	
	  	if(clickView!=null && isShow)
	  		imm.hideSoftInputFromWindow(clickView.getWindowToken(), 0);
	
	}
}
