/*
 * Lets the user pick a city and hotel (from the favourites list), a check-in date and a check-out
 * date, then opens HotelList with them. onCreate seeds a one-night stay starting today plus any
 * city and hotel passed in the launching intent, then shows them. Each row click starts a picker
 * with startActivityForResult, and onActivityResult writes the returned values into both the str*
 * fields and the TextViews. The search button reads only the str* fields, checks them, and
 * forwards them as extras.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.personalCenter.FavoritesHotelList;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.UserIsLogin;

public class HotelFastSearch extends Activity implements View.OnClickListener {
	private LinearLayout llHotel, llLivein, llLiveout;
	private TextView tvCity, tvHotel, tvLivein, tvLiveout;
	private Button btnSearch;
	private Resources r;
	
	/**
	 * Request codes that tie each startActivityForResult call to its case in onActivityResult, so
	 * the three values must stay distinct.
	 */
	private final int LIVE_IN_DATE = 0,LIVE_OUT_DATE = 1,CITY_HOTEL_SELECTOR = 2;
	/**
	 * These fields, not the TextViews, are what the search button sends on; a missing intent extra
	 * leaves the matching field null.
	 */
	private String strHotelID = "", strHotelName = "", strCityID = "", strCityName = "";
	private String strLiveInDate = "", strLiveOutDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_fast_search);

		r = getResources();
		
		initialParams();
		initialControls();
	}

	/**
	 * Builds a one-night default stay: check-in today and check-out the next day, each followed by
	 * a space, the week label and Common.getDayOfWeek of that date. Must run after r is set in
	 * onCreate because it reads string resources.
	 */
	private void initialParams(){
		String today = Common.getToday();
		String tomorrow = Common.getDate(today, 1);
		today += " " + r.getString(R.string.week) + Common.getDayOfWeek(today);
		tomorrow += " " + r.getString(R.string.week) + Common.getDayOfWeek(tomorrow);
		
		strLiveInDate = today;
		strLiveOutDate = tomorrow;
		
		strCityName = getIntent().getStringExtra("cityName");
		strCityID = getIntent().getStringExtra("cityId");
		strHotelName = getIntent().getStringExtra("hotelName");
		strHotelID = getIntent().getStringExtra("hotelId");
	}
	
	/**
	 * Runs after initialParams so the views show the values it prepared.
	 */
	private void initialControls() {
		tvCity = (TextView) findViewById(R.id.hfs_tv_city);
		tvCity.setText(strCityName);
		
		tvHotel = (TextView) findViewById(R.id.hfs_tv_hotel);
		tvHotel.setText(strHotelName);
		
		tvLivein = (TextView) findViewById(R.id.hfs_tv_livein);
		tvLivein.setText(strLiveInDate);
		
		tvLiveout = (TextView) findViewById(R.id.hfs_tv_leave);
		tvLiveout.setText(strLiveOutDate);
		
		llHotel = (LinearLayout) findViewById(R.id.hfs_ll_hotel);
		llHotel.setOnClickListener(this);
		
		llLivein = (LinearLayout) findViewById(R.id.hfs_ll_livein);
		llLivein.setOnClickListener(this);

		llLiveout = (LinearLayout) findViewById(R.id.hfs_ll_liveout);
		llLiveout.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.hfs_btn_search);
		btnSearch.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent i;
		switch(v.getId()){
			case R.id.hfs_ll_hotel:
				// The favourites chooser opens only when checkIsLogin returns true; otherwise this
				// click starts nothing here.
				if(UserIsLogin.checkIsLogin(HotelFastSearch.this,"HotelFastSearch")){
					i = new Intent(HotelFastSearch.this, FavoritesHotelList.class);
					i.putExtra("source", "HotelFastSearch");
					startActivityForResult(i, CITY_HOTEL_SELECTOR);
				}
				break;
			case R.id.hfs_ll_livein:
				i = new Intent(HotelFastSearch.this, DateSelector.class);
				
				i.putExtra("dayofweek", true);
				// The shown text, weekday included, is passed as selectedDate so the picker can
				// open on the current choice.
				i.putExtra("selectedDate", tvLivein.getText().toString());
				i.putExtra("pageSource", "hotel");
				
				startActivityForResult(i,LIVE_IN_DATE);
				break;
			case R.id.hfs_ll_liveout:
				i = new Intent(HotelFastSearch.this, DateSelector.class);
				
				i.putExtra("dayofweek", true);
				i.putExtra("selectedDate", tvLiveout.getText().toString());
				i.putExtra("pageSource", "hotel");

				startActivityForResult(i,LIVE_OUT_DATE);
				break;
			case R.id.hfs_btn_search:
				i = new Intent(HotelFastSearch.this, HotelList.class);
				
				// The two checks run in order; the first that fails shows an error dialog and
				// returns before HotelList is started.
				if(CheckInput.isEmpty(strCityName)){
					DialogHelper.showErrorDialog(HotelFastSearch.this, r.getString(R.string.hcs_live_city_c) + r.getString(R.string.cannot_empty), true);
					return;
				}
				
				// The weekday suffix is stripped before comparing, and a check-out that
				// checkDateIsSmallerThan does not place after check-in is rejected.
				String strIn = Common.getDateWithoutWeekday(strLiveInDate,3);
				String strOut = Common.getDateWithoutWeekday(strLiveOutDate,3);
				if(!Common.checkDateIsSmallerThan(strIn, strOut, false)){
					DialogHelper.showErrorDialog(this, r.getString(R.string.hcs_liveout_date_c) + r.getString(R.string.must_greater) + r.getString(R.string.hcs_livein_date_c), true);
					return;
				}
				
				i.putExtra("cityid", strCityID);
				i.putExtra("cityname", strCityName);
				i.putExtra("hotelname", strHotelName);
				i.putExtra("hotelid",  strHotelID);
				// The dates go out with their weekday text; HotelList strips it again before
				// showing or forwarding them.
				i.putExtra("in", strLiveInDate);
				i.putExtra("out", strLiveOutDate);
				i.putExtra("star", "0");
				
				startActivity(i);
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case LIVE_IN_DATE:
				if (resultCode == RESULT_OK) {
					strLiveInDate = data.getStringExtra("result");
					
					tvLivein.setText(strLiveInDate);
					
					// Any new check-in date resets check-out to the next day, even if a later
					// check-out had been chosen. Example: picking a date D sets check-out to D
					// plus one, with its day of week appended.
					String dayAfterLivein = Common.getDate(Common.getDateWithoutWeekday(strLiveInDate,3), 1);
					strLiveOutDate = dayAfterLivein + " 星期" + Common.getDayOfWeek(dayAfterLivein);
					tvLiveout.setText(strLiveOutDate);
				}
				break;
			case LIVE_OUT_DATE:
				if (resultCode == RESULT_OK) {
					strLiveOutDate = data.getStringExtra("result");
					tvLiveout.setText(strLiveOutDate);
				}
				break;
			case CITY_HOTEL_SELECTOR:
				if (resultCode == RESULT_OK) {
					// City and hotel are replaced together from the one result, so the IDs always
					// match the names shown.
					strCityName = data.getStringExtra("cityName");
					strCityID = data.getStringExtra("cityId");
					strHotelName = data.getStringExtra("hotelName");
					strHotelID = data.getStringExtra("hotelId");
					
					tvCity.setText(strCityName);
					tvHotel.setText(strHotelName);
				}
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}
}
