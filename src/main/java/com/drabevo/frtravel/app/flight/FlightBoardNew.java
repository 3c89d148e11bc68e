/*
 * Form screen for adding or editing one passenger. It reads initial values from the launching
 * intent and validates the entries when the button is pressed. It then returns the name, card
 * number, telephone and selected insurance as a RESULT_OK intent and finishes. In edit mode the
 * fields are pre-filled and the certificate number cannot be changed. The "exists" extra carries
 * card numbers already in use, so a duplicate can be refused.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Intent;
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
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.SpinnerHelper;

public class FlightBoardNew extends TempusActivity {
	private Resources r;
	private EditText etCertificateNo;
	private Spinner spCertificateType;
	private Spinner spInsurance;
	private EditText etName;
	private EditText etTel;
	private Button btnNew;
	/**
	 * Text of the existing card numbers, searched by substring in checkInput.
	 */
	private String strExist = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_board_new);
		this.r = getResources();
		
		initialControls();
	}
	
	private void initialControls() {
		// Only the value "edit" pre-fills the fields; any other or missing type leaves them empty
		// for a new entry.
		String strType = getIntent().getStringExtra("type");
		strExist = Common.ObjectToString(getIntent().getStringExtra("exists"));
		String strName = "";
		String strCardno = "";
		String strTel = "";
		String strInsurance = "";
		etCertificateNo = (EditText) findViewById(R.id.fbn_et_certificate_no);
		if ("edit".equals(strType)) {
			strName = getIntent().getStringExtra("name");
			strCardno = getIntent().getStringExtra("cardno");
			strTel = getIntent().getStringExtra("tel");
			strInsurance = getIntent().getStringExtra("insurance");
			// Editing keeps the certificate number fixed. It is still filled in below and returned
			// unchanged with the result.
			etCertificateNo.setEnabled(false);
		}
		
		spCertificateType = (Spinner) findViewById(R.id.fbn_sp_certificate);
		new SpinnerHelper(spCertificateType, r.getStringArray(R.array.certificate_type), this).bindSpinner().setSelectedItem(strInsurance);
		spInsurance = (Spinner) findViewById(R.id.fbn_sp_insurance);
		new SpinnerHelper(spInsurance, r.getStringArray(R.array.insurance), this).bindSpinner().setSelectedItem(strInsurance);
		etName = (EditText) findViewById(R.id.fbn_et_name);
		etName.setText(strName);
		etCertificateNo.setText(strCardno);
		etTel = (EditText) findViewById(R.id.fbn_et_tel);
		etTel.setText(strTel);
		
		btnNew = (Button) findViewById(R.id.fbn_btn_new);
		btnNew.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (checkInput()) {
					Intent i = new Intent();
					i.putExtra("name", etName.getText().toString().trim());
					i.putExtra("cardno", etCertificateNo.getText().toString().trim());
					i.putExtra("tel", etTel.getText().toString().trim());
					// The insurance value returned is the spinner's selected text, not its index.
					i.putExtra("insurance", spInsurance.getSelectedItem().toString());
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, showing a single error dialog.
	 * The order is: name not blank, certificate number in ID card format, telephone as a mobile
	 * number, then not already present.
	 */
	private boolean checkInput() {
		if (CheckInput.isEmpty(etName.getText().toString().trim())) {
			DialogHelper.showErrorDialog(FlightBoardNew.this, r.getString(R.string.ho_name_c) + r.getString(R.string.cannot_empty), true);
			return false;
		} else if (!CheckInput.isIdCardNo(etCertificateNo.getText().toString().trim())) {
			DialogHelper.showErrorDialog(FlightBoardNew.this, r.getString(R.string.fop_idcard_c) + r.getString(R.string.format_error), true);
			return false;
		} else if (!CheckInput.isMobileNumber(etTel.getText().toString().trim())) {
			DialogHelper.showErrorDialog(FlightBoardNew.this, r.getString(R.string.foc_mobile_no) + r.getString(R.string.format_error), true);
			return false;
		} else if (strExist.indexOf(etCertificateNo.getText().toString().trim()) != -1) {
			DialogHelper.showErrorDialog(FlightBoardNew.this, r.getString(R.string.fbn_board_exist), true);
			return false;
		} else {
			return true;
		}
	}
}
