/*
 * Shows one cashback record that BackCashList passes in as string intent extras, and closes when
 * the close icon or the OK button is tapped. onCreate must call initialParams before
 * initialControls, because the views are filled from the fields it sets. Most extras arrive
 * already formatted from the list row (date, mapped business type, amounts with the currency sign)
 * and are shown as they are. Only the consume type arrives as a raw code and is mapped here.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;

public class BackCashDetail extends Activity implements View.OnClickListener{

	/**
	 * Each field defaults to an empty string, and initialParams overwrites it with
	 * Common.ObjectToString of the matching extra.
	 */
	private String strDate="";
	private String strBusinessType="";
	private String strConsumeType="";
	private String strOrderId="";
	private String strIncome="";
	private String strBalance="";
	private String strRemark="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_backcash_detail);
		initialParams();
		initialControls();
	}

	private void initialParams(){
		Intent i=getIntent();
		strDate = Common.ObjectToString(i.getStringExtra("exchargeDate"));
		strBusinessType = Common.ObjectToString(i.getStringExtra("businessType"));
		strConsumeType = getConsumeType(i);
		strOrderId = Common.ObjectToString(i.getStringExtra("orderId"));
		strIncome = Common.ObjectToString(i.getStringExtra("income"));
		strBalance = Common.ObjectToString(i.getStringExtra("balance"));
		strRemark = Common.ObjectToString(i.getStringExtra("remark"));
	}
	/**
	 * Follows the same lookup rule as the list's business type. A numeric code indexes
	 * BACKCASH_CONSUME_TYPE, so "0" gives element 0. A non-numeric or out-of-range value is kept
	 * as it arrived.
	 */
	private String getConsumeType(Intent i){
		String consumeType = Common.ObjectToString(i.getStringExtra("consumeType"));
		try{
			consumeType = Constant.BACKCASH_CONSUME_TYPE[Integer.parseInt(consumeType)];
		}catch(Exception e){}
		return consumeType;
	}
	
	private void initialControls(){
        TextView tvDate = (TextView) findViewById(R.id.ppbd_tv_date);
        TextView tvBusinessType = (TextView) findViewById(R.id.ppbd_tv_business_type);
        TextView tvConsumeType = (TextView) findViewById(R.id.ppbd_tv_consume_type);
        TextView tvOrderId = (TextView) findViewById(R.id.ppbd_tv_order_id);
		TextView tvIncome = (TextView) findViewById(R.id.ppbd_tv_income);
		TextView tvBalance = (TextView) findViewById(R.id.ppbd_tv_balance);
		TextView tvComment = (TextView) findViewById(R.id.ppbd_tv_comment);
		
		ImageView ivClose = (ImageView) findViewById(R.id.ppbd_iv_close);
		Button btnOk = (Button) findViewById(R.id.ppbd_btn_ok);
		
		tvDate.setText(strDate);
		tvBusinessType.setText(strBusinessType);
		tvConsumeType.setText(strConsumeType);
		tvOrderId.setText(strOrderId);
		tvIncome.setText(strIncome);
		tvBalance.setText(strBalance);
		tvComment.setText(strRemark);
		
		ivClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Both controls finish the screen; clicks with any other id do nothing.
		switch(v.getId()){
		case R.id.ppbd_iv_close:
		case R.id.ppbd_btn_ok:
			finish();
			break;
		}
	}

}
