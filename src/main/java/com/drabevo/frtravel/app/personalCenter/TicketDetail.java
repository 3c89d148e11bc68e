/*
 * Shows one ticket's details taken from intent extras, and closes when the close icon or the OK
 * button is tapped. onCreate sets the layout, then initialParams copies the extras into string
 * fields, and initialControls writes those fields into the views. Activation and consume dates are
 * blanked when they hold the "anyType{}" marker and trimmed when longer than ten characters. Their
 * whole rows are hidden when the result is empty.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;

public class TicketDetail extends Activity implements View.OnClickListener {
	/**
	 * All seven fields are set by initialParams before initialControls reads them.
	 */
	private String strName = "";
	private String strCode = "";
	private String strMoney = "";
	private String strStatus = "";
	private String strActivateTime = "";
	private String strConsumeTime = "";
	private String strVadility = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_ticket_detail);
		// This must come before initialControls, which reads the fields it fills.
		initialParams();
		initialControls();
	}

	private void initialParams() {
		Intent i = getIntent();
		// Name, status and validity arrive as already formatted row text from TicketList; code,
		// money and the two times arrive raw from the bean.
		strName = Common.ObjectToString(i.getStringExtra("name"));
		strCode = Common.ObjectToString(i.getStringExtra("code"));
		strMoney = getMoney(i);
		strStatus = Common.ObjectToString(i.getStringExtra("status"));
		strActivateTime = getActivateDate(i);
		strConsumeTime = getConsumeDate(i);
		strVadility = Common.ObjectToString(i.getStringExtra("vadility"));
	}

	/**
	 * A non-empty amount goes through getIntStrFromDoubleStr and gets a yen sign prefix. An empty
	 * amount stays empty, so the amount view shows nothing.
	 */
	private String getMoney(Intent i) {
		String money = Common.ObjectToString(i.getStringExtra("money"));
		if ("".equals(money) == false) {
			money = "￥" + Common.getIntStrFromDoubleStr(money);
		}
		return money;
	}

	/**
	 * The "anyType{}" marker counts as no date. Strings longer than ten characters go through
	 * Common.getDatePart(d, 0, 10), and shorter ones pass unchanged.
	 */
	private String getActivateDate(Intent i) {
		String d = Common.ObjectToString(i.getStringExtra("activateTime"));
		if ("anyType{}".equals(d)) {
			d = "";
		}
		return d.length() > 10 ? Common.getDatePart(d, 0, 10) : d;
	}

	/**
	 * Uses the same marker and length rule as getActivateDate, applied to the consume time.
	 */
	private String getConsumeDate(Intent i) {
		String d = Common.ObjectToString(i.getStringExtra("consumeTime"));
		if ("anyType{}".equals(d)) {
			d = "";
		}
		return d.length() > 10 ? Common.getDatePart(d, 0, 10) : d;
	}

	private void initialControls() {
		TextView tvName = (TextView) findViewById(R.id.pptd_tv_name);
		TextView tvCode = (TextView) findViewById(R.id.pptd_tv_code);
		TextView tvAmount = (TextView) findViewById(R.id.pptd_tv_amount);
		TextView tvStatus = (TextView) findViewById(R.id.pptd_tv_status);
		TextView tvActivateDate = (TextView) findViewById(R.id.pptd_tv_activate_date);
		LinearLayout llActivateDate = (LinearLayout) findViewById(R.id.pptd_ll_activatetime);
		TextView tvUseDate = (TextView) findViewById(R.id.pptd_tv_use_date);
		LinearLayout llUseDate = (LinearLayout) findViewById(R.id.pptd_ll_consumetime);
		TextView tvVadility = (TextView) findViewById(R.id.pptd_tv_validity);
		ImageView ivClose = (ImageView) findViewById(R.id.pptd_iv_close);
		Button btnOk = (Button) findViewById(R.id.pptd_btn_ok);

		tvName.setText(strName);
		tvCode.setText(strCode);
		tvAmount.setText(strMoney);
		tvStatus.setText(strStatus);
		// An empty date hides its whole row, label and value together, instead of showing a blank
		// value.
		if ("".equals(strActivateTime)) {
			llActivateDate.setVisibility(View.GONE);
		} else {
			tvActivateDate.setText(strActivateTime);
		}

		if ("".equals(strConsumeTime)) {
			llUseDate.setVisibility(View.GONE);
		} else {
			tvUseDate.setText(strConsumeTime);
		}

		tvVadility.setText(strVadility);
		ivClose.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pptd_iv_close:
			finish();
			break;
		case R.id.pptd_btn_ok:
			finish();
			break;
		default:
			break;
		}
	}
}
