/*
 * Screen for editing the member's default hotel settings: a city and whether hotel pictures are
 * shown. On open it either reuses settings already held in Constant or loads them on a worker
 * thread, then binds the views. Edits go into the str fields, and Save sends them through
 * HotelSetMessage on another worker thread. Worker threads report back through mHandler with codes
 * 1 (saved), 2 (error text in obj) and LOAD_SUCCESS, so dialogs and views are handled on the main
 * thread. After a successful save the values are copied back into Constant, which later visits
 * read.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.setting.HotelSet;
import com.drabevo.frtravel.net.setting.HotelSetMessage;

/**
 * 酒店设置界面
 */
public class SettingHotel extends Activity implements View.OnClickListener {
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	/**
	 * Request code for the city picker; onActivityResult matches on it.
	 */
	private final int CITY = 0;
	
	private TextView tvCity;
	private LinearLayout llCity;
	private Button btnSave;
	private CheckBox cb;
	
	private Resources r;
	private final int LOAD_SUCCESS = 5;
	
	/**
	 * Either "add" or "update", chosen from whether a settings id exists; it is passed to
	 * addHotelSet, and the save code reads that call's result differently in the two modes.
	 */
	private String addOrUpdate = "";
	private String strId = "";
	private String strCity = "";
	private String strCityId = "";
	private String strShowPic = "0";
	
	private final String MEMBER_ID = Constant.MEMBER_ID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_hotel);
		
		r = getResources();
		
		// Created on the main thread in onCreate, so handleMessage runs there even though messages
		// are sent from worker threads.
		mHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what){
				case 1:
					mProgressdDialog.cancel();
					
					ToastMessage.showToast(SettingHotel.this, r.getString(R.string.save_success));
					
					break;
				case 2:
					mProgressdDialog.cancel();
					
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(SettingHotel.this, msg.obj.toString(), true);
					}
					
					break;
				// Same mapping as the cached branch of initialParams, run once loadHotelSetting
				// has reported success.
				case LOAD_SUCCESS:
					mProgressdDialog.cancel();
					
					if(ObjectIsNull.check(Constant.DEFAULT_HOTEL_SETTING_ID)){
						addOrUpdate = "add";
					}else{
						addOrUpdate = "update";
						strId = Constant.DEFAULT_HOTEL_SETTING_ID;
					}
					strCity = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
					strCityId = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
					strShowPic = Common.ObjectToString(Constant.DEFAULT_SHOW_PIC);
					
					initiali();
					
					break;
				}
			}
		};
		
		initialParams();
	}
	
	/**
	 * Binds the views from the str fields; the city row and save button get their listeners only
	 * here, so neither can act before the settings are known.
	 */
	private void initiali(){
		tvCity = (TextView)findViewById(R.id.sh_tv_city);
		tvCity.setText(strCity);
		
		llCity = (LinearLayout)findViewById(R.id.sh_ll_city);
		llCity.setOnClickListener(this);
		
		btnSave = (Button)findViewById(R.id.sh_btn_save);
		btnSave.setOnClickListener(this);
		
		cb = (CheckBox)findViewById(R.id.sh_cb);
		// An empty stored value counts as showing pictures, so the box starts checked for "1" or
		// ""; any other value leaves it unchecked.
		if("1".equals(strShowPic) || "".equals(strShowPic)){
			cb.setChecked(true);
		}
		
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					strShowPic = "1";
				}else{
					strShowPic = "0";
				}
			}
		});
	}
	
	private void initialParams(){
		// Only a null id triggers the network load; any non-null id uses the values already in
		// Constant directly.
		if(Constant.DEFAULT_HOTEL_SETTING_ID == null){
			// Indeterminate and not cancelable by the user; each handler branch cancels it.
			mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,false);
			new Thread(new Runnable(){
				public void run(){
					LoginData ld = new LoginData(SettingHotel.this,false);
					String ret = ld.loadHotelSetting();
					// An empty return from loadHotelSetting means success; any other text is shown
					// as the error.
					if("".equals(ret)){
						mHandler.obtainMessage(LOAD_SUCCESS).sendToTarget();
					}else{
						mHandler.obtainMessage(2,ret).sendToTarget();
					}
				}
			}).start();
		}else{
			if(ObjectIsNull.check(Constant.DEFAULT_HOTEL_SETTING_ID)){
				addOrUpdate = "add";
			}else{
				addOrUpdate = "update";
				strId = Constant.DEFAULT_HOTEL_SETTING_ID;
			}
			strCity = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY);
			strCityId = Common.ObjectToString(Constant.DEFAULT_HOTEL_CITY_ID);
			strShowPic = Common.ObjectToString(Constant.DEFAULT_SHOW_PIC);
			
			initiali();
		}		
	}
		

	@Override
	public void onClick(View v) {
		Intent i;
		switch(v.getId()){
		case R.id.sh_ll_city:
			i = new Intent(this,CitySelector.class);
			i.putExtra("source", "hotel");
			i.putExtra("pageSource", "setting");
			startActivityForResult(i, CITY);
			break;
		case R.id.sh_btn_save:
			mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,false);
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Hotel and hotel id are always sent empty; only city, city id, picture flag,
					// setting id and member id come from this screen.
					HotelSet hs = new HotelSet();
					hs.setCity(strCity);
					hs.setCityid(strCityId);
					hs.setHotel("");
					hs.setHotelid("");
					hs.setHsid(strId);
					hs.setMemberid(MEMBER_ID);
					hs.setShowImage(strShowPic);
					
					HotelSetMessage hsm = new HotelSetMessage(SettingHotel.this);
					String result = hsm.addHotelSet(hs,addOrUpdate);
					// The result means opposite things per mode: on add, an empty string is
					// failure and anything else is the new setting id; on update, an empty string
					// is success and anything else is failure.
					if("add".equals(addOrUpdate)){
						
						if("".equals(result)){
							mHandler.obtainMessage(2,r.getString(R.string.save_fail)).sendToTarget();							
						}else{
							//如果保存成功，将保存的数据添加至常量中							
							Constant.DEFAULT_HOTEL_CITY = strCity;
							Constant.DEFAULT_HOTEL_CITY_ID = strCityId;
							Constant.DEFAULT_SHOW_PIC = strShowPic;
							// Keeping the new id makes later saves on this visit and later loads of
							// this screen take the update path.
							Constant.DEFAULT_HOTEL_SETTING_ID = result;
							strId = result;
							addOrUpdate = "update";
							mHandler.obtainMessage(1).sendToTarget();
						}
						
					}else{
						
						if(!"".equals(result)){
							mHandler.obtainMessage(2,r.getString(R.string.save_fail)).sendToTarget();
						}else{
							Constant.DEFAULT_HOTEL_CITY = strCity;
							Constant.DEFAULT_HOTEL_CITY_ID = strCityId;
							Constant.DEFAULT_SHOW_PIC = strShowPic;
							mHandler.obtainMessage(1).sendToTarget();
						}
						
					}
				}
			}).start();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case CITY:
			if(resultCode == RESULT_OK){
				// The selector returns the name and id as "cityname" and "cityid" extras; a
				// cancelled pick leaves the current city unchanged.
				strCity = data.getExtras().getString("cityname");
				tvCity.setText(strCity);
				strCityId = data.getExtras().getString("cityid");
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0){
			
		}
		return false;
	}
}
