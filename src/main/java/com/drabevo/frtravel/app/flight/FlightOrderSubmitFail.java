/*
 * Shows why a flight order submission failed, using the "message" extra of the launching intent as
 * the reason text. One button starts a phone call to the service number held in string resources,
 * and the other finishes this screen so the order can be changed.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;

/**
 * 
 * 飞机订单提交失败
 *
 */
public class FlightOrderSubmitFail extends TempusActivity implements View.OnClickListener{
	
	private Resources r;
	private String strMessage = "";
	
	private TextView tvReason;
	private Button btnDail;
	private Button btnModify;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pay_fail);
		
		r = getResources();
		
		// Must run before initialControls, which copies strMessage into the reason view.
		initialParams();
		
		initialControls();
		
	}
	
	private void initialParams(){
		strMessage = getIntent().getStringExtra("message");
	}
	
	private void initialControls(){
		tvReason = (TextView)findViewById(R.id.fopf_tv_reason);
		tvReason.setText(strMessage);
		btnDail = (Button)findViewById(R.id.fopf_btn_dail);
		btnDail.setOnClickListener(this);
		btnModify = (Button)findViewById(R.id.fopf_btn_back);
		btnModify.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()){
		case R.id.fopf_btn_dail:
			// The CALL action places the call directly instead of opening the dialer, and on
			// Android it requires the CALL_PHONE permission.
			Intent i = new Intent("android.intent.action.CALL", Uri.parse("tel:"+ r.getString(R.string.service_number)));  
			startActivity(i);  
			break;
		case R.id.fopf_btn_back:
			// 关闭当前activity，返回上一个界面，修改订单
			finish();
			break;
		}
	}
}
