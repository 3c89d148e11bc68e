/*
 * Filter screen for a flight list that lets the user pick one departure time slot and one airline.
 * The current choices and the airline list arrive as intent extras, and each choice is bound into
 * a radio group. Checking a button copies its label into a summary text. Tapping a section header
 * folds its radio panel open or shut, and OK returns the two summary texts as the result.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.RadioGroupHelper;

public class FlightFilter extends TempusActivity implements View.OnClickListener {
	private String strSelectedTimeslot = "";
	private String strSelectedCompany = "";
	/**
	 * Starting id passed to RadioGroupHelper. After the time slot group is bound, it holds the
	 * value the helper returned, and that value seeds the airline group.
	 */
	private int intStartId = 0;

	private Button btnOK;
	private TextView tvTSValue;
	private TextView tvACValue;
	private LinearLayout llTimeslot;
	private LinearLayout llAirlineCompany;
	private LinearLayout lltsRadio;
	private LinearLayout llacRadio;
	private ImageView ivTimeslot;
	private ImageView ivAirlineCompany;
	private RadioGroup rgTimeslot;
	private RadioGroup rgAirlineCompany;
	
	private Resources r;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.flight_filter);
		r = this.getResources();
		
		initialParams();
		initialControls();
		
	}
	
	private void initialParams() {
		// Either extra may be absent. In that case the field is null and is passed on as the
		// preselected value and the summary text.
		this.strSelectedTimeslot = getIntent().getStringExtra("timeslot");
		this.strSelectedCompany = getIntent().getStringExtra("airlineCompany");
	}
	
	private void initialControls() {
		btnOK = (Button) findViewById(R.id.ff_btn_ok);
		btnOK.setOnClickListener(this);
		
		tvTSValue = (TextView) findViewById(R.id.ff_tv_ts);
		tvTSValue.setText(strSelectedTimeslot);
		tvACValue = (TextView) findViewById(R.id.ff_tv_ac);
		tvACValue.setText(strSelectedCompany);
		
		llTimeslot = (LinearLayout) findViewById(R.id.ff_ll_timeslot);
		llAirlineCompany = (LinearLayout) findViewById(R.id.ff_ll_airline_company);
		llTimeslot.setOnClickListener(this);
		llAirlineCompany.setOnClickListener(this);
		lltsRadio = (LinearLayout) findViewById(R.id.ff_ll_ts_radio);
		llacRadio = (LinearLayout) findViewById(R.id.ff_ll_ac_radio);
		ivTimeslot = (ImageView) findViewById(R.id.ff_iv_timeslot);
		ivAirlineCompany = (ImageView) findViewById(R.id.ff_iv_airline_company);
		rgTimeslot = (RadioGroup) findViewById(R.id.ff_rg_timeslot);
		rgAirlineCompany = (RadioGroup) findViewById(R.id.ff_rg_airline_company);
		
		RadioGroupHelper rgHelper = new RadioGroupHelper();
		// The time slot choices come from a string array resource, while the airline choices come
		// from the caller's "airlineCompanies" extra. Both groups start with the caller's current
		// selection.
		intStartId = rgHelper.bindRadioGroup(rgTimeslot, r.getStringArray(R.array.start_time), strSelectedTimeslot, intStartId, true, this);
		rgHelper = new RadioGroupHelper();
		rgHelper.bindRadioGroup(rgAirlineCompany, getIntent().getStringArrayExtra("airlineCompanies"), strSelectedCompany, intStartId, true, this);
		
		rgTimeslot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// OK returns the summary texts rather than the radio state, so these texts must
				// follow every check change.
				tvTSValue.setText(((RadioButton) findViewById(checkedId)).getText().toString());
			}
		});
		rgAirlineCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				tvACValue.setText(((RadioButton) findViewById(checkedId)).getText().toString());
			}
		});
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Headers act as toggles: a visible panel is hidden and gets a right arrow, and a
			// hidden one is shown and gets a downward arrow.
			case R.id.ff_ll_timeslot :
				if (lltsRadio.getVisibility() == View.VISIBLE) {
					ivTimeslot.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_blue_right));
					lltsRadio.setVisibility(View.GONE);
				} else {
					ivTimeslot.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_blue_bottom));
					lltsRadio.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ff_ll_airline_company :
				if (llacRadio.getVisibility() == View.VISIBLE) {
					ivAirlineCompany.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_blue_right));
					llacRadio.setVisibility(View.GONE);
				} else {
					ivAirlineCompany.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_blue_bottom));
					llacRadio.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ff_btn_ok :
				Intent in = new Intent();
				in.putExtra("timeslot", tvTSValue.getText().toString());
				in.putExtra("airlineCompany", tvACValue.getText().toString());
				// -1 is the platform's RESULT_OK value. The returned strings are the summary
				// texts, so an untouched section returns the value it was opened with.
				this.setResult(-1, in);
				finish();
				break;
		}
	}
}
