/*
 * Shows why an order submission failed, using the "message" intent extra, and offers two actions:
 * calling the service number, or closing this screen to return to the previous one.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;

public class HotelOrderSubmitFail extends TempusActivity implements View.OnClickListener{
	private Resources r;
	private TextView tvReason;
	private Button btnDail, btnModify;
	private String strMessage = "";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_submit_fail);
        r = getResources();
        initialParams();
        initialControls();
	}
	private void initialParams(){
		strMessage = getIntent().getStringExtra("message");
	}
	private void initialControls(){
		tvReason = (TextView) findViewById(R.id.hosf_tv_reason);
		tvReason.setText(strMessage);
		
		btnDail = (Button) findViewById(R.id.hosf_btn_dail);
		btnDail.setOnClickListener(this);
		
		btnModify = (Button) findViewById(R.id.hosf_btn_modify);
		btnModify.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hosf_btn_dail:
			// ACTION_CALL starts the call directly rather than opening the dialer, which Android
			// allows only when the app holds the CALL_PHONE permission.
			Intent i = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + r.getString(R.string.service_number)));   
			startActivity(i);					
			break;
		case R.id.hosf_btn_modify:
			// Finishing removes this screen so the previous activity in the task resumes.
			finish();
			break;
		}
	}

}
