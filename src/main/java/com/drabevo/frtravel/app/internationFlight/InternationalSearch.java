/*
 * Search form for international flights. onCreate fills the start city, arrival city and start
 * date, either from the launching Intent or from defaults, then binds the passenger-count, airline
 * and class spinners and the clickable rows. City and date picks open other activities; their
 * results come back through onActivityResult, which is told apart by request code and updates both
 * the fields and the labels. The single and return tabs show or hide the return-date section.
 * Search converts the airline and class choices into codes and sends all form state as extras to
 * InternationalFlightList.
 */
package com.drabevo.frtravel.app.internationFlight;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.uc.InternationalCitySelector;
import com.drabevo.frtravel.app.util.AirlineCompanyAdapter;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.XmlParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InternationalSearch extends TempusActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so the ones
	 * used for launches must stay distinct.
	 */
	private final int CITY_START = 0;
	private final int CITY_ARRIVE = 1;
	private final int TIME_START = 2;
	private final int TIME_BACK = 4;
	private final int AIRLINE_COMPANY = 3;
	/**
	 * Fallback start city, used only when Constant's default start-city id is empty.
	 */
	private final String DEFAULT_START_CITY = "北京";
	private final String DEFAULT_CITY_ID = "PEK";

	private Resources r;
	private String strStartCityId = "";
	private String strStartCityName = "";
	private String strArriveCityId = "";
	private String strArriveCityName = "";
	/**
	 * Empty until search is pressed; saveAirlineCompanyInfo then sets it to "ALL" or the chosen
	 * company code.
	 */
	private String strAirlineCompanyId = "";
	private String strAirlineCompanyName = "";
	private String strStartDate = "";
	private String strBackDate = "";
	/**
	 * Name text of the airline row last shown as selected in the spinner, trimmed.
	 */
	private String strSelectedCompany ="";
	/**
	 * True while the return tab is active; sent as the needback extra.
	 */
	private boolean blnNeedBack = false;

	private LinearLayout llStartCity;
	private LinearLayout llArriveCity;
	private LinearLayout llStartTime;
	private LinearLayout llBack;
	private LinearLayout llBackTime;
	private LinearLayout llPassengerType;
	private LinearLayout llPassengerCount;
	private TextView tvStartCity;
	private TextView tvArriveCity;
	private TextView tvStartTime;
	private TextView tvBackTime;
	private TextView tvTypeSingle;
	private TextView tvTypeGoReturn;
	private Spinner spPassengerCount;
	private Spinner spAirlineCompany;
	private Spinner spGrade;
	private Button btnSearch;

	private XmlParser xmlParser;
	private String[] strAirlineCompanies;
	/**
	 * Airline rows from the XML file with the not-limited entry inserted at index 0, so spinner
	 * positions index this list directly.
	 */
	private ArrayList<LinkedHashMap<String, String>> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_search);

		r = getResources();
		xmlParser = new XmlParser(this, r
				.getString(R.string.airline_company_filename));
		// Parameters must be read first, because initialControls writes these strings into the
		// views.
		initialParams();
		initialControls();
	}

	private void initialParams() {
		Intent intent = getIntent();

		// If either city id is missing, both cities from the Intent are ignored: the start city
		// falls back to the default and the arrival city stays "". Both branches set the same
		// start date, from Common.getDate(Common.getToday(), 1).
		if (ObjectIsNull.check(intent.getStringExtra("startCityId"))
				|| ObjectIsNull.check(intent.getStringExtra("arriveCityId"))) {

			getDefaultStartCity();
			strStartDate = Common.getDate(Common.getToday(), 1);
		} else {

			strStartCityId = Common.ObjectToString(intent
					.getStringExtra("startCityId"));
			strStartCityName = Common.ObjectToString(intent
					.getStringExtra("startCityName"));
			strArriveCityId = Common.ObjectToString(intent
					.getStringExtra("arriveCityId"));
			strArriveCityName = Common.ObjectToString(intent
					.getStringExtra("arriveCityName"));
			strStartDate = Common.getDate(Common.getToday(), 1);
		}

	}

	private void getDefaultStartCity() {
		// A non-empty configured default id wins, and its name is taken from Constant; otherwise
		// both values come from this class's constants.
		if (!"".equals(Common.ObjectToString(Constant.DEFAULT_START_CITY_ID))) {
			strStartCityId = Common.ObjectToString(Constant.DEFAULT_START_CITY_ID);
			strStartCityName = Common.ObjectToString(Constant.DEFAULT_START_CITY);
		} else {
			strStartCityName = DEFAULT_START_CITY;
			strStartCityId = DEFAULT_CITY_ID;
		}
	}

	private void initialControls() {

		llBack = (LinearLayout) findViewById(R.id.is_ll_back);

		tvTypeSingle = (TextView) findViewById(R.id.is_tv_single_way);
		tvTypeGoReturn = (TextView) findViewById(R.id.is_tv_goreturn_way);
		tvTypeSingle.setOnClickListener(this);
		tvTypeGoReturn.setOnClickListener(this);

		spPassengerCount = (Spinner) findViewById(R.id.is_sp_passenger_count);
		SpinnerHelper sh = new SpinnerHelper(spPassengerCount, r
				.getStringArray(R.array.passengercount), this);
		sh.bindSpinner();
		// airline companies, with a "not limited" entry first
		map = xmlParser.getAirlineCompanyInfo();
		LinkedHashMap<String, String> notLimit = new LinkedHashMap<String, String>();
		notLimit.put("companyname", "" + r.getString(R.string.not_limit));
		notLimit.put("companycode", "");

		// Putting the entry at index 0 shifts every company by one, so spinner position n matches
		// map.get(n) in saveAirlineCompanyInfo.
		map.add(0, notLimit);

		List<String> lAirlineCompany = new ArrayList<String>();

		for (int i = 0; i < map.size(); i++) {

			lAirlineCompany.add(map.get(i).get("companyname"));
		}

		strAirlineCompanies = lAirlineCompany.toArray(new String[0]);

		spAirlineCompany = (Spinner) findViewById(R.id.is_sp_AirlineCompany);
		
		spAirlineCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected view can be null, which is why it is checked. Rows must be
				// LinearLayouts holding these ids, or the casts and finds below fail. Position 0
				// is the not-limited entry and hides the logo.
				LinearLayout ll = (LinearLayout) view;
				if (ll != null) {
					LinearLayout lllogo = (LinearLayout) ll
							.findViewById(R.id.aci_ll_image);
					TextView tvcompanyname = (TextView) ll
							.findViewById(R.id.aci_tv_name);
					
					strSelectedCompany = tvcompanyname.getText().toString()
							.trim();
					
					if (position == 0)
						lllogo.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});	
				
		spAirlineCompany.setAdapter(new AirlineCompanyAdapter(this, map));
		if (!"".equals(strAirlineCompanyId)) {
			spAirlineCompany.setSelection(Integer.valueOf(strAirlineCompanyId));
		}

		spGrade = (Spinner) findViewById(R.id.is_sp_grade);
		SpinnerHelper shClassGrade = new SpinnerHelper(spGrade, r
				.getStringArray(R.array.class_grade), this);
		shClassGrade.bindSpinner();

		llStartCity = (LinearLayout) findViewById(R.id.is_ll_start_city);
		llStartCity.setOnClickListener(this);
		tvStartCity = (TextView) findViewById(R.id.is_tv_start_city);
		tvStartCity.setText(strStartCityName);

		llArriveCity = (LinearLayout) findViewById(R.id.is_ll_arrive_city);
		llArriveCity.setOnClickListener(this);
		tvArriveCity = (TextView) findViewById(R.id.is_tv_arrive_city);
		tvArriveCity.setText(strArriveCityName);

		llStartTime = (LinearLayout) findViewById(R.id.is_ll_start_time);
		llStartTime.setOnClickListener(this);
		tvStartTime = (TextView) findViewById(R.id.is_tv_start_time);
		// Labels are the date, the localized week word and Common.getDayOfWeek of that date; the
		// same format is rebuilt wherever a date changes.
		tvStartTime.setText(strStartDate + " " + r.getString(R.string.week)
				+ Common.getDayOfWeek(strStartDate));

		llBackTime = (LinearLayout) findViewById(R.id.is_ll_back_time);
		llBackTime.setOnClickListener(this);
		tvBackTime = (TextView) findViewById(R.id.is_tv_back_time);

		btnSearch = (Button) findViewById(R.id.is_btn_search);
		btnSearch.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.is_tv_single_way:
			// Switching to single way hides the return section but keeps strBackDate, which is
			// still sent in the backdate extra.
			llBack.setVisibility(View.GONE);
			tvTypeSingle.setTextColor(Color.WHITE);
			tvTypeSingle.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_l_02));
			tvTypeGoReturn.setTextColor(Color.BLACK);
			tvTypeGoReturn.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_r_01));
			blnNeedBack = false;
			break;
		case R.id.is_tv_goreturn_way:
			llBack.setVisibility(View.VISIBLE);
			tvTypeSingle.setTextColor(Color.BLACK);
			tvTypeSingle.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_l_01));
			tvTypeGoReturn.setTextColor(Color.WHITE);
			tvTypeGoReturn.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_r_02));
			// Each tap on the return tab recomputes the return date from the current start date,
			// overwriting any return date picked earlier.
			strBackDate = Common.getDate(strStartDate, 1);
			tvBackTime.setText(strBackDate + " " + r.getString(R.string.week)
					+ Common.getDayOfWeek(strBackDate));
			blnNeedBack = true;
			break;
		case R.id.is_ll_start_city:
			// Both city pickers get the same extra; only the request code tells onActivityResult
			// which city to update.
			intent = new Intent(this, InternationalCitySelector.class);
			intent.putExtra("source", "international");
			startActivityForResult(intent, CITY_START);
			break;
		case R.id.is_ll_arrive_city:
			intent = new Intent(this, InternationalCitySelector.class);
			intent.putExtra("source", "international");
			startActivityForResult(intent, CITY_ARRIVE);
			break;
		case R.id.is_ll_start_time:
			intent = new Intent(this, DateSelector.class);
			// The full label, weekday included, is passed as the selected date.
			intent.putExtra("selectedDate", tvStartTime.getText().toString());
			startActivityForResult(intent, TIME_START);
			break;
		case R.id.is_ll_back_time:
			intent = new Intent(this, DateSelector.class);
			intent.putExtra("selectedDate", tvBackTime.getText().toString());
			startActivityForResult(intent, TIME_BACK);
			break;
		case R.id.is_btn_search:
			
			// Must run before the extras are filled, because it sets strAirlineCompanyId.
			saveAirlineCompanyInfo();

			Intent i = new Intent(this, InternationalFlightList.class);

			i.putExtra("startcity", strStartCityName);
			i.putExtra("startcityid", strStartCityId);
			i.putExtra("arrivecity", strArriveCityName);
			i.putExtra("arrivecityid", strArriveCityId);
			i.putExtra("startdate", strStartDate);
			i.putExtra("airlinecompanyid", strAirlineCompanyId);
			i.putExtra("classgrade", getClassType());
			i.putExtra("needback", blnNeedBack);
			// The return date is sent even when needback is false.
			i.putExtra("backdate", strBackDate);
			i.putExtra("times", "first");
			i.putExtra("airlineCompanies", strAirlineCompanies);
			startActivity(i);
			break;
		default:

		}
	}

	private void saveAirlineCompanyInfo() {
		// index <= 0 covers both the not-limited entry and -1, the spinner's value when nothing is
		// selected. For example, position 3 reads companycode from map.get(3) and takes the name
		// from the last selected row's text.
		int index = spAirlineCompany.getSelectedItemPosition();
		if (index <= 0) {
			strAirlineCompanyName = r.getString(R.string.not_limit);
			strAirlineCompanyId = "ALL";
		} else {

			strAirlineCompanyName = strSelectedCompany;
			strAirlineCompanyId = map.get(index).get("companycode");
		}
	}

	private String getClassType() {

		// The class is matched by the selected text, not by position. Matching entries 0 to 3 of
		// class_grade gives "0" to "3", and no match gives "0". With no match, the array needs at
		// least four entries, or strGrades[3] throws.
		String strClassType = spGrade.getSelectedItem().toString();

		String[] strGrades = r.getStringArray(R.array.class_grade);

		return (strClassType.equals(strGrades[0])) ? "0" : (strClassType
				.equals(strGrades[1])) ? "1"
				: (strClassType.equals(strGrades[2])) ? "2"
						: (strClassType.equals(strGrades[3])) ? "3" : "0";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Results apply only on RESULT_OK, so a cancelled picker leaves the earlier values. On
		// success the returned Intent must carry extras.
		switch (requestCode) {
		case CITY_START:
			if (resultCode == RESULT_OK) {
				// The name is shown and the code is stored; the search sends both.
				strStartCityName = intent.getExtras().getString("cityname");
				tvStartCity.setText(strStartCityName);
				strStartCityId = intent.getExtras().getString("citycode");
			}
			break;
		case CITY_ARRIVE:
			if (resultCode == RESULT_OK) {
				strArriveCityName = intent.getExtras().getString("cityname");
				tvArriveCity.setText(strArriveCityName);
				strArriveCityId = intent.getExtras().getString("citycode");
			}
			break;
		case TIME_START:
			if (resultCode == RESULT_OK) {
				// A new start date does not change strBackDate, so an earlier return date stays as
				// it was.
				strStartDate = intent.getExtras().getString("result");
				tvStartTime.setText(strStartDate + " " + r.getString(R.string.week)
						+ Common.getDayOfWeek(strStartDate));
			}
			break;
		case TIME_BACK:
			if (resultCode == RESULT_OK) {
				strBackDate = intent.getExtras().getString("result");
				tvBackTime.setText(strBackDate + " " + r.getString(R.string.week)
						+ Common.getDayOfWeek(strBackDate));
			}
			break;

		}
	}

}
