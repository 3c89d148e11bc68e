/*
 * Shows the result of a paid flight order: each field is read straight from a string extra of the
 * launching intent and written into its view once, in onCreate. The cashback row is shown only
 * when the "backCash" extra parses to a non-zero number. The hotel button opens HotelSearch
 * prefilled with the arrival city and with the flight date as the check-in date, reading these
 * values again from the same intent.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.hotel.HotelSearch;
import com.drabevo.frtravel.app.util.StaticData;

/**
 * 
 * 飞机订单支付成功
 *
 */
public class FlightOrderSubmitOK extends TempusActivity implements View.OnClickListener{
	
	private final String PAYED = "1";
	
	private Resources r;
	private TextView tvOrderNo,tvAllPrice, tvPriceDetail,tvRoute;
	private TextView tvOrderDate,tvPayDate;
	private TextView tvFlightDate,tvFlightNo;
	private TextView tvDiscountPrice, tvBackCash;
	private Button btnHotelOrder;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pay_ok);
		
		r = getResources();
		initialControls();
	}
	
	private void initialControls(){
		tvOrderNo = (TextView)findViewById(R.id.fopo_tv_orderno);
		tvOrderNo.setText(getIntent().getStringExtra("orderno"));
		tvAllPrice = (TextView)findViewById(R.id.fopo_tv_order_all_price);
		// Amounts arrive as bare number strings, so the yuan sign is prepended here and again for
		// the cashback.
		tvAllPrice.setText("￥"+getIntent().getStringExtra("allPrice"));
		tvPriceDetail = (TextView)findViewById(R.id.fopo_tv_price_detail);
		tvPriceDetail.setText(getIntent().getStringExtra("priceDetail"));
		tvRoute = (TextView)findViewById(R.id.fopo_tv_route);
		tvRoute.setText(getIntent().getStringExtra("route"));
		tvFlightDate = (TextView)findViewById(R.id.fopo_tv_date);
		tvFlightDate.setText(getIntent().getStringExtra("flightDate"));
		tvFlightNo = (TextView)findViewById(R.id.fopo_tv_airline_no);
		tvFlightNo.setText(getIntent().getStringExtra("airlineno"));
		tvOrderDate = (TextView)findViewById(R.id.fopo_tv_order_date);
		tvOrderDate.setText(getIntent().getStringExtra("orderDate"));
		tvPayDate = (TextView)findViewById(R.id.fopo_tv_pay_date);
		tvPayDate.setText(getIntent().getStringExtra("payDate"));
		tvDiscountPrice = (TextView)findViewById(R.id.fopo_tv_discount_price);
		tvDiscountPrice.setText(getIntent().getStringExtra("discountPrice"));
		tvBackCash = (TextView)findViewById(R.id.fopo_tv_backcash);
		try {
			// For example, "0" or "0.00" parses to 0.0 and hides the whole cashback row, while
			// "15" shows "￥15" using the original string rather than the parsed value.
			if (Double.parseDouble(getIntent().getStringExtra("backCash")) == 0){
				LinearLayout ll = (LinearLayout)findViewById(R.id.fopo_ll_backcash);
				ll.setVisibility(View.GONE);
			}else{
				tvBackCash.setText("￥"+getIntent().getStringExtra("backCash"));
			}
		} catch (Exception e) {
			LinearLayout ll = (LinearLayout)findViewById(R.id.fopo_ll_backcash);
			ll.setVisibility(View.GONE);
		}
		
		btnHotelOrder = (Button)findViewById(R.id.fopo_btn_hotel_search);
		btnHotelOrder.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()){
		case R.id.fopo_btn_hotel_search:
			//入住地点/入住时间
			StaticData sd = new StaticData(this);
			Intent i = new Intent(this,HotelSearch.class);
			// The arrival city extra is a code, which is looked up through
			// StaticData.getCityIdByCode before being passed on as cityId.
			i.putExtra("cityId", sd.getCityIdByCode(getIntent().getStringExtra("arriveCityId")));	
			i.putExtra("cityName", getIntent().getStringExtra("arriveCityName"));
			i.putExtra("liveinDate", getIntent().getStringExtra("flightDate"));
			startActivity(i);
			break;
		}
	}
}
