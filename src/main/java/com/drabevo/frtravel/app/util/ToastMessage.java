/*
 * Shows Android toasts: a long one at the default position, or a centred one shifted 20 pixels
 * left whose Toast is returned so the caller can later pass it to cancelToast.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastMessage {


	   public static void showToast(Context context, String desc) {
	    Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
	    
	   }

	   public static Toast showCenterToast(Context context, String desc, int len) {
	    Toast toast = Toast
	      .makeText(context, desc, len);
	    //设置toast提示在屏幕中央
	    toast.setGravity(Gravity.CENTER, -20, 0);
	    toast.show();
	    
	    return toast;
	   }
	   
	   public static void cancelToast(Toast toast){
		   toast.cancel();
	   }
	   
}
