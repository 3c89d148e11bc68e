/*
 * Displays one score record whose values arrive as intent extras from ScoreList. initialParams
 * reads the extras and turns the numeric order-type code into a display label. initialControls
 * then writes the values into the layout. Both the close icon and the OK button simply finish the
 * activity.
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

public class ScoreDetail extends Activity implements View.OnClickListener {
	private String strDate = "";
	private String strOrderType = "";
	private String strOrderNo = "";
	private String strScore = "";
	private String strAvailScore = "";
	private String strValidity = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_score_detail);
		initialParams();
		initialControls();
	}

	/**
	 * The extra keys must match those put by ScoreList. Each value goes through
	 * Common.ObjectToString, so a missing extra is handled by that helper instead of being used
	 * raw.
	 */
	private void initialParams(){
		Intent i = getIntent();
		strDate = Common.ObjectToString(i.getStringExtra("scoreDate"));
		strOrderType = Common.ObjectToString(i.getStringExtra("orderType"));
		strOrderNo = Common.ObjectToString(i.getStringExtra("orderNo"));
		strScore = Common.ObjectToString(i.getStringExtra("score"));
		strAvailScore = Common.ObjectToString(i.getStringExtra("availScore"));
		strValidity = Common.ObjectToString(i.getStringExtra("validity"));
		// Code "1" and code "2" each get a fixed label. Every other value, including "", gets the
		// fallback label. Example: "3" is shown as the fallback.
		if("1".equals(strOrderType)){
			strOrderType = "机票";
		}
		else if("2".equals(strOrderType)){
			strOrderType = "酒店";
		}
		else{
			strOrderType = "其他";
		}
	}

	private void initialControls(){
		TextView tvDate = (TextView) findViewById(R.id.ppsd_tv_date);
		TextView tvOrderType = (TextView) findViewById(R.id.ppsd_tv_order_type);
		TextView tvOrderNo = (TextView) findViewById(R.id.ppsd_tv_order_no);
		TextView tvScore = (TextView) findViewById(R.id.ppsd_tv_score);
		TextView tvAvailScore = (TextView) findViewById(R.id.ppsd_tv_avail_score);
		TextView tvValidity = (TextView) findViewById(R.id.ppsd_tv_validity);
		ImageView ivClose = (ImageView) findViewById(R.id.ppsd_iv_close);
		Button btnOk = (Button) findViewById(R.id.ppsd_btn_ok);

		tvDate.setText(strDate);
		tvOrderType.setText(strOrderType);
		tvOrderNo.setText(strOrderNo);
		tvScore.setText(strScore);
		tvAvailScore.setText(strAvailScore);
		tvValidity.setText(strValidity);

		ivClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Both controls fall through to the same finish call.
		case R.id.ppsd_iv_close:
		case R.id.ppsd_btn_ok:
			finish();
			break;
		}
	}

}
