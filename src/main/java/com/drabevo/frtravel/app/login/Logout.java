/*
 * Shows the name held in Constant.LOGINNAME and offers two actions. Logging out clears the stored
 * session through LoginData, shows a toast and closes the screen. Changing the password opens
 * UpdatePassword and leaves this screen open.
 */
package com.drabevo.frtravel.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ToastMessage;

public class Logout extends TempusActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.logout);
		
		// 显示当前用户名
		TextView tv = (TextView) findViewById(R.id.lo_tv_loginname);
		tv.setText("当前登录用户名：" + Constant.LOGINNAME);
		
		// 退出按钮
		Button btn = (Button) findViewById(R.id.lo_btn_logout);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginData ld = new LoginData(Logout.this, false);
				// clearLoginData runs before finish, so its work is done before the screen
				// underneath resumes.
				ld.clearLoginData();
				
				ToastMessage.showToast(Logout.this, Logout.this.getResources().getString(R.string.logout_success));
				
				finish();
			}
		});
		
		// 修改密码按钮
		Button btnUpdatePwd = (Button) findViewById(R.id.lo_btn_update_password);
		btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Logout.this, UpdatePassword.class));
			}
		});
	}

}
