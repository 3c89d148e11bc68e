/*
 * Lets the user pick default departure and arrival cities and an airline, then saves them as a
 * flight setting. When the screen opens, the values come from static fields in Constant. If the
 * setting id there is still null, they are first loaded on a worker thread, and the handler fills
 * the views once that finishes. Saving runs on another worker thread, which calls addFlight in add
 * or update mode. On success it writes the chosen values back into Constant, so later opens start
 * from them. Workers report back through mHandler messages 1 (saved), 2 (error text) and
 * LOAD_SUCCESS.
 */
package com.drabevo.frtravel.app.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.util.AirlineCompanyAdapter;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.setting.FlightSet;
import com.drabevo.frtravel.net.setting.FlightSetMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SettingFlight extends Activity implements OnClickListener{
	
	/**
	 * Request codes for the city picker, which onActivityResult uses to tell which city a result
	 * belongs to.
	 */
	private final int STARTCITY = 0;
	private final int ARRIVECITY = 1;
	/**
	 * Handler code for a finished load. The handler also uses literal 1 for a successful save and
	 * 2 for an error carrying its text in msg.obj.
	 */
	private final int LOAD_SUCCESS = 5;
	/**
	 * Holds "add" or "update" and is passed to addFlight as the mode. It also decides how that
	 * call's return value is read.
	 */
	private String addOrUpdate = "";
	/**
	 * Setting id sent as fid. It stays empty in add mode until a first save returns an id.
	 */
	private String strId = "";
	private int intSelectedIndex = -1;
	
	private TextView tvStartCity;
	private TextView tvArriveCity;
	private LinearLayout llStartCity;
	private LinearLayout llArriveCity;
	private Spinner spAirlineCompany;
	private Button btnSave;
	
	private String strStartCity;
	private String strStartCityCode;
	private String strArriveCity;
	private String strArriveCityCode;
	private String strAirlineCompany;
	private String strAirlineCompanyCode;
	
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	private Resources r;
	private FlightSetMessage fsm;
	private XmlParser xmlParser;
	private ArrayList<LinkedHashMap<String,String>> map;
	
	private final String MEMBER_ID = Constant.MEMBER_ID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_flight);
		r = this.getResources();
		fsm = new FlightSetMessage(this);
		xmlParser = new XmlParser(SettingFlight.this,r.getString(R.string.airline_company_filename));
		// Created before initialParams, so the load thread always has a handler to post to. The
		// workers' dialogs and toasts are shown through it on the main thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					ToastMessage.showToast(SettingFlight.this, r.getString(R.string.save_success));
					break;
				case 2:
					mProgressdDialog.cancel();
					// An error message with no usable text only closes the progress dialog.
					if(ObjectIsNull.check(msg.obj))
						break;
					DialogHelper.showErrorDialog(SettingFlight.this, msg.obj.toString(), true);
					break;
				case LOAD_SUCCESS:
					mProgressdDialog.cancel();
					// This matches the non-loading branch of initialParams. An id that
					// ObjectIsNull treats as empty means no setting exists yet, so the first save
					// must add one.
					if(ObjectIsNull.check(Constant.DEFAULT_FLIGHT_SETTING_ID)){
						addOrUpdate = "add";
					}else{
						addOrUpdate = "update";
						strId = Constant.DEFAULT_FLIGHT_SETTING_ID;
					}
					strStartCity = Common.ObjectToString(Constant.DEFAULT_START_CITY);
					strStartCityCode = Common.ObjectToString(Constant.DEFAULT_START_CITY_ID);
					strArriveCity = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY);
					strArriveCityCode = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY_ID);
					strAirlineCompany = Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY);
					strAirlineCompanyCode = Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY_ID);
	    			initialControls();
					break;
				}
			}
		};
		initialParams();
	}
	
	private void initialParams(){
		// A null id means the setting has not been loaded yet. Any non-null value, even one
		// ObjectIsNull treats as empty, skips the load and uses the Constant fields as they are.
		if(Constant.DEFAULT_FLIGHT_SETTING_ID == null){
			mProgressdDialog = ProgressDialog.show(SettingFlight.this, "", "请稍候....", true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					LoginData ld = new LoginData(SettingFlight.this,false);
					// An empty return from loadFlightSetting means success; any other string
					// becomes the error text shown in the dialog.
					String ret = ld.loadFlightSetting();
    				if ("".equals(ret)) {
    					mHandler.obtainMessage(LOAD_SUCCESS).sendToTarget();
					} else {
						mHandler.obtainMessage(2, ret).sendToTarget();
					}

				}
			}).start();
		}else{
			if(ObjectIsNull.check(Constant.DEFAULT_FLIGHT_SETTING_ID)){
				addOrUpdate = "add";
			}else{
				addOrUpdate = "update";
				strId = Constant.DEFAULT_FLIGHT_SETTING_ID;
			}
			strStartCity = Common.ObjectToString(Constant.DEFAULT_START_CITY);
			strStartCityCode = Common.ObjectToString(Constant.DEFAULT_START_CITY_ID);
			strArriveCity = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY);
			strArriveCityCode = Common.ObjectToString(Constant.DEFAULT_ARRIVE_CITY_ID);
			strAirlineCompany = Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY);
			strAirlineCompanyCode = Common.ObjectToString(Constant.DEFAULT_AIRLINE_COMPANY_ID);
			initialControls();
		}
	}
	
	private void initialControls(){
		tvStartCity = (TextView)findViewById(R.id.sf_tv_startcity);
		tvStartCity.setText(strStartCity);
		tvArriveCity = (TextView)findViewById(R.id.sf_tv_arrivecity);
		tvArriveCity.setText(strArriveCity);
		
		llStartCity = (LinearLayout)findViewById(R.id.sf_ll_start_city);
		llStartCity.setOnClickListener(this);
		llArriveCity = (LinearLayout)findViewById(R.id.sf_ll_arrive_city);
		llArriveCity.setOnClickListener(this);
		
		btnSave = (Button)findViewById(R.id.sf_btn_save);
		btnSave.setOnClickListener(this);
		
		// A not-limit entry with an empty code is put at index 0 of the parsed list. Spinner
		// position n therefore maps to map.get(n), and the parsed entries start at position 1.
		map = xmlParser.getAirlineCompanyInfo();
		LinkedHashMap<String,String> notLimit = new LinkedHashMap<String,String>();
		notLimit.put("companyname", r.getString(R.string.not_limit));
		notLimit.put("companycode", "");
		map.add(0, notLimit);
		
		List<String> lAirlineCompany = new ArrayList<String>();
		for(int i = 0;i<map.size();i++){
			lAirlineCompany.add(map.get(i).get("companyname"));
		}
		spAirlineCompany = (Spinner)findViewById(R.id.sf_sp_airline_company);
		spAirlineCompany.setOnItemSelectedListener(new OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				LinearLayout ll = (LinearLayout)arg1;
				if(ll != null){
					LinearLayout llImage = (LinearLayout)ll.findViewById(R.id.aci_ll_image);
					// Position 0 is the not-limit row, and its image area is hidden in the
					// selected view.
					if(arg2 == 0){
						llImage.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spAirlineCompany.setAdapter(new AirlineCompanyAdapter(this,map));
		// The stored airline code is the spinner position written by saveAirlineCompanyInfo, so a
		// code of "3" reselects position 3. A non-numeric code throws, the exception is ignored,
		// and the spinner keeps its first position.
		if(!"".equals(strAirlineCompanyCode)){
			try{
				spAirlineCompany.setSelection(Integer.valueOf(strAirlineCompanyCode).intValue());
			}catch(Exception e){
				
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// Both city rows open the same CitySelector with the same extras. Only the request code
		// differs, and onActivityResult uses it to store the result.
		case R.id.sf_ll_start_city:
			i = new Intent(this,CitySelector.class);
			i.putExtra("source", "flight");
			i.putExtra("pageSource", "setting");
			startActivityForResult(i, STARTCITY);
			break;
		case R.id.sf_ll_arrive_city:
			i = new Intent(this,CitySelector.class);
			i.putExtra("source", "flight");
			i.putExtra("pageSource", "setting");
			startActivityForResult(i, ARRIVECITY);
			break;
		case R.id.sf_btn_save:
			if(CheckInput.isEmpty(strStartCity)){
				DialogHelper.showErrorDialog(SettingFlight.this, "请选择出发地！", true);
				break;
			}
			if(CheckInput.isEmpty(strArriveCity)){
				DialogHelper.showErrorDialog(SettingFlight.this, "请选择目的地城市！", true);
				break;
			}
			// Rejects a departure and arrival with the same code; the check compares codes, not
			// names.
			if(strStartCityCode.equals(strArriveCityCode)){
				DialogHelper.showErrorDialog(SettingFlight.this,r.getString(R.string.sf_cannot_equalto),true);
				break;
			}
			mProgressdDialog = ProgressDialog.show(SettingFlight.this, "", "请稍候....", true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Reads the airline from the spinner just before building the request,
					// replacing the values taken from Constant; the name is always sent empty.
					saveAirlineCompanyInfo();
					FlightSet fs = new FlightSet();
					fs.setEndCityid(strArriveCityCode);
					fs.setEndCityName(strArriveCity);
					fs.setFid(strId);
					fs.setFlyCompanyid(strAirlineCompanyCode);
					fs.setFlyCompanyName(strAirlineCompany);
					fs.setMemberid(MEMBER_ID);
					fs.setStartCityid(strStartCityCode);
					fs.setStartCityName(strStartCity);
					FlightSetMessage fsm = new FlightSetMessage(SettingFlight.this);
					String result = fsm.addFlight(fs, addOrUpdate);
					// The return value of addFlight means opposite things in each mode. In add
					// mode an empty string is a failure and anything else is the new id. In update
					// mode an empty string is success and anything else is a failure.
					if("add".equals(addOrUpdate)){
						if("".equals(result)){
							mHandler.obtainMessage(2,
									r.getString(R.string.save_fail)).sendToTarget();
		    			}else{
		    				//保存成功后，设置一些默认参数
		    				Constant.DEFAULT_START_CITY = strStartCity;
		    				Constant.DEFAULT_START_CITY_ID = strStartCityCode;
		    				Constant.DEFAULT_ARRIVE_CITY = strArriveCity;
		    				Constant.DEFAULT_ARRIVE_CITY_ID = strArriveCityCode;
		    				Constant.DEFAULT_AIRLINE_COMPANY = strAirlineCompany;
		    				Constant.DEFAULT_AIRLINE_COMPANY_ID = strAirlineCompanyCode;
		    				// Keeping the new id makes the next save on this visit and the next
		    				// open of this screen take the update path.
		    				Constant.DEFAULT_FLIGHT_SETTING_ID = result;
		    				strId = result;
		    				addOrUpdate = "update";
		    				mHandler.obtainMessage(1).sendToTarget();
		    			}
					}else{
						if(!"".equals(result)){
							mHandler.obtainMessage(2, 
									r.getString(R.string.save_fail)).sendToTarget();
		    			}else{
		    				//保存成功后，设置一些默认参数
		    				Constant.DEFAULT_START_CITY = strStartCity;
		    				Constant.DEFAULT_START_CITY_ID = strStartCityCode;
		    				Constant.DEFAULT_ARRIVE_CITY = strArriveCity;
		    				Constant.DEFAULT_ARRIVE_CITY_ID = strArriveCityCode;
		    				Constant.DEFAULT_AIRLINE_COMPANY = strAirlineCompany;
		    				Constant.DEFAULT_AIRLINE_COMPANY_ID = strAirlineCompanyCode;
		    				mHandler.obtainMessage(1).sendToTarget();
		    			}
					}
				}
			}).start();
			break;
		}
	}
	
	/**
	 * Only RESULT_OK changes anything; a cancelled picker keeps the previous city name and code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case STARTCITY:
			if(resultCode==RESULT_OK){
				strStartCity = data.getExtras().getString("cityname");
				tvStartCity.setText(strStartCity);
				strStartCityCode = data.getExtras().getString("citycode");
			}
			break;
		case ARRIVECITY:
			if(resultCode==RESULT_OK){
				strArriveCity = data.getExtras().getString("cityname");
				tvArriveCity.setText(strArriveCity);
				strArriveCityCode = data.getExtras().getString("citycode");
			}
			break;
		}
	}
	
	/**
	 * Stores the selected position as the airline code: the not-limit row gives "0" and the next
	 * row "1". initialControls later reads that number back as a position.
	 */
	private void saveAirlineCompanyInfo() {
		strAirlineCompany = "";
		strAirlineCompanyCode = String.valueOf(spAirlineCompany.getSelectedItemPosition());
	}
	
	/**
	 * Returns false for every key without calling the superclass, so this method consumes no key
	 * event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
		}
		return false;
	}
}
