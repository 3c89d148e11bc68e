/*
 * Confirmation screen for a placed hotel order. onCreate has initialParams read every value from
 * intent extras, then initialControls writes them into the text views, so the two must run in that
 * order. The flight button passes the hotel's city and check-in date on to FlightSearch, and the
 * return button starts HotelSearch.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.flight.FlightSearch;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.StaticData;

public class HotelOrderSubmitOK extends TempusActivity implements View.OnClickListener{
	private Resources r;
	private TextView tvOrderNo, tvHotel, tvRoomName, tvNumber, tvCheckInDate,
	tvCheckOutDate, tvLatestArrive, tvAllPrice, tvScore, tvReturnRMB;
	private Button btnReturn, btnOrderFlight;
	private String strOrderNo, strCity, strCityId, strHotel, strRoomName, strNumber, strCheckInDate, strCheckOutDate, strLatestArrive, strAllPrice,
	strScore, strReturnRMB;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_submit_ok);
        r = getResources();
        initialParams();
        initialControls();
	}
	private void initialParams(){
		Intent i = getIntent();
		strOrderNo = i.getStringExtra("orderno");
		strCityId = i.getStringExtra("cityId");
		strCity = i.getStringExtra("cityName");
		strHotel = i.getStringExtra("hotelName");
		strRoomName = i.getStringExtra("roomName");
		strNumber = i.getStringExtra("roomNumber");
		strCheckInDate = i.getStringExtra("checkInDate");
		strCheckOutDate = i.getStringExtra("checkOutDate");
		strLatestArrive = i.getStringExtra("latestArrive");
		// Replaces the full arrival value with the part Common.getDatePart returns between offsets
		// 11 and 16.
		strLatestArrive = Common.getDatePart(strLatestArrive,11, 16);
		strScore = i.getStringExtra("score");
		strReturnRMB = i.getStringExtra("returnRMB");
		// Read as a double with default 0, so a missing extra shows as 0.0, and 560 shows as 560.0
		// after String.valueOf.
		strAllPrice = String.valueOf(i.getDoubleExtra("allPrice", 0));
	}
	private void initialControls(){
		tvOrderNo = (TextView)findViewById(R.id.hoso_tv_orderno);
		tvOrderNo.setText(strOrderNo);
		
		tvHotel = (TextView)findViewById(R.id.hoso_tv_hotel);
		tvHotel.setText(strHotel);
		
		tvRoomName = (TextView)findViewById(R.id.hoso_tv_roomname);
		tvRoomName.setText(strRoomName);
		
		tvNumber = (TextView)findViewById(R.id.hoso_tv_number);
		tvNumber.setText(strNumber);
		
		tvCheckInDate = (TextView)findViewById(R.id.hoso_tv_checkin);
		tvCheckInDate.setText(strCheckInDate);
		
		tvCheckOutDate = (TextView)findViewById(R.id.hoso_tv_checkout);
		tvCheckOutDate.setText(strCheckOutDate);
	
		tvLatestArrive = (TextView)findViewById(R.id.hoso_tv_latest_arrive);
		tvLatestArrive.setText(strLatestArrive);
		
		tvAllPrice = (TextView)findViewById(R.id.hoso_tv_all_price);
		// A missing string extra is null; setText shows that as empty, but the concatenations here
		// render it as the text null, e.g. ￥null.
		tvAllPrice.setText("￥" + strAllPrice);
		
		tvScore = (TextView) findViewById(R.id.hoso_tv_score);
		tvScore.setText(strScore + "分");
		
		tvReturnRMB = (TextView)findViewById(R.id.hoso_tv_return_rmb);
		tvReturnRMB.setText("￥" + strReturnRMB);
		
		btnReturn = (Button)findViewById(R.id.hoso_btn_return);
		btnReturn.setOnClickListener(this);
		
		btnOrderFlight = (Button)findViewById(R.id.hoso_btn_order_flight);
		btnOrderFlight.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent i;
		switch(v.getId()){
		case R.id.hoso_btn_order_flight:
			// StaticData maps the order's city ID to a city code, which is passed as arriveCityId.
			StaticData sd = new StaticData(HotelOrderSubmitOK.this);
			i = new Intent(HotelOrderSubmitOK.this,
					FlightSearch.class);
			i.putExtra("arriveCityId", sd.getCityCodeById(strCityId));
			i.putExtra("arriveCityName", strCity);
			// The check-in date becomes the flight start date; only these three extras are sent.
			i.putExtra("startDate", strCheckInDate);
			//没有重新建立搜索结果页，如果需要请增加intent种其他必要参数
			startActivity(i);	
			break;
		case R.id.hoso_btn_return:
			// Starts HotelSearch with no extras and leaves this activity open.
			startActivity(new Intent(HotelOrderSubmitOK.this,
					HotelSearch.class));
			break;
		}
	}
}
