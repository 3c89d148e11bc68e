/*
 * Lets the member edit their actual name and email, pre-filled from the Constant globals, and
 * saves them through MemberManage. OK runs checkInput and, if it passes, updateMemberInfo sends
 * the update on a worker thread that reports back to mHandler. Message 1 means success: it shows a
 * toast, returns RESULT_OK and finishes. Message 2 carries an error text: it shows a dialog and
 * keeps the screen open. Either close view finishes with RESULT_CANCELED.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.Member;
import com.drabevo.frtravel.net.member.MemberManage;

/**
 * 完善我的钱包个人信息—— 姓名、邮箱
 * 
 */
public class MyCashImprovePersonalInfo extends Activity implements
		View.OnClickListener {
	private Activity activity;
	private Resources r;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;

	private EditText etName, etEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_pi_mc_personalinfo);

		activity = this;
		r = getResources();

		// The handler is built before the controls, so it exists before any click can start a
		// save.
		initialHandler();
		initialControls();
	}

	private void initialControls() {
		Button btnOk = (Button) findViewById(R.id.ppmp_btn_ok);
		ImageView ivClose = (ImageView) findViewById(R.id.ppmp_iv_close);
		LinearLayout llClose = (LinearLayout) findViewById(R.id.ppmp_ll_close);
		etName = (EditText) findViewById(R.id.ppmp_et_actual_name);
		etEmail = (EditText) findViewById(R.id.ppmp_et_email);

		etName.setText(Constant.NAME);
		etEmail.setText(Constant.MEMBER_EMAIL);

		btnOk.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		llClose.setOnClickListener(this);
	}

	private void initialHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The dialog being cancelled was opened by updateMemberInfo, the only sender
					// of these messages.
					mProgressdDialog.cancel();
					ToastMessage.showToast(activity,
							r.getString(R.string.save_success));
					activity.setResult(RESULT_OK);
					activity.finish();
					break;
				case 2:
					mProgressdDialog.cancel();
					// The error text is shown only when ObjectIsNull.check does not flag it; the
					// progress dialog is cancelled either way.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(activity, msg.obj.toString(), true);
					}
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ppmp_btn_ok:
			if (checkInput()) {
				updateMemberInfo();
			}
			break;
		case R.id.ppmp_iv_close:
		case R.id.ppmp_ll_close:
			activity.setResult(RESULT_CANCELED);
			activity.finish();
			break;
		}
	}

	private boolean checkInput() {
		boolean flag = true;
		// Only the first failing check shows a dialog; the email is validated only once the
		// trimmed name is non-empty.
		if (CheckInput.isEmpty(etName.getText().toString().trim())) {
			flag = false;
			DialogHelper.showErrorDialog(activity, r
					.getString(R.string.ho_actual_name_c)
					+ r.getString(R.string.cannot_empty),true);
		} else if (!CheckInput.isEmail(etEmail.getText().toString().trim())) {
			flag = false;
			DialogHelper.showErrorDialog(activity, r
					.getString(R.string.pi_email_c)
					+ r.getString(R.string.format_error),true);
		}

		return flag;
	}

	/**
	 * 更新个人信息
	 */
	private void updateMemberInfo() {
		// The dialog is indeterminate and not cancelable, so it stays up until the handler cancels
		// it.
		mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....", true,
				false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				MemberManage mm = new MemberManage(activity);
				Member m = new Member();
				// The update sends a full member record. Unchanged fields are copied from the
				// Constant globals, several others are sent as empty strings, and only the name
				// and email come from the form.
				m.setHyid(Constant.MEMBER_ID);
				m.setLxdz(Constant.CONTACTADDRESS);
				m.setSj(Constant.MOBILENO);
				m.setSzdq("");
				m.setSzsf("");
				m.setXb("");
				m.setXm(etName.getText().toString().trim());
				m.setYzbm(Constant.POSTCODE);

				m.setZjhm(Constant.IDCARDNO);
				m.setZjlx("");
				m.setEmail(etEmail.getText().toString().trim());
				String result = mm.updateMember(m);
				// An empty result string means success; any other text is the error message passed
				// on as msg.obj.
				if (!"".equals(result)) {
					mHandler.obtainMessage(2, result).sendToTarget();
				} else {
					// The globals are updated only after the server accepts, so the next visit
					// pre-fills the saved values.
					Constant.NAME = etName.getText().toString().trim();
					Constant.MEMBER_EMAIL = etEmail.getText().toString().trim();
					mHandler.obtainMessage(1).sendToTarget();// 修改成功
				}
			}
		}).start();
	}
}
