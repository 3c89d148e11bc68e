/*
 * Collects hotel search criteria (city, check-in and check-out dates, district, hotel name, price
 * range and star level) and starts HotelList with them as intent extras. onCreate fills the city
 * and dates, either from the launching intent or from a default city, and those values are shown
 * once initialControls looks up the views. When the default city needs a network load, that load
 * runs on a worker thread and posts to mHandler, which then calls initialControls on the UI
 * thread. The district list is also fetched on a worker thread the first time it is tapped after a
 * city is chosen. On search, the chosen city is saved to preferences so later launches can default
 * to it.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.FormatValidate;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.model.staticInterface.DistrictBean;
import com.drabevo.frtravel.model.staticInterface.DistrictResponse;
import com.drabevo.frtravel.net.staticInterface.HotelXMLManager;

import java.util.ArrayList;
import java.util.List;

public class HotelCommonSearch extends Activity implements View.OnClickListener {

	// controls
	private LinearLayout llCityChoose, llLivein, llLiveout;
	private Button btnSearch;
	private TextView tvCity, tvLivein, tvLiveout, tvAdminRegion;
	private EditText etHotelName;
	private Spinner spPrice, spStar;
	private ImageView ivAdminRegion;
	// variables
	private final int CITY_SELECTOR = 0;
	private final int LIVE_IN_DATE = 1;
	private final int LIVE_OUT_DATE = 2;
	/**
	 * Codes handled by mHandler; the handler also handles literal 2 (hotel setting load failed)
	 * and 1 (districts loaded).
	 */
	private final int INITIAL_SUCCESS = 6;
	private final int LOAD_ADMINREGION_FAIL = 7;
	/**
	 * Parallel arrays: index 0 is always the "not limit" entry with id "-1", and entry i of one
	 * matches entry i of the other.
	 */
	private String[] strDistricts, strDistrictIds;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private Resources resources = null;
	private PreferencesHelper mPreferences;
	private final String HOTEL_CITY_ID = "hotelCityId";
	private final String HOTEL_CITY_NAME = "hotelCityName";
	private String strHotelID = "", strHotelName = "", strCityID = "", strCityName = "", strLiveinDate = "",
			strLiveoutDate = "";
	/**
	 * Index into both district arrays; 0 means no district filter.
	 */
	private int intSelectedAdmin = 0;
	/**
	 * Set only when the city is known without a network call, so that onCreate can build the
	 * controls at once.
	 */
	private boolean blnInitialControl = false;
	private boolean blnIsCityChanged=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_common_search);

		resources = this.getResources();
		mPreferences = new PreferencesHelper(this, "userData");
		// Every case cancels the progress dialog before acting, because both background loads show
		// one first.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case INITIAL_SUCCESS:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					initialControls();
					break;
				case LOAD_ADMINREGION_FAIL:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					blnIsCityChanged = true;
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelCommonSearch.this, msg.obj.toString(), true);
					}
					break;
				case 2:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelCommonSearch.this, msg.obj.toString(), true);
					}
					initialControls();
					break;
				case 1:
					if (mProgressdDialog != null) {
						mProgressdDialog.cancel();
					}
					showAdminRegion();
					break;
				}
			}
		};

		initialParams();
		if (blnInitialControl) {
			initialControls();
		}
	}

	/**
	 * Resets the district arrays to the single "not limit" entry before reading the intent.
	 */
	private void initialParams() {
		strDistricts = new String[] { resources.getString(R.string.not_limit) };
		strDistrictIds = new String[] { "-1" };

		Intent intent = getIntent();
		// The intent values are used only if all three extras are present; otherwise the default
		// city is used and the stay runs from today to tomorrow, each with its weekday appended.
		if (ObjectIsNull.check(intent.getStringExtra("cityId"))
				|| ObjectIsNull.check(intent.getStringExtra("cityName"))
				|| ObjectIsNull.check(intent.getStringExtra("liveinDate"))) {
			getDefaultStartCity();
			String tmp = Common.getToday();
			String tmpLeaveDate = Common.getDate(tmp, 1);
			tmp += " " + resources.getString(R.string.week) + Common.getDayOfWeek(tmp);
			tmpLeaveDate += " " + resources.getString(R.string.week) + Common.getDayOfWeek(tmpLeaveDate);
			strLiveinDate = tmp;
			strLiveoutDate = tmpLeaveDate;
		} else {
			// A cityId of "-1" leaves strCityID empty while showing the not-found name, so
			// checkInput blocks the search until a city is picked.
			if (!"-1".equals(getIntent().getStringExtra("cityId"))) {
				strCityID = getIntent().getStringExtra("cityId");
				strCityName = getIntent().getStringExtra("cityName");
			} else {
				strCityName = resources.getString(R.string.hcs_city_not_found);
			}

			String tmp = getIntent().getStringExtra("liveinDate");
			// A return trip sends "往：<date>\n返：<date>"; the stay then ends on the return date.
			String tmpLeaveDate = tmp.indexOf("返：") != -1 ? tmp.substring(tmp.indexOf("返：") + 2) : Common.getDate(tmp, 1);
			// Keeps the first ten characters after removing the outbound prefix, which drops the
			// return-date part for a return trip.
			tmp = tmp.replace("往：", "").substring(0, 10);
			tmp += " " + resources.getString(R.string.week) + Common.getDayOfWeek(tmp);
			strLiveinDate = tmp;
			strLiveoutDate = tmpLeaveDate + " " + resources.getString(R.string.week) + Common.getDayOfWeek(tmpLeaveDate);
			blnInitialControl = true;
		}
	}

	/**
	 * Opens with the current selection checked; picking a row updates the index and label
	 * together, which getConditionIntent relies on.
	 */
	private void showAdminRegion() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.single_choice_item, strDistricts);

		ab.setSingleChoiceItems(adapter, intSelectedAdmin, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				intSelectedAdmin = which;
				tvAdminRegion.setText(strDistricts[which]);
				dialog.dismiss();
			}
		});
		ab.create().show();
	}

	/**
	 * The progress dialog cannot be cancelled here, because the controls are only built once the
	 * thread posts back.
	 */
	private void loadHotelSetting() {
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				LoginData ld = new LoginData(HotelCommonSearch.this, false);
				String ret = ld.loadHotelSetting();
				// An empty result means success; the city then comes from the loaded constants and
				// falls back to the last saved city when their id is empty.
				if ("".equals(ret)) {
					strCityID = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
					strCityName = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
					if ("".equals(strCityID)) {
						strCityName = getLastValue(HOTEL_CITY_NAME);
						strCityID = getLastValue(HOTEL_CITY_ID);
					}
					mHandler.obtainMessage(INITIAL_SUCCESS).sendToTarget();
				} else {
					// On failure the error text rides in msg.obj; the handler shows it and still
					// builds the controls, with whatever city is set.
					mHandler.obtainMessage(2, ret).sendToTarget();
				}
			}
		}).start();
	};

	/**
	 * Three paths: member id "0" uses the saved city, a null setting id starts the async load and
	 * leaves blnInitialControl false, and otherwise the cached constants are used.
	 */
	private void getDefaultStartCity() {
		if ("0".equals(Constant.MEMBER_ID)) {
			strCityName = getLastValue(HOTEL_CITY_NAME);
			strCityID = getLastValue(HOTEL_CITY_ID);
			blnInitialControl = true;
		} else if (Constant.DEFAULT_HOTEL_SETTING_ID == null) {
			loadHotelSetting();
		} else {
			strCityID = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
			strCityName = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
			if ("".equals(strCityID)) {
				strCityName = getLastValue(HOTEL_CITY_NAME);
				strCityID = getLastValue(HOTEL_CITY_ID);
			}
			blnInitialControl = true;
		}
	}

	/**
	 * Returns "" instead of null so the city fields are never null.
	 */
	private String getLastValue(String key) {
		return mPreferences.getValue(key) == null ? "" : mPreferences.getValue(key);
	}

	/**
	 * Must run before any click or result handler, since they read the views looked up here.
	 */
	private void initialControls() {
		tvAdminRegion = (TextView) findViewById(R.id.hcs_tv_admin_region);
		tvAdminRegion.setOnClickListener(this);
		ivAdminRegion = (ImageView) findViewById(R.id.hcs_iv_admin_region);
		ivAdminRegion.setOnClickListener(this);
		tvCity = (TextView) findViewById(R.id.hcs_tv_livecity);
		tvCity.setText(strCityName);
		llCityChoose = (LinearLayout) findViewById(R.id.hcs_ll_city);
		llCityChoose.setOnClickListener(this);
		llLivein = (LinearLayout) findViewById(R.id.hcs_ll_livein);
		llLivein.setOnClickListener(this);
		llLiveout = (LinearLayout) findViewById(R.id.hcs_ll_liveout);
		llLiveout.setOnClickListener(this);
		tvLivein = (TextView) findViewById(R.id.hcs_tv_livein);
		tvLivein.setText(strLiveinDate);
		tvLiveout = (TextView) findViewById(R.id.hcs_tv_liveout);
		tvLiveout.setText(strLiveoutDate);
		etHotelName = (EditText) findViewById(R.id.hcs_et_hotelname);
		btnSearch = (Button) findViewById(R.id.hcs_btn_search);
		btnSearch.setOnClickListener(this);
		spPrice = (Spinner) findViewById(R.id.hcs_sp_price);
		new SpinnerHelper(spPrice, resources.getStringArray(R.array.price_range), this).bindSpinner();
		spStar = (Spinner) findViewById(R.id.hcs_sp_star);
		new SpinnerHelper(spStar, resources.getStringArray(R.array.hotel_rank), this).bindSpinner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CITY_SELECTOR:
			if (resultCode == RESULT_OK) {
				strCityID = data.getExtras().getString("cityid");
				String tCityName =  data.getExtras().getString("cityname");
				// strCityID is always taken, but the district state is reset only when the shown
				// name differs, so a stale district id is never sent for a new city.
				blnIsCityChanged = !tvCity.getText().toString().trim().equals(tCityName);
				if(blnIsCityChanged){
					tvCity.setText(tCityName);
					tvAdminRegion.setText(resources.getString(R.string.not_limit));
					intSelectedAdmin = 0;
					strDistricts = new String[] { resources.getString(R.string.not_limit) };
					strDistrictIds = new String[] { "-1" };
				}	
			}
			break;
		case LIVE_IN_DATE:
			if (resultCode == RESULT_OK) {
				String livein = data.getExtras().getString("result");
				tvLivein.setText(livein);
				// Choosing a check-in date always moves check-out to the next day, with the
				// weekday re-appended.
				String dayAfterLivein = Common.getDate(Common.getDateWithoutWeekday(livein, 3), 1);
				tvLiveout.setText(dayAfterLivein + " 星期" + Common.getDayOfWeek(dayAfterLivein));
			}
			break;
		case LIVE_OUT_DATE:
			if (resultCode == RESULT_OK) {
				String liveout = data.getExtras().getString("result");
				tvLiveout.setText(liveout);
			}
			break;
		}
	}

	/**
	 * Runs on a worker thread; an empty response message means success.
	 */
	private void loadAdminRegion(boolean isInitial) {
		HotelXMLManager hxm = new HotelXMLManager(HotelCommonSearch.this);
		DistrictResponse response = hxm.getDistrictsByCityId(strCityID);
		if ("".equals(response.getMessage())) {
			List<DistrictBean> districtList = response.getList();
			if (districtList == null) {
				districtList = new ArrayList<DistrictBean>();
			}

			String strDis = resources.getString(R.string.not_limit);
			String strDisId = "-1";
			// Builds comma-joined strings and splits them, keeping the two arrays aligned; with
			// two districts A and B the names become not-limit, A, B and the ids become -1, idA,
			// idB.
			for (int i = 0; i < districtList.size(); i++) {
				strDis += "," + districtList.get(i).getDistrictName();
				strDisId += "," + districtList.get(i).getDistrictId();
			}
			strDistricts = strDis.split(",");
			strDistrictIds = strDisId.split(",");

			// Only the non-initial call asks the handler to open the picker.
			if (!isInitial) {
				mHandler.obtainMessage(1).sendToTarget();
			}
		} else {
			// The failure handler sets blnIsCityChanged back to true so the next tap fetches
			// again.
			mHandler.obtainMessage(LOAD_ADMINREGION_FAIL, response.getMessage()).sendToTarget();
		}
	}

	private void bindAdminRegion() {
		// Unlike the hotel setting load, this dialog can be cancelled.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, true);
		new Thread(new Runnable() {
			public void run() {
				loadAdminRegion(false);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hcs_ll_city:
			Intent i = new Intent(this, CitySelector.class);
			i.putExtra("source", "hotel");
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, CITY_SELECTOR);
			break;
		case R.id.hcs_ll_livein:
			i = new Intent(this, DateSelector.class);
			i.putExtra("dayofweek", true);
			// The current text is passed so the date picker opens on the date already shown.
			i.putExtra("selectedDate", tvLivein.getText().toString());
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, LIVE_IN_DATE);
			break;
		case R.id.hcs_ll_liveout:
			i = new Intent(this, DateSelector.class);
			i.putExtra("dayofweek", true);
			i.putExtra("selectedDate", tvLiveout.getText().toString());
			i.putExtra("pageSource", "hotel");
			startActivityForResult(i, LIVE_OUT_DATE);
			break;
		case R.id.hcs_tv_admin_region:
		case R.id.hcs_iv_admin_region:
			// blnIsCityChanged starts true, so the first tap after choosing a city fetches
			// districts, as does the tap after a failed load. Later taps reuse the list already loaded.
			if (!"".equals(tvCity.getText().toString().trim()) && blnIsCityChanged) {
				bindAdminRegion();
				// Cleared at once so that a second tap during the load does not start another
				// thread.
				blnIsCityChanged = false;
			} else {
				showAdminRegion();
			}
			break;
		case R.id.hcs_btn_search:
			if (checkInput()) {
				i = getConditionIntent();
				startActivity(i);
			}
			break;
		}
	}

	/**
	 * Checks run in order and only the first failure is reported; check-out must pass
	 * checkDateIsSmallerThan against check-in.
	 */
	private boolean checkInput() {
		boolean blnResult = false;
		String strIn = Common.getDateWithoutWeekday(tvLivein.getText().toString(), 3);
		String strOut = Common.getDateWithoutWeekday(tvLiveout.getText().toString(), 3);
		if (CheckInput.isEmpty(strCityID)) {
			DialogHelper.showErrorDialog(HotelCommonSearch.this,
					resources.getString(R.string.hcs_live_city_c) + resources.getString(R.string.cannot_empty), true);
		} else if (CheckInput.isEmpty(strIn)) {
			DialogHelper.showErrorDialog(HotelCommonSearch.this,
					resources.getString(R.string.hcs_livein_date_c) + resources.getString(R.string.cannot_empty), true);
		} else if (CheckInput.isEmpty(strOut)) {
			DialogHelper.showErrorDialog(HotelCommonSearch.this,
					resources.getString(R.string.hcs_liveout_date_c) + resources.getString(R.string.cannot_empty), true);
		} else if (!Common.checkDateIsSmallerThan(strIn, strOut, false)) {
			DialogHelper.showErrorDialog(HotelCommonSearch.this,
					resources.getString(R.string.hcs_liveout_date_c) + resources.getString(R.string.must_greater)
							+ resources.getString(R.string.hcs_livein_date_c),
					true);
		} else {
			blnResult = true;
		}
		return blnResult;
	}

	private Intent getConditionIntent() {
		FormatValidate.getNumber("200~500元");
		Intent i = new Intent(this, HotelList.class);
		String strAdminRegionName = "";
		String strAdminRegionId = "";
		// Index 0 is the "not limit" entry, so the district name and id stay empty.
		if (intSelectedAdmin > 0) {
			strAdminRegionName = strDistricts[intSelectedAdmin];
			strAdminRegionId = strDistrictIds[intSelectedAdmin];
		}

		String strPrice = spPrice.getSelectedItem().toString();
		int intLowestPrice = 0;
		int intHighestPrice = 0;
		// A label with 以下 sets only the highest price and one with 以上 only the lowest, each from
		// the first number; any other label gives both bounds, and the unset bound stays 0.
		int[] prices = FormatValidate.getNumber(strPrice);
		if (strPrice.indexOf("以下") != -1) {
			intHighestPrice = prices[0];
		} else if (strPrice.indexOf("以上") != -1) {
			intLowestPrice = prices[0];
		} else {
			intLowestPrice = prices[0];
			intHighestPrice = prices[1];
		}
		i.putExtra("lowestprice", intLowestPrice);
		i.putExtra("highestPrice", intHighestPrice);
		i.putExtra("cityid", strCityID);
		i.putExtra("cityname", tvCity.getText().toString());
		i.putExtra("adminregionid", strAdminRegionId);
		i.putExtra("adminregionName", strAdminRegionName);
		i.putExtra("district", strDistricts);
		i.putExtra("districtId", strDistrictIds);
		i.putExtra("in", tvLivein.getText().toString());
		i.putExtra("out", tvLiveout.getText().toString());
		i.putExtra("hotelname", etHotelName.getText().toString().trim());
		i.putExtra("price", strPrice);
		// The star level is sent as the spinner position, not the label text.
		i.putExtra("star", String.valueOf(spStar.getSelectedItemPosition()));

		// Saved here, on each successful search, so getLastValue can offer this city next time.
		mPreferences.setValue(HOTEL_CITY_ID, strCityID);
		mPreferences.setValue(HOTEL_CITY_NAME, tvCity.getText().toString());

		return i;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass; the back-key branch does
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		}

		return false;
	}

}
