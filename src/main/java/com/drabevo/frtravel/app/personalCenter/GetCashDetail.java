/*
 * Shows one withdrawal record in a resized window, filled from Intent extras. onCreate sizes the
 * window, reads and formats the extras into string fields, then binds those fields to the views.
 * initialParams must therefore run before initialControls. The service charge, tax and actual
 * amount get a yuan-sign prefix, and the card number is masked. The close icon and the OK button
 * both just finish.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;

public class GetCashDetail extends Activity implements View.OnClickListener{
	private String strBankName = "";
	private String strCardNo = "";
	private String strApplyDate = "";
	private String strApplyAmount = "";
	private String strServiceCharge = "";
	private String strTax = "";
	private String strActualAmount = "";
	private String strStatus = "";
	private String strComment = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_get_cash_detail);
		
		setWindowHeight();
		initialParams();
		initialControls();
	}
	
	private void setWindowHeight(){
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.ppgd_rl_top);
		// measure(0, 0) passes an unspecified spec, so the top bar reports its natural height.
		// That height goes to Common.setWindowHeight together with the 0.8 factor.
		rl.measure(0, 0);
		int measuredHeight = rl.getMeasuredHeight();
		Common.setWindowHeight(this, 0.8, measuredHeight);
	}
	
	private void initialParams(){
		Intent i = getIntent();
		// Every extra passes through Common.ObjectToString. The apply date, apply amount, status
		// and remark are shown without further formatting.
		strBankName = Common.ObjectToString(i.getStringExtra("bankName"));
		strCardNo = getCardNo(Common.ObjectToString(i.getStringExtra("cardNo")));
		strApplyDate = Common.ObjectToString(i.getStringExtra("applyDate"));
		strApplyAmount = Common.ObjectToString(i.getStringExtra("applyAmount"));
		strServiceCharge = getCash(Common.ObjectToString(i.getStringExtra("charger")));
		strTax = getCash(Common.ObjectToString(i.getStringExtra("rate")));
		strActualAmount = getCash(Common.ObjectToString(i.getStringExtra("moneySJ")));
		strStatus = Common.ObjectToString(i.getStringExtra("status"));
		strComment = Common.ObjectToString(i.getStringExtra("remark"));
	}
	
	private String getCash(String cash){
		// An empty amount stays blank. Otherwise the value goes through
		// Common.getIntStrFromDoubleStr and is prefixed with the yuan sign.
		return ("".equals(cash)) ? "" : "￥" + Common.getIntStrFromDoubleStr(cash);
	}
	
	private String getCardNo(String cardno){
		// Same rule as the list row but with nine stars, so "1234567890123456" becomes
		// "1234*********3456". Numbers under eight characters are shown whole.
		return (cardno.length() >= 8) ? cardno.substring(0,4) + "*********" + cardno.substring(cardno.length() - 4, cardno.length()) : cardno;
	}
	
	private void initialControls(){
		TextView tvBankName = (TextView) findViewById(R.id.ppgd_tv_bank_name);
		TextView tvCardNo = (TextView) findViewById(R.id.ppgd_tv_card_no);
		TextView tvApplyDate = (TextView) findViewById(R.id.ppgd_tv_date);
		TextView tvApplyAmount = (TextView) findViewById(R.id.ppgd_tv_amount);
		TextView tvServiceCharge = (TextView) findViewById(R.id.ppgd_tv_service_charge);
		TextView tvTax = (TextView) findViewById(R.id.ppgd_tv_tax);
		TextView tvActualAmount = (TextView) findViewById(R.id.ppgd_tv_actual_amount);
		TextView tvStatus = (TextView) findViewById(R.id.ppgd_tv_status);
		TextView tvComment = (TextView) findViewById(R.id.ppgd_tv_comment);
		ImageView ivClose = (ImageView) findViewById(R.id.ppgd_iv_close);
		Button btnOk = (Button) findViewById(R.id.ppgd_btn_ok);
		
		tvBankName.setText(strBankName);
		tvCardNo.setText(strCardNo);
		tvApplyDate.setText(strApplyDate);
		tvApplyAmount.setText(strApplyAmount);
		tvServiceCharge.setText(strServiceCharge);
		tvTax.setText(strTax);
		tvActualAmount.setText(strActualAmount);
		tvStatus.setText(strStatus);
		tvComment.setText(strComment);
		
		ivClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The close icon falls through to the OK case, so both finish the screen.
		case R.id.ppgd_iv_close:
		case R.id.ppgd_btn_ok:
			finish();
			break;
		}
	}

}
