/*
 * Collects a question type, description, name, mobile and email, and submits them as feedback. The
 * type spinner is filled from a string-array resource, and the mobile field starts out filled. On
 * submit the fields are checked in a fixed order; the first failure shows an error dialog and
 * stops. A valid form is sent through HelpCenterDAO.doAdd on a worker thread, and the result is
 * shown as a toast.
 */
package com.drabevo.frtravel.app.helpcenter;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.net.helpcenter.HelpCenterDAO;

public class QuestionFeedback extends TempusActivity {
	private Resources r;
	private Spinner spType;
	private EditText etContent;
	private EditText etMobile;
	private EditText etEmail;
	private EditText etName;
	private Button btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_feedback);
		r = this.getResources();
		initialControls();
	}
	
	private void initialControls(){
		this.spType = (Spinner) this.findViewById(R.id.qf_sp_question_type);
		SpinnerHelper sh = new SpinnerHelper(spType, 
				r.getStringArray(R.array.question_feedback_type),this);
		sh.bindSpinner();
		
		etContent = (EditText) this.findViewById(R.id.qf_et_content);
		
		etMobile = (EditText) this.findViewById(R.id.qf_et_mobile);
		// Prefilled with Constant.MOBILENO, converted through Common.ObjectToString.
		etMobile.setText(Common.ObjectToString(Constant.MOBILENO));
		
		etEmail = (EditText) this.findViewById(R.id.qf_et_email);
		
		etName = (EditText) this.findViewById(R.id.qf_et_name);
		
		btn = (Button) this.findViewById(R.id.qf_btn_submit);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Every field is trimmed, so whitespace-only input counts as empty. The values are
				// final so the worker thread can read them.
				final String content = etContent.getText().toString().trim();
				final String mobile = etMobile.getText().toString().trim();
				final String email = etEmail.getText().toString().trim();
				final String name = etName.getText().toString().trim();
				
				// Content, name, mobile and email are checked in that order, and only the first
				// failure is reported. For example, content that is too short is reported even
				// when the email is also malformed.
				if (!CheckInput.isMinLength(content, 10)){
					DialogHelper.showErrorDialog(QuestionFeedback.this, r.getString(R.string.qf_content_less_than_ten), true);
					return;
				}
				if(CheckInput.isEmpty(name)){
					DialogHelper.showErrorDialog(QuestionFeedback.this, 
							r.getString(R.string.ho_name_c)+r.getString(R.string.cannot_empty), true);
					return;
				}
				if(!CheckInput.isMobileNumber(mobile)){
					DialogHelper.showErrorDialog(QuestionFeedback.this, 
							r.getString(R.string.foc_mobile_no)+r.getString(R.string.format_error), true);
					return;
				}
				if(!CheckInput.isEmail(email)){
					DialogHelper.showErrorDialog(QuestionFeedback.this, 
							r.getString(R.string.email)+r.getString(R.string.format_error), true);
					return;
				}
				// A non-cancelable dialog blocks further taps, and so double submission, until the
				// request returns.
				final ProgressDialog pd = ProgressDialog.show(QuestionFeedback.this, "", "请稍候....", true, false);
				final HelpCenterDAO dao = new HelpCenterDAO(QuestionFeedback.this);
				// Read on the UI thread before the worker starts. The selected item's text is
				// sent, not its index.
				final String type = spType.getSelectedItem().toString();
				// The request runs on its own thread behind a progress dialog. Only a success clears
				// the content; name, mobile and email stay filled for another submission.
				new Thread(new Runnable() {
					public void run() {
						// doAdd runs off the main thread and reports the outcome only as a
						// boolean.
						final boolean added = dao.doAdd(content, name, mobile, email, type);
						// The dialog, the field and the toast are touched back on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.cancel();
								// Starts as the failure message and is replaced only when added is
								// true.
								String msg = r.getString(R.string.submit_fail);
								if(added){
									msg = r.getString(R.string.feedback_success);
									etContent.setText("");
								}
								ToastMessage.showToast(QuestionFeedback.this, msg);
							}
						});
					}
				}).start();
			}});
	}

}
