/*
 * Treats Constant.MEMBER_ID equal to "0" as not logged in, starting MemberManager with the given
 * source as the "source" extra and returning false; otherwise returns true.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.content.Intent;

import com.drabevo.frtravel.app.login.MemberManager;

public class UserIsLogin {

    public static boolean checkIsLogin(Context context,String source) {
    	boolean isLogin = true;
    	if ("0".equals(Constant.MEMBER_ID)) {
    		Intent i = new Intent(context,MemberManager.class);
    		i.putExtra("source", source);
    		context.startActivity(i);
    		isLogin = false;
		}
    	return isLogin;
    }
    
}
