/*
 * Runs the login screen: it fills the username and password fields from the "userData"
 * preferences, and a tap on the login button starts a worker thread. The worker checks the inputs,
 * sends a LoginRequest through LoginManager and posts the result to mHandler on the main thread.
 * Message 1 means success and closes the screen; message 2 carries error text for a dialog. On
 * success the worker first saves or blanks the name and password according to the two checkboxes
 * and hands the returned member to LoginData. The checkbox listener warns when the user ticks
 * save-password and keeps the two boxes in step.
 */
package com.drabevo.frtravel.app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.login.LoginRequest;
import com.drabevo.frtravel.model.login.LoginResponse;
import com.drabevo.frtravel.net.login.LoginManager;

/**
 * 登陆
 */
public class Login extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code 0, which onActivityResult checks before reading the returned username and
	 * password.
	 */
	private final int REGISTER = 0;
	private ProgressDialog mProgressdDialog;
	private EditText etUsername;
	private EditText etPassword;
	private String source = ""; // classLogin的Source
	private CheckBox cbSaveLoginname;
	private CheckBox cbSavePassword;
	private Resources r;
	private Handler mHandler;
	private Button btnLogin;

	/** 眼前用户名 */
	private String strUsername = "";

	/** 眼前密码 */
	private String strPassword = "";

	/** 保存用户名 */
	private String strSavedUsername = "";

	/** 保存密码 */
	private String strSavedPassword = "";

	/** 自己主动登陆 */
	private boolean blnAutoLogin = false;

	/** 自己主动保存密码 */
	private boolean blnAutoSavePassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.login);

		r = getResources();

		// Built on the main thread so the worker in doLogin can post to it; what 1 is success, and
		// what 2 is failure with the error text in obj.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {// 登陆成功
					// The progress dialog was opened by doLogin before the worker started, so it
					// exists by the time any message arrives.
					mProgressdDialog.cancel();

					ToastMessage.showToast(Login.this, getResources().getString(R.string.login_success));

					// 登陆成功，关闭当前画面
					finish();
					break;
				}

				case 2: {// 登陆失败
					mProgressdDialog.cancel();

					// Nothing is shown when ObjectIsNull.check flags the text, so that failure
					// only closes the progress dialog.
					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(Login.this, msg.obj.toString(), true);
					break;
				}
				}
			}
		};

		// Params come first because initialControls needs the saved name and password that
		// initialParams loads.
		initialParams();
		initialControls();
	}

	/**
	 * 得到被传递来的参数
	 */
	private void initialParams() {
		// 接收参数
		source = Common.ObjectToString(this.getIntent().getStringExtra("source"));

		// 得到记录的用户名、密码信息
		PreferencesHelper mPreferences = new PreferencesHelper(this, "userData");
		// A missing preference becomes "", which initialControls treats as nothing saved.
		this.strSavedUsername = (mPreferences.getValue("loginName") == null ? ""
				: mPreferences.getValue("loginName"));
		this.strSavedPassword = (mPreferences.getValue("password") == null ? ""
				: mPreferences.getValue("password"));
	}

	/**
	 * 构造画面控件
	 */
	private void initialControls() {
		btnLogin = (Button) findViewById(R.id.l_btn_login);
		btnLogin.setOnClickListener(this);

		etUsername = (EditText) findViewById(R.id.l_et_username);
		etPassword = (EditText) findViewById(R.id.l_et_password);

		cbSaveLoginname = (CheckBox) findViewById(R.id.l_cb_save_username);
		if (!"".equals(strSavedUsername)) {
			etUsername.setText(strSavedUsername);

			cbSaveLoginname.setChecked(true);
		}
		// The listener is attached only after the saved state is restored, so ticking the box here
		// raises no warning dialog.
		cbSaveLoginname.setOnCheckedChangeListener(this);

		cbSavePassword = (CheckBox) findViewById(R.id.l_cb_save_password);
		if (!"".equals(strSavedPassword)) {
			etPassword.setText(strSavedPassword);

			cbSavePassword.setChecked(true);
		}
		// Same order as above: the restored tick on save-password must not trigger the confirm
		// dialog.
		cbSavePassword.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l_btn_login: { // 登陆按钮
			doLogin();
			break;
		}
		}
	}

	/**
	 * 登陆处理
	 */
	private void doLogin() {
		// Not cancelable, so it stays up until the handler cancels it on message 1 or 2.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,
				false);

		// 创建子线程
		Thread newThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread; the fields are read afresh on each tap.
				strUsername = etUsername.getText().toString().trim();
				strPassword = etPassword.getText().toString().trim();

				// An empty name is checked before an empty password, so only the first missing
				// field is reported.
				if (CheckInput.isEmpty(strUsername))
					mHandler.obtainMessage(2, getResources().getString(R.string.account_c) + 
							getResources().getString(R.string.cannot_empty))
							.sendToTarget();
				else if (CheckInput.isEmpty(strPassword))
					mHandler.obtainMessage(2, getResources().getString(R.string.password_c) +
							getResources().getString(R.string.cannot_empty))
							.sendToTarget();
				else {
					// 开始登陆
					LoginManager login = new LoginManager(Login.this);

					LoginRequest request = new LoginRequest();
					request.setClientVersion(r.getString(R.string.version));
					request.setComeFrom(Constant.COME_FROM);
					request.setMobile(Common.getTelephoneNumber(Login.this));
					request.setMobileCompany(Common.getManufacturer());
					request.setMobileVersion(Common.getModel());
					request.setPassword(strPassword);
					request.setSystemVersion(Common.getSystemVersion());
					request.setUserId("");
					request.setUsernames(strUsername);
					request.setWhichProduct("frlx");

					Log.d("before login", Common.getTodayWithTime());

					LoginResponse response = login.doLogin(request);

					Log.d("after login", Common.getTodayWithTime());
					// Any message other than "" counts as failure; when ObjectIsNull.check flags
					// it, the generic l_login_fail text is sent instead.
					if (!"".equals(response.getMessage())) {
						mHandler.obtainMessage(2,ObjectIsNull.check(response
								.getMessage()) ? r
								.getString(R.string.l_login_fail) : response
								.getMessage()).sendToTarget();
					} else {
						// 操作用户名密码是否保存
						PreferencesHelper mPreferences = new PreferencesHelper(
								Login.this, "userData");
						// 保存用户名
						if (cbSaveLoginname.isChecked()) {
							mPreferences.setValue("loginName", strUsername);
						} else {
							// Writing "" instead of removing the key makes initialParams read it
							// back as nothing saved.
							mPreferences.setValue("loginName", "");
						}

						// 保存密码
						if (cbSavePassword.isChecked()) {
							mPreferences.setValue("password", strPassword);
						} else {
							mPreferences.setValue("password", "");
						}

						// 保存登陆用户信息
						LoginData ld = new LoginData(Login.this, false);
						// The entered password is passed along with the member object returned by
						// the server.
						ld.loadMemberInfo(response.getMember(), strPassword);

						// Sent only after the preferences and LoginData are written, so the screen
						// closes with the session already stored.
						mHandler.obtainMessage(1, "").sendToTarget();
					}
				}
			}
		});
		// 启动子线程
		newThread.start();
	}

	/**
	 * 接收其它activity返回的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For REGISTER with RESULT_OK the returned username and password fill the form, but both
		// save boxes are cleared, so nothing is remembered unless the user ticks them again.
		switch (requestCode) {
		case REGISTER: {// 注册
			if (resultCode == RESULT_OK) {
				// 画面设值
				etUsername.setText(data.getStringExtra("username"));
				etPassword.setText(data.getStringExtra("password"));

				cbSaveLoginname.setChecked(false);
				cbSavePassword.setChecked(false);
			}
			break;
		}
		}
	}

	@Override
	public void onCheckedChanged(final CompoundButton v, boolean blnChecked) {
		// Ticking save-password by hand raises a confirm dialog; OK also ticks save-username, and
		// Cancel unticks the box again. While blnAutoSavePassword is set, one change passes
		// without the dialog and the flag is reset. Unticking save-username also unticks
		// save-password.
		switch (v.getId()) {
		case R.id.l_cb_save_username:
		case R.id.l_cb_save_password: {
			// 自动记住密码的监听主要用来提示注意安全
			if ((blnAutoSavePassword == false) && blnChecked
					&& v.getId() == R.id.l_cb_save_password) {// 人为操作记住密码时
				String hint = "";
				if (v.getId() == R.id.l_cb_save_password) {
					hint = r.getString(R.string.l_savepwd_hint);
				} else {
					hint = r.getString(R.string.l_autologin_hint);
				}

				AlertDialog.Builder ab = new AlertDialog.Builder(Login.this);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(hint);
				ab.setPositiveButton(r.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Ticking save-username calls back into this method with the
								// username box, which raises no dialog.
								if (v.getId() == R.id.l_cb_save_password) {
									cbSaveLoginname.setChecked(true);
								}
							}
						});
				ab.setNegativeButton(r.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((CheckBox) v).setChecked(false);
							}
						});
				ab.create().show();
			} else if (blnAutoSavePassword) {
				blnAutoSavePassword = false;
			} else if (blnChecked == false) {
			}

			// 去掉保存用户名--同时去掉保存密码
			if (blnChecked == false && v.getId() == R.id.l_cb_save_username) {
				blnAutoSavePassword = false;
				// This fires the listener again for the password box with blnChecked false, which
				// shows no dialog.
				cbSavePassword.setChecked(false);
			}
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		// Every key, back included, is reported as not handled by this method.
		return false;
	}
}
