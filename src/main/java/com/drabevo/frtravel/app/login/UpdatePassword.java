/*
 * Lets a logged-in member change their password. The update button reads the three trimmed fields,
 * and checkInput validates them against the password held in memory. Only after that does a
 * background thread send the new password through LoginManager, while a non-cancelable progress
 * dialog covers the screen. The reply is handled back on the UI thread, where an empty string
 * counts as success. On success, and also on a reply containing "成功", keepNewPassword syncs the
 * stored password so later checks and auto-login use the new one.
 */
package com.drabevo.frtravel.app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.net.login.LoginManager;

public class UpdatePassword extends Activity {

	private EditText etOldPassword;		//用户原密码
	private EditText etNewPassword;		//新密码
	private EditText etNewPasswordConfirm;		//请再次输入密码
	
	/**
	 * These are filled from the inputs on each click before validation. The worker thread later
	 * reads strNewPassword, so it must be set before the thread starts.
	 */
	private String strOldPassword;
	private String strNewPassword;
	private String strNewPasswordConfirm;
	
	private Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		resources = getResources();
		initialControls();
	}
	
	private void initialControls(){
		etOldPassword = (EditText) findViewById(R.id.up_et_oldpassword);
		etNewPassword = (EditText) findViewById(R.id.up_et_newpassword);
		etNewPasswordConfirm = (EditText) findViewById(R.id.up_et_password_confirm);
		
		Button btnUpdate = (Button) findViewById(R.id.up_btn_update);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strOldPassword = etOldPassword.getText().toString().trim();
				strNewPassword = etNewPassword.getText().toString().trim();
				strNewPasswordConfirm = etNewPasswordConfirm.getText().toString().trim();
				if(checkInput()){
					final ProgressDialog pd = ProgressDialog.show(UpdatePassword.this, "", "请稍候....", true, false);
					new Thread(new Runnable() {
						public void run() {
							// The worker runs off the UI thread, so every dialog, toast and finish
							// call is posted back with runOnUiThread.
							LoginManager lm = new LoginManager(UpdatePassword.this);
							//完成密码修改
							final String result = lm.updateMemberPassword(Constant.MEMBER_ID, strNewPassword);
							runOnUiThread(new Runnable() {
								public void run() {
									pd.cancel();
									// An empty reply is the success signal. Any other text is
									// treated as a message for the user.
									if("".equals(result)){
										//修改成功后，把最新的密码放到全局变量中
										keepNewPassword();
										ToastMessage.showToast(UpdatePassword.this, resources.getString(R.string.update_password_success));
										finish();//关闭密码修改页面
									}else{
										//如果有“成功”字样，则密码已经修改成功了
										//所以，需要把全局用户变量中的密码指向新密码
										if(result.indexOf("成功")!=-1){
											keepNewPassword();
										}
										// The reply text itself is shown as the error, including
										// partial-success replies that have already triggered
										// keepNewPassword.
										DialogHelper.showErrorDialog(UpdatePassword.this, result);
									}
								}
							});
						}
					}).start();
				}
			}
		});
	}
	
	/** 新密码放到全局变量中；记住了密码时也更新记住的密码，供下次启动自动登录 */
	private void keepNewPassword(){
		Constant.MEMBER_PASSWORD =  strNewPassword;
		PreferencesHelper mPreferences = new PreferencesHelper(this, "userData");
		// The saved password is overwritten only when one is already stored, so a member who did
		// not choose to remember it still has nothing stored afterwards.
		if(!CheckInput.isEmpty(mPreferences.getValue("password"))){
			mPreferences.setValue("password", strNewPassword);
		}
	}
	
	/**
	 * The checks run in a fixed order and only the first failure is shown. For example, an empty
	 * old password stops before the length check. Returns true only when all four pass.
	 */
	private boolean checkInput(){
		boolean passed = false;//输入校验是否通过
		// Example: with an old password equal to MEMBER_PASSWORD, a new "12345" has a length below
		// 6 as measured by CheckInput.getStrLength and shows the length error. New and confirm
		// must then match exactly after trimming.
		if(CheckInput.isEmpty(strOldPassword)){
			//原用户密码不能为空
			DialogHelper.showErrorDialog(UpdatePassword.this, resources.getString(R.string.old_password_c)+resources.getString(R.string.cannot_empty), true);
		}else if(!strOldPassword.equals(Constant.MEMBER_PASSWORD)){
			//原密码和用户的原密码不一致
			DialogHelper.showErrorDialog(UpdatePassword.this, resources.getString(R.string.old_password_wrong), true);
		}else if(CheckInput.getStrLength(strNewPassword)>16 || CheckInput.getStrLength(strNewPassword)<6){
			//新 密码长度必须为6至16位
			DialogHelper.showErrorDialog(UpdatePassword.this, resources.getString(R.string.new_password_length_check), true);
		}else if(!strNewPassword.equals(strNewPasswordConfirm)){
			//"两次密码输入不一致"
			DialogHelper.showErrorDialog(UpdatePassword.this, resources.getString(R.string.password_check), true);
		}else{
			passed = true;
		}
		return passed;
	}
	
}
