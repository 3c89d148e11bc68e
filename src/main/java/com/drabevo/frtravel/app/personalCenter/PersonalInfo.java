/*
 * Shows the signed-in member's profile, lets the user edit it and saves it through MemberManage.
 * Values are read from the static Constant fields when the screen is built. They are written back
 * to Constant only after a successful update, so the next time this screen opens it shows the
 * saved data. The three tab buttons close the screen with RESULT_OK and a "pageIndex" extra. The
 * launching list reads that extra to decide whether to switch pages.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.Member;
import com.drabevo.frtravel.net.member.MemberManage;

public class PersonalInfo extends TempusActivity implements View.OnClickListener{
	private Resources resources;
	private LinearLayout llTab;
	/**
	 * Copied from Constant.MEMBER_ID when this activity instance is constructed, so a later change
	 * to Constant.MEMBER_ID is not seen by this instance.
	 */
	private final String MEMBER_ID=Constant.MEMBER_ID;
	private TextView tvLoginname;
	/**
	 * Each str field defaults to "" so that a null Constant value shows as empty text instead of
	 * being passed to setText as null.
	 */
	private String strLoginname="";
	private TextView tvMobile;
	private String strMobile="";
	private EditText etIdcard;
	private String strIdcard="";
	private EditText etName;
	private String strName="";
	private EditText etAddress;
	private String strAddress="";
	private EditText etPostcode;
	private String strPostCode="";
	private EditText etEmail;
	private String strEmail="";
	private Button btnSave;
	private Button btnPersonal;
	private Button btnInfoManagement;
	private Button btnFavManagement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_personal_info);
		resources=getResources();
		// initialParams must run before initiali, because initiali pushes the str fields into the
		// views. In the reverse order every field would show "".
		initialParams();
		initiali();
	}
	/**
	 * Copies only the non-null Constant values. A null one leaves its field at "".
	 */
	private void initialParams(){
		if(Constant.LOGINNAME!=null){
			strLoginname = Constant.LOGINNAME;
		}
		
		if(Constant.MOBILENO!=null){
			strMobile = Constant.MOBILENO;
		}
		if(Constant.IDCARDNO!=null){
			strIdcard = Constant.IDCARDNO;
		}
		if(Constant.CONTACTADDRESS!=null){
			strAddress = Constant.CONTACTADDRESS;
		}
		if(Constant.POSTCODE!=null){
			strPostCode = Constant.POSTCODE;
		}
		if(Constant.NAME!=null){
			strName = Constant.NAME;
		}
		if(Constant.MEMBER_EMAIL!=null){
			strEmail = Constant.MEMBER_EMAIL;
		}
		
	}
	/**
	 * The login name and mobile number are plain TextViews, so the user cannot edit them. The
	 * other five values are EditTexts.
	 */
	private void initiali(){
		
		tvLoginname = (TextView)findViewById(R.id.pi_tv_loginname);
		tvLoginname.setText(strLoginname);
		etName = (EditText)findViewById(R.id.pi_et_name);
		etName.setText(strName);
		tvMobile = (TextView)findViewById(R.id.pi_tv_mobile_no);
		tvMobile.setText(strMobile);
		etIdcard = (EditText)findViewById(R.id.pi_et_idcard_no);
		etIdcard.setText(strIdcard);
		etEmail = (EditText)findViewById(R.id.pi_et_email);
		etEmail.setText(strEmail);
		etAddress = (EditText)findViewById(R.id.pi_et_address);
		etAddress.setText(strAddress);
		etPostcode = (EditText)findViewById(R.id.pi_et_postcode);
		etPostcode.setText(strPostCode);
		btnSave = (Button)findViewById(R.id.pi_btn_save);
		btnSave.setOnClickListener(this);
		btnPersonal = (Button)findViewById(R.id.ppi_btn_personalinfo);
		btnPersonal.setOnClickListener(this);
		btnInfoManagement = (Button)findViewById(R.id.ppi_btn_info_management);
		btnInfoManagement.setOnClickListener(this);
		btnFavManagement = (Button)findViewById(R.id.ppi_btn_fav_management);
		btnFavManagement.setOnClickListener(this);
	}
	
	/**
	 * Checks run in this order and stop at the first failure, so at most one error dialog appears
	 * per save. Postcode is the only optional field: an empty postcode skips isPostcode, and a
	 * non-empty one must pass it. Example: an empty postcode with a valid name, ID card and email
	 * returns true.
	 */
	private boolean checkInput(){
		if(CheckInput.isEmpty(etName.getText().toString().trim())){
			// The message is a field label followed by a shared suffix string, both taken from
			// resources.
			DialogHelper.showErrorDialog(this, resources.getString(R.string.ho_actual_name_c)+resources.getString(R.string.cannot_empty),true);
			return false;
		}
		else if(!CheckInput.isIdCardNo(etIdcard.getText().toString().trim())){
			DialogHelper.showErrorDialog(this, resources.getString(R.string.fop_idcard_c)+resources.getString(R.string.format_error),true);
			return false;
		}
		else if(!CheckInput.isEmail(etEmail.getText().toString().trim())){
			
			DialogHelper.showErrorDialog(this, resources.getString(R.string.pi_email_c)+resources.getString(R.string.format_error),true);
			return false;
		}
		else if(!CheckInput.isEmpty(etPostcode.getText().toString().trim())&&!CheckInput.isPostcode(etPostcode.getText().toString().trim())){
			DialogHelper.showErrorDialog(this, resources.getString(R.string.pi_postcode_c)+resources.getString(R.string.format_error),true);
			return false;
		}
		
		return true;
	}
	@Override
	public void onClick(View v) {
		// One Intent variable serves every case below, because a switch body is a single scope.
		Intent intent;
		switch(v.getId()){
		// The tab buttons differ only in the pageIndex value. "" means stay on the current page,
		// and "1" or "2" ask the list screen to broadcast a page change.
		case R.id.ppi_btn_personalinfo:
			intent = new Intent();
			intent.putExtra("pageIndex", "");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppi_btn_info_management:
			intent = new Intent();
			intent.putExtra("pageIndex", "1");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppi_btn_fav_management:
			intent = new Intent();
			intent.putExtra("pageIndex", "2");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		// Nothing is sent unless checkInput passes. Trimmed text is used throughout, so
		// surrounding spaces are never saved.
		case R.id.pi_btn_save:
			if(checkInput()){
				MemberManage mm = new MemberManage(this);
				Member m = new Member();
				m.setHyid(MEMBER_ID);
				m.setLxdz(etAddress.getText().toString().trim());
				// The mobile value comes from the read-only TextView, so it resends the number
				// loaded from Constant.
				m.setSj(tvMobile.getText().toString().trim());
				// These four Member fields are always sent as "".
				m.setSzdq("");
				m.setSzsf("");
				m.setXb("");
				m.setXm(etName.getText().toString().trim());
				m.setYzbm(etPostcode.getText().toString().trim());
				m.setZjhm(etIdcard.getText().toString().trim());
				m.setZjlx("");
				m.setEmail(etEmail.getText().toString().trim());
				// updateMember is called directly in the click handler, so the handler waits for
				// its returned string.
				String result = mm.updateMember(m);
				// An empty result means success. Any other string is shown as the error text, and
				// Constant is left unchanged.
				if(!"".equals(result)){
					DialogHelper.showErrorDialog(this, result,true);
				}
				else{
					// Constant is updated only after a successful save, so initialParams picks up
					// the new values on the next visit. The login name is not written because it
					// cannot be edited.
					Constant.MOBILENO = tvMobile.getText().toString().trim();
					Constant.IDCARDNO = etIdcard.getText().toString().trim();
					Constant.CONTACTADDRESS = etAddress.getText().toString().trim();
					Constant.POSTCODE = etPostcode.getText().toString().trim();
					Constant.NAME = etName.getText().toString().trim();
					Constant.MEMBER_EMAIL = etEmail.getText().toString().trim();
					ToastMessage.showToast(this, resources.getString(R.string.save_success));
					
				}
			}
			break;
		}
		
	}
}
