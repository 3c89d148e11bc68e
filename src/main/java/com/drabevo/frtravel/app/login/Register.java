/*
 * Runs the registration screen: the button handler checks the mobile number and password on the
 * main thread, then a worker thread sends a RegisterRequest through LoginManager. After a
 * successful registration the worker asks TicketManage for the voucher gift and logs the new
 * member in with the mobile number as username, gathering any error text from both steps. Results
 * go to mHandler on the main thread, where message 2 is a failed registration and message 1 a
 * successful one that may still carry those errors.
 */
package com.drabevo.frtravel.app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.login.LoginRequest;
import com.drabevo.frtravel.model.login.LoginResponse;
import com.drabevo.frtravel.model.login.RegisterRequest;
import com.drabevo.frtravel.model.login.RegisterResponse;
import com.drabevo.frtravel.net.login.LoginManager;
import com.drabevo.frtravel.net.member.TicketManage;

/**
 * 注册
 */
public class Register extends Activity {
	private EditText etName;
	private EditText etUsername;
	private EditText etMobile;
	private EditText etPassword;
	private EditText etConfirmPassword;
	private Button btnRegister;
	private Handler mHandler;
	private Resources r;

	/** 注册提交中的进度条 */
	private ProgressDialog mProgressdDialog;

	/** 手机号，密码，确认密码 */
	private String strMobile, strPassword, strConfirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.register);

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: { // 注册成功
					mProgressdDialog.cancel();

					// msg.obj holds the joined voucher and login errors; the screen closes only
					// when there are none, while the success toast is shown in both branches.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(Register.this, msg.obj
								.toString(), true);
					} else {
						finish();
					}
					ToastMessage.showToast(Register.this, getResources().getString(R.string.register_success));
					break;
				}
				case 2: { // 注册失败
					mProgressdDialog.cancel();

					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(Register.this, msg.obj
								.toString(), true);
					break;
				}

				}
			}
		};

		r = getResources();
		initialControls();
	}

	/**
	 * 构造控件
	 */
	private void initialControls() {
		etName = (EditText) findViewById(R.id.r_et_name);
		etUsername = (EditText) findViewById(R.id.r_et_username);
		etPassword = (EditText) findViewById(R.id.r_et_password);
		etConfirmPassword = (EditText) findViewById(R.id.r_et_confirm_password);
		etMobile = (EditText) findViewById(R.id.r_et_mobile);

		btnRegister = (Button) findViewById(R.id.r_btn_register);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				strPassword = etPassword.getText().toString().trim();
				strConfirmPassword = etConfirmPassword.getText().toString()
						.trim();
				strMobile = etMobile.getText().toString().trim();
				
				// Checks run in order: mobile format, empty password, length 6 to 16 as measured
				// by CheckInput.getStrLength (5 fails, 6 and 16 pass), then a match with the
				// confirm field; the first failure shows a dialog and nothing is sent.
				if (!CheckInput.isMobileNumber(strMobile)){
					DialogHelper.showErrorDialog(Register.this, r.getString(R.string.mobile_check), true);
				}else if (CheckInput.isEmpty(strPassword))
					DialogHelper.showErrorDialog(Register.this,
							r.getString(R.string.password_c)
									+ r.getString(R.string.cannot_empty), true);
				else if (CheckInput.getStrLength(strPassword) > 16 ||
						CheckInput.getStrLength(strPassword) < 6){
					// 密码长度不符合规格
					DialogHelper.showErrorDialog(Register.this, r.getString(R.string.password_length_check), true);
				} else if (!strPassword.equals(strConfirmPassword)){
					// 两次密码不一致
					DialogHelper.showErrorDialog(Register.this, r.getString(R.string.password_check), true);
				}else {
					// 数据格式都正确后开始提交
					mProgressdDialog = ProgressDialog.show(Register.this,
							"", "请稍候....", true, false);

					// 创建子线程
					Thread newThread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Runs on the worker thread; strMobile and strPassword were set by the
							// click handler before this thread started.
							LoginManager login = new LoginManager(Register.this);

							RegisterRequest request = new RegisterRequest();
							request.setIPAddress(Common.getLocalIpAddress());
							request.setPID(Common.getChannelId(Register.this));
							request.setImei(Common.getIMEICode(Register.this));
							request.setNetType(Common.getConnectionType(Register.this));
							request.setBeizhu("");
							request.setClientVersion(r
									.getString(R.string.version));
							request.setComeFrom(Constant.COME_FROM);
							request.setCommendMobile("");
							request.setEmail("");
							request.setMobileCompany(Common.getManufacturer());
							request.setMobileMember(strMobile);
							request.setMobileVersion(Common.getModel());
							// The mobile number doubles as the nickname, and doLogin later sends
							// it as the username.
							request.setNickName(strMobile);
							request.setPassword(strPassword);
							request.setRegSource("");
							request.setSystemVersion(Common.getSystemVersion());
							request.setUserNames("");
							request.setWhichProduct("frlx");

							RegisterResponse response = login
									.doRegister(request);

							// As in Login, "" means success; any other text fails with what 2,
							// falling back to r_register_fail when ObjectIsNull.check flags the
							// message.
							if (!"".equals(response.getMessage())) {
								mHandler.obtainMessage(
										2,
										ObjectIsNull.check(response
												.getMessage()) ? r
												.getString(R.string.r_register_fail)
												: response.getMessage())
										.sendToTarget();
							} else {
								// 用户注册成功，赠送代金券，再开始进行会员登陆
								String errMsg = voucherPresent(response.getMemberId());

								// Login is attempted even when the voucher step returned an error.
								String ret = doLogin();
								// Errors are joined with a newline: voucher text "A" and login
								// text "B" give "A", a newline, then the login-error prefix and
								// "B"; both empty leave "", which lets the handler close the
								// screen.
								if (!"".equals(ret)) {
									if (!"".equals(errMsg))
										errMsg += "\n";

									errMsg += "登录错误：" + ret;
								}

								mHandler.obtainMessage(1, errMsg).sendToTarget();
							}
						}
					});
					// 启动子线程
					newThread.start();
				}
			}
		});
	}

	/**
	 * 赠送现金券
	 */
	private String voucherPresent(String memberId) {
		// Returns the text from TicketManage unchanged; the caller treats "" as no error.
		TicketManage manager = new TicketManage(Register.this);
		return manager.voucherPresent(memberId);
	}

	/**
	 * 会员登陆
	 * @return
	 */
	private String doLogin() {
		// 开始登陆
		LoginManager login = new LoginManager(Register.this);

		// Same request that Login builds, but the username is the just-registered mobile number
		// and the password the one just registered.
		LoginRequest request = new LoginRequest();
		request.setClientVersion(r.getString(R.string.version));
		request.setComeFrom(Constant.COME_FROM);
		request.setMobile(Common.getTelephoneNumber(Register.this));
		request.setMobileCompany(Common.getManufacturer());
		request.setMobileVersion(Common.getModel());
		request.setPassword(strPassword);
		request.setSystemVersion(Common.getSystemVersion());
		request.setUserId("");
		request.setUsernames(strMobile);
		request.setWhichProduct("frlx");

		LoginResponse response = login.doLogin(request);

		// Stays "" on success, after the member is stored through LoginData; otherwise holds the
		// server text or l_login_fail.
		String s = "";
		if (!"".equals(response.getMessage())) {
			s = ObjectIsNull.check(response.getMessage()) ? r
					.getString(R.string.l_login_fail) : response.getMessage();
		} else {
			// 保存登陆用户信息
			LoginData ld = new LoginData(Register.this, false);
			ld.loadMemberInfo(response.getMember(), strPassword);
		}

		return s;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		// Every key, back included, is reported as not handled by this method.
		return false;
	}
}
