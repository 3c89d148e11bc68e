/*
 * Runs the flight search form, where the user picks departure and arrival cities, a departure date
 * and time slot, an optional return date and slot, an airline and a cabin grade, and then opens
 * FlightList with those choices as intent extras. Starting values come from the launching intent
 * or, failing that, from saved preferences or member defaults in Constant. When a member's
 * defaults are not cached yet, a background thread loads them and posts a Handler message, and
 * only then are the controls built on the UI thread. City and date choices come back from selector
 * screens through onActivityResult, and all of these paths share the str* fields that the search
 * button finally reads.
 */
package com.drabevo.frtravel.app.flight;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.util.AirlineCompanyAdapter;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.RadioGroupHelper;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.XmlParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the click listener for every tappable view it binds, and onClick dispatches on the view
 * id.
 */
public class FlightSearch extends TempusActivity implements View.OnClickListener {
	private LinearLayout llBack, llStartCity, llArriveCity, llStartTime,
			llBackTime;
	private Button btnSearch;
	private TextView tvTypeSingle, tvTypeGoReturn, tvStartCity, tvArriveCity,
			tvStartTime, tvBackTime;
	private RadioGroup rgStartTime, rgbackTime;// 起飞时间和返回时间
	private Spinner spAirlineCompany, spGrade;// 航空公司,舱位等级
	private Resources r;
	private Handler mHandler;
	private PreferencesHelper mPreferences;
	private ProgressDialog mProgressdDialog;
	private XmlParser xmlParser;
	/**
	 * Holds the parsed airline list with a "not limited" row inserted at index 0, so a spinner
	 * position equals a list index; saveAirlineCompanyInfo relies on this.
	 */
	private ArrayList<LinkedHashMap<String, String>> map;
	/**
	 * Holds the display names in spinner order; they are passed to FlightList as the
	 * airlineCompanies extra.
	 */
	private String[] strAirlineCompanies;
	/**
	 * These are request codes for startActivityForResult, and onActivityResult switches on them,
	 * so each value must stay distinct.
	 */
	private final int CITY_START = 0, CITY_ARRIVE = 1, TIME_START = 2,
			TIME_BACK = 4, AIRLINE_COMPANY = 3;
	/**
	 * These preference keys store the last searched cities; saveFlightCityInfo writes them and
	 * getLastValue reads them back as fallbacks.
	 */
	private final String FLIGHT_START_CITY_ID = "flightStartCityId";// 默认出发城市id
	private final String FLIGHT_START_CITY_NAME = "flightStartCityName";// 默认出发城市
	private final String FLIGHT_ARRIVE_CITY_ID = "flightArriveCityId";// 默认到达城市id
	private final String FLIGHT_ARRIVE_CITY_NAME = "flightArriveCityName";// 默认到达城市
	/**
	 * The value returned by each bindRadioGroup call is fed into the next call, so the second
	 * group continues from what the first returned.
	 */
	private int id = 0;
	private String strStartCityId = "", strStartCityName = "",
			strArriveCityId = "", strArriveCityName = "",
			strAirlineCompanyId = "", strAirlineCompanyName = "",
			strStartDate = "", strBackDate = "", strSelectedCompany = "";
	/**
	 * blnNeedBack is true only in round-trip mode; blnInitialControl is true once starting values
	 * are known during creation, and while it is false the controls are built later by the
	 * handler.
	 */
	private boolean blnNeedBack = false, blnInitialControl = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search);
		// When initialParams starts an asynchronous settings load, blnInitialControl stays false
		// here and the handler calls initialControls after the thread reports back.
		initialResource();
		if (blnInitialControl)
			initialControls();
	}

	private void initialResource() {
		r = getResources();
		mPreferences = new PreferencesHelper(this, "userData");
		// Created on the main thread, so handleMessage runs on the UI thread; what 1 means
		// settings loaded and 2 means failure, with the error text in obj.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					initialControls();
					break;
				case 2:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					// Both branches still build the controls, so the form stays usable after a
					// failed load and only gains an error dialog.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(FlightSearch.this, msg.obj
								.toString(), true);
					}
					initialControls();
					break;
				}
			}
		};
		// The parser reads the airline file named by a string resource; initialControls parses it.
		xmlParser = new XmlParser(this, r
				.getString(R.string.airline_company_filename));
		// Runs last because getLastValue needs mPreferences and the not-found branch needs r.
		initialParams();
	}

	/**
	 * Checks three sources in order: an intent carrying startDate plus an arrival city, an intent
	 * carrying both city ids (date set from today with offset 1), or saved defaults.
	 */
	private void initialParams() {
		Intent intent = this.getIntent();
		if (!ObjectIsNull.check(intent.getStringExtra("startDate"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityId"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityName"))) {
			// An arrival id of "-1" leaves strArriveCityId empty and shows the not-found text, so
			// a search stops at the empty arrival-city check until the user picks one; this branch
			// also leaves the start city empty.
			if (!"-1".equals(Common.ObjectToString(intent
					.getStringExtra("arriveCityId")))) {
				strArriveCityId = Common.ObjectToString(intent
						.getStringExtra("arriveCityId"));
				strArriveCityName = Common.ObjectToString(intent
						.getStringExtra("arriveCityName"));
			} else {
				strArriveCityName = r.getString(R.string.hcs_city_not_found);
			}
			strStartDate = Common.ObjectToString(intent
					.getStringExtra("startDate"));
			blnInitialControl = true;
		} else if (!ObjectIsNull.check(intent.getStringExtra("startCityId"))
				&& !ObjectIsNull.check(intent.getStringExtra("arriveCityId"))) {
			strStartCityId = Common.ObjectToString(intent
					.getStringExtra("startCityId"));
			strStartCityName = Common.ObjectToString(intent
					.getStringExtra("startCityName"));
			strArriveCityId = Common.ObjectToString(intent
					.getStringExtra("arriveCityId"));
			strArriveCityName = Common.ObjectToString(intent
					.getStringExtra("arriveCityName"));
			strStartDate = Common.getDate(Common.getToday(), 1);
			blnInitialControl = true;
		} else {
			// 取默认的出发、到达城市
			getDefaultStartCity();
			strStartDate = Common.getDate(Common.getToday(), 1);
		}
	}

	/**
	 * Fills the city fields, and for members also the airline fields; it sets blnInitialControl
	 * only when values are ready synchronously.
	 */
	private void getDefaultStartCity() {
		if ("0".equals(Constant.MEMBER_ID)) {
			// 未登录，取保存对应的值
			strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
			strStartCityId = getLastValue(FLIGHT_START_CITY_ID);
			strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
			strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
			blnInitialControl = true;
		} else {
			// 登录，取默认值
			if (Constant.DEFAULT_FLIGHT_SETTING_ID == null) {
				loadFlightSetting();
			} else {
				strStartCityId = Common.ObjectToString(
						Constant.DEFAULT_START_CITY_ID);
				strStartCityName = Common.ObjectToString(
						Constant.DEFAULT_START_CITY);
				strArriveCityId = Common.ObjectToString(
						Constant.DEFAULT_ARRIVE_CITY_ID);
				strArriveCityName = Common.ObjectToString(
						Constant.DEFAULT_ARRIVE_CITY);
				strAirlineCompanyId = Common.ObjectToString(
						Constant.DEFAULT_AIRLINE_COMPANY_ID);
				strAirlineCompanyName = Common.ObjectToString(
						Constant.DEFAULT_AIRLINE_COMPANY);
				// A member default with an empty city id falls back to the last searched city,
				// checked separately for start and arrival.
				if ("".equals(strStartCityId)) {
					strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
					strStartCityId = getLastValue(FLIGHT_START_CITY_ID);
				}
				if ("".equals(strArriveCityId)) {
					strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
					strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
				}
				blnInitialControl = true;
			}
		}
	}

	/**
	 * Maps a missing preference to "" so callers can compare against "" without null checks.
	 */
	private String getLastValue(String key) {
		return mPreferences.getValue(key) == null ? "" : mPreferences
				.getValue(key);
	}

	private void loadFlightSetting() {
		// The dialog is indeterminate and cannot be cancelled by the user; the handler cancels it
		// for either outcome.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);
		// The worker thread writes the str* fields off the UI thread, and the UI reads them only
		// after the handler receives the message sent at the end of run.
		new Thread(new Runnable() {
			public void run() {
				LoginData ld = new LoginData(FlightSearch.this, false);
				String ret = ld.loadFlightSetting();
				// An empty return from loadFlightSetting means success; any other value is treated
				// as error text and posted as msg.obj.
				if ("".equals(ret)) {
					strStartCityId = Common.ObjectToString(
							Constant.DEFAULT_START_CITY_ID);
					strStartCityName = Common.ObjectToString(
							Constant.DEFAULT_START_CITY);
					strArriveCityId = Common.ObjectToString(
							Constant.DEFAULT_ARRIVE_CITY_ID);
					strArriveCityName = Common.ObjectToString(
							Constant.DEFAULT_ARRIVE_CITY);
					strAirlineCompanyId = Common.ObjectToString(
							Constant.DEFAULT_AIRLINE_COMPANY_ID);
					strAirlineCompanyName = Common.ObjectToString(
							Constant.DEFAULT_AIRLINE_COMPANY);
					if ("".equals(strStartCityId)) {
						strStartCityName = getLastValue(FLIGHT_START_CITY_NAME);
						strStartCityId = getLastValue(FLIGHT_START_CITY_ID);
					}
					if ("".equals(strArriveCityId)) {
						strArriveCityName = getLastValue(FLIGHT_ARRIVE_CITY_NAME);
						strArriveCityId = getLastValue(FLIGHT_ARRIVE_CITY_ID);
					}
					mHandler.obtainMessage(1).sendToTarget();
				} else {
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Copies the str* fields into the views only once, so it must run after they are set; later
	 * changes go through onActivityResult.
	 */
	private void initialControls() {
		llBack = (LinearLayout) findViewById(R.id.fs_ll_back);
		tvTypeSingle = (TextView) findViewById(R.id.fs_tv_single_way);
		tvTypeGoReturn = (TextView) findViewById(R.id.fs_tv_goreturn_way);
		tvTypeSingle.setOnClickListener(this);
		tvTypeGoReturn.setOnClickListener(this);

		// 获取起飞时间
		rgStartTime = (RadioGroup) findViewById(R.id.fs_rg_start_time);
		id = RadioGroupHelper.bindRadioGroup(rgStartTime, r
				.getStringArray(R.array.start_time),
				"", id, false, this);

		rgbackTime = (RadioGroup) findViewById(R.id.fs_rg_back_time);
		id = RadioGroupHelper.bindRadioGroup(rgbackTime, r
				.getStringArray(R.array.start_time),
				"", id, false, this);

		// Inserting the not-limited row at position 0 shifts every parsed company up by one index.
		map = xmlParser.getAirlineCompanyInfo();
		LinkedHashMap<String, String> notLimit = new LinkedHashMap<String, String>();
		notLimit.put("companyname", "" + r.getString(R.string.not_limit));
		notLimit.put("companycode", "");
		map.add(0, notLimit);
		List<String> lAirlineCompany = new ArrayList<String>();
		for (int i = 0; i < map.size(); i++) {
			lAirlineCompany.add(map.get(i).get("companyname"));
		}
		strAirlineCompanies = lAirlineCompany.toArray(new String[0]);
		// 绑定航空公司和等级
		spAirlineCompany = (Spinner) findViewById(R.id.fs_sp_AirlineCompany);
		// Records the shown name of the chosen row for saveAirlineCompanyInfo and hides the logo
		// area for the not-limited row; view is null-checked before use.
		spAirlineCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				LinearLayout ll = (LinearLayout) view;
				if (ll != null) {
					LinearLayout llImage = (LinearLayout) ll
							.findViewById(R.id.aci_ll_image);
					TextView tvName = (TextView) ll
							.findViewById(R.id.aci_tv_name);
					strSelectedCompany = tvName.getText().toString().trim();
					if (position == 0) {
						llImage.setVisibility(View.GONE);
					}
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		AirlineCompanyAdapter sAdapter = new AirlineCompanyAdapter(this, map);
		spAirlineCompany.setAdapter(sAdapter);
		// The stored airline id is used as a spinner position, and any value that Integer.valueOf
		// cannot parse is ignored silently, leaving the default selection.
		if (!"".equals(strAirlineCompanyId))
			try {
				spAirlineCompany.setSelection(Integer
						.valueOf(strAirlineCompanyId));
			} catch (Exception ex) {
			}
		spGrade = (Spinner) findViewById(R.id.fs_sp_grade);
		new SpinnerHelper(spGrade, r.getStringArray(R.array.class_grade), this)
				.bindSpinner();

		llStartCity = (LinearLayout) findViewById(R.id.fs_ll_start_city);
		llStartCity.setOnClickListener(this);
		tvStartCity = (TextView) findViewById(R.id.fs_tv_start_city);
		tvStartCity.setText(strStartCityName);
		llArriveCity = (LinearLayout) findViewById(R.id.fs_ll_arrive_city);
		llArriveCity.setOnClickListener(this);
		tvArriveCity = (TextView) findViewById(R.id.fs_tv_arrive_city);
		tvArriveCity.setText(strArriveCityName);

		llStartTime = (LinearLayout) findViewById(R.id.fs_ll_start_time);
		llStartTime.setOnClickListener(this);
		tvStartTime = (TextView) findViewById(R.id.fs_tv_start_time);
		// The label is the date, the week text and Common.getDayOfWeek of that date.
		tvStartTime.setText(strStartDate + " "
				+ r.getString(R.string.week)
				+ Common.getDayOfWeek(strStartDate));
		llBackTime = (LinearLayout) findViewById(R.id.fs_ll_back_time);
		llBackTime.setOnClickListener(this);
		// The return label stays empty until the round-trip tab is chosen or a start date is
		// picked.
		tvBackTime = (TextView) findViewById(R.id.fs_tv_back_time);

		btnSearch = (Button) findViewById(R.id.fs_btn_search);
		btnSearch.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.fs_tv_single_way:
			// 单程
			llBack.setVisibility(View.GONE);
			tvTypeSingle.setTextColor(Color.BLACK);
			tvTypeSingle.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_l_02));
			tvTypeGoReturn.setTextColor(Color.GRAY);
			tvTypeGoReturn.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_r_01));
			blnNeedBack = false;
			break;
		case R.id.fs_tv_goreturn_way:
			// 往返
			llBack.setVisibility(View.VISIBLE);
			tvTypeSingle.setTextColor(Color.GRAY);
			tvTypeSingle.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_l_01));
			tvTypeGoReturn.setTextColor(Color.BLACK);
			tvTypeGoReturn.setBackgroundDrawable(r
					.getDrawable(R.drawable.tab_r_02));
			// Each switch to round trip resets the return date to the start date with offset 1,
			// replacing a return date picked earlier.
			strBackDate = Common.getDate(strStartDate, 1);
			tvBackTime.setText(strBackDate + " " + r.getString(R.string.week)
					+ Common.getDayOfWeek(strBackDate));
			blnNeedBack = true;
			break;
		case R.id.fs_ll_start_city:
			intent = new Intent(this, CitySelector.class);
			intent.putExtra("source", "flight");
			startActivityForResult(intent, CITY_START);
			break;
		case R.id.fs_ll_arrive_city:
			intent = new Intent(this, CitySelector.class);
			intent.putExtra("source", "flight");
			startActivityForResult(intent, CITY_ARRIVE);
			break;
		case R.id.fs_ll_start_time:
			intent = new Intent(this, DateSelector.class);
			// The current label, including its week suffix, is sent as selectedDate.
			intent.putExtra("selectedDate", tvStartTime.getText().toString());
			startActivityForResult(intent, TIME_START);
			break;
		case R.id.fs_ll_back_time:
			intent = new Intent(this, DateSelector.class);
			intent.putExtra("selectedDate", tvBackTime.getText().toString());
			startActivityForResult(intent, TIME_BACK);
			break;
		case R.id.fs_btn_search:
			// Both slot labels are read even in one-way mode, because both are sent to FlightList.
			String startTimeSlot = ((RadioButton) this
					.findViewById(rgStartTime.getCheckedRadioButtonId()))
					.getText().toString();
			String backTimeSlot = ((RadioButton) this
					.findViewById(rgbackTime.getCheckedRadioButtonId()))
					.getText().toString();
			// Checks run in order: start city, arrival city, identical cities, start date and, for
			// round trips, return date and ordering; the first failure shows a dialog and aborts.
			if (CheckInput.isEmpty(strStartCityId)) {
				DialogHelper.showErrorDialog(this, r.getString(R.string.fs_start_city_c)
						+ r.getString(R.string.cannot_empty), true);
				return;
			}
			if (CheckInput.isEmpty(strArriveCityId)) {
				DialogHelper.showErrorDialog(this, r
						.getString(R.string.fs_arrive_city_c)
						+ r.getString(R.string.cannot_empty), true);
				return;
			}
			if (strStartCityId.equals(strArriveCityId)) {
				DialogHelper.showErrorDialog(this, r.getString(R.string.fs_cannot_equalto), true);
				return;
			}
			if (CheckInput.isEmpty(strStartDate)) {
				DialogHelper.showErrorDialog(this, r
						.getString(R.string.fs_start_time_c)
						+ r.getString(R.string.cannot_empty), true);
				return;
			}
			if (blnNeedBack) {
				if (CheckInput.isEmpty(strBackDate)) {
					DialogHelper.showErrorDialog(this, r
							.getString(R.string.fs_back_time_c)
							+ r.getString(R.string.cannot_empty), true);
					return;
				}
				if (!checkStartBackTime(startTimeSlot, backTimeSlot)) {
					DialogHelper.showErrorDialog(this, r.getString(R.string.fs_start_time_c)
							+ r.getString(R.string.cannot_later_than)
							+ r.getString(R.string.fs_back_time_c), true);
					return;
				}
			}
			// saveAirlineCompanyInfo must run before the extras are built because it sets
			// strAirlineCompanyId; saving the cities makes them the fallbacks for the next visit.
			saveAirlineCompanyInfo();
			saveFlightCityInfo();
			Intent i = new Intent(this, FlightList.class);
			i.putExtra("startcity", strStartCityName);
			i.putExtra("startcityid", strStartCityId);
			i.putExtra("arrivecity", strArriveCityName);
			i.putExtra("arrivecityid", strArriveCityId);
			i.putExtra("startdate", strStartDate);
			i.putExtra("timeslot", startTimeSlot);
			i.putExtra("airlinecompanyid", strAirlineCompanyId);
			i.putExtra("classgrade", getClassType());
			i.putExtra("needback", blnNeedBack);
			i.putExtra("backdate", strBackDate);
			i.putExtra("backtimeslot", backTimeSlot);
			// These keys are the contract with FlightList; times is always "first" from this
			// screen.
			i.putExtra("times", "first");
			i.putExtra("airlineCompanies", strAirlineCompanies);
			startActivity(i);
			break;
		}
	}

	/**
	 * Passes when the start date is before the return date as judged by
	 * Common.checkDateIsSmallerThan, or when both dates are equal and the start slot does not come
	 * after the return slot.
	 */
	private boolean checkStartBackTime(String startTimeSlot, String backTimeSlot) {
		return Common.checkDateIsSmallerThan(strStartDate, strBackDate, false)
				|| (strStartDate.equals(strBackDate) && isTimeslotSmallerThan(
						startTimeSlot, backTimeSlot));
	}

	private boolean isTimeslotSmallerThan(String startTimeslot,
			String arriveTimeslot) {
		String[] timeslots = r.getStringArray(R.array.start_time);

		// If either slot equals the array's first entry, the order check is skipped and true is
		// returned.
		if (timeslots[0].equals(startTimeslot)
				|| timeslots[0].equals(arriveTimeslot))
			return true;
		// A label not found in the array keeps index 0; for example start at index 3 and return at
		// index 3 gives 3 <= 3, which passes, while start 3 and return 2 fails.
		int start = 0, arrive = 0;

		for (int i = 0; i < timeslots.length; i++) {
			if (startTimeslot.equals(timeslots[i])) {
				start = i;
			}
			if (arriveTimeslot.equals(timeslots[i])) {
				arrive = i;
			}
		}
		return start <= arrive;
	}

	private void saveFlightCityInfo() {
		mPreferences.setValue(FLIGHT_START_CITY_ID, strStartCityId);
		mPreferences.setValue(FLIGHT_START_CITY_NAME, strStartCityName);
		mPreferences.setValue(FLIGHT_ARRIVE_CITY_ID, strArriveCityId);
		mPreferences.setValue(FLIGHT_ARRIVE_CITY_NAME, strArriveCityName);
	}

	/**
	 * Position 0 (not limited) or -1 (nothing selected) stores "ALL"; otherwise, for example,
	 * index 2 reads companycode from map.get(2), the second parsed company, with the name taken
	 * from the listener's last recorded text.
	 */
	private void saveAirlineCompanyInfo() {
		int index = spAirlineCompany.getSelectedItemPosition();
		if (index <= 0) {
			strAirlineCompanyName = r.getString(R.string.not_limit);
			strAirlineCompanyId = "ALL";
		} else {
			strAirlineCompanyName = strSelectedCompany;
			strAirlineCompanyId = map.get(index).get("companycode");
		}
	}

	/**
	 * Maps the selected label to "0" through "3" by its position among the first four class_grade
	 * entries, and any unmatched label also gives "0"; for example the third entry gives "2".
	 */
	private String getClassType() {
		// 将选中的舱位等级转换为其在配置中的序号
		String strClassType = spGrade.getSelectedItem().toString();
		String[] strGrades = r.getStringArray(R.array.class_grade);
		String strType = strClassType.equals(strGrades[0]) ? "0" : strClassType
				.equals(strGrades[1]) ? "1" : strClassType.equals(strGrades[2]) ? "2"
				: strClassType.equals(strGrades[3]) ? "3" : "0";
		return strType;
	}

	/**
	 * Results without RESULT_OK are ignored, so cancelling a selector keeps the previous values.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CITY_START:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				strStartCityName = bundle.getString("cityname");
				tvStartCity.setText(strStartCityName);
				strStartCityId = bundle.getString("citycode");
			}
			break;
		case CITY_ARRIVE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				strArriveCityName = bundle.getString("cityname");
				tvArriveCity.setText(strArriveCityName);
				strArriveCityId = bundle.getString("citycode");
			}
			break;
		case TIME_START:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				strStartDate = bundle.getString("result");
				tvStartTime.setText(strStartDate + " "
						+ r.getString(R.string.week)
						+ Common.getDayOfWeek(strStartDate));
				// A new start date always resets the return date to the start date with offset 1
				// and refreshes its label, even in one-way mode.
				strBackDate = Common.getDate(strStartDate, 1);
				tvBackTime.setText(strBackDate + " "
						+ r.getString(R.string.week)
						+ Common.getDayOfWeek(strBackDate));
			}
			break;
		case TIME_BACK:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				strBackDate = bundle.getString("result");
				tvBackTime.setText(strBackDate + " "
						+ r.getString(R.string.week)
						+ Common.getDayOfWeek(strBackDate));
			}
			break;
		}
	}
}
