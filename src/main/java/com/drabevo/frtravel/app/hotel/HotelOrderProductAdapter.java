/*
 * Builds one row per hotel rate plan in an order list, showing the plan name, sales price,
 * per-night return amount, room status and an order button. Taps are not acted on here but posted
 * to the Handler: the order button sends message code 5, and the price text or arrow sends code 10
 * through clickEc. When a row's position equals expandIndex, getView appends a four-column
 * GridView whose cells come from getDialyPrice, which alternates a row of dates with a row of
 * prices.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.GridViewHelper;
import com.drabevo.frtravel.model.hotel.HotelOrderDialyPrice;
import com.drabevo.frtravel.model.hotel.HotelOrderProduct;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderProductAdapter extends BaseAdapter{
	private Context context;
	private Handler handler;
	private Resources r;
	private List<HotelOrderProduct> data;
	/**
	 * Echoed back unchanged as arg1 of the order message (code 5).
	 */
	private int parentIndex = 0;
	/**
	 * Night count that the total back amount is divided by in getView; every instance takes it
	 * from the constructor.
	 */
	private int days = 1;
	/**
	 * Echoed back unchanged as arg1 of the expand message (code 10).
	 */
	private int expandIndexR = -100;
	/**
	 * Row position whose daily-price grid is shown; a value that matches no position, such as
	 * -100, shows no grid.
	 */
	private int expandIndex = -100;
	/**
	 * Column count of the daily-price grid and the block size getDialyPrice groups dates and
	 * prices by.
	 */
	private final int NUM_COLUMN = 4; 
	public HotelOrderProductAdapter(Context c, Handler h, List<HotelOrderProduct> data, int parentIndex, int days, int expandIndex, int expandIndexR){
		context = c;
		r = context.getResources();
		handler = h;
		this.data = data;
		this.parentIndex = parentIndex;
		this.days = days;
		this.expandIndex = expandIndex;
		this.expandIndexR = expandIndexR;
	}
	@Override
	public int getCount() {		
		return data.size();
	}

	@Override
	public Object getItem(int position) {		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		LayoutInflater li=LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout)li.inflate(R.layout.hotel_order_list_product_item, null);
		TextView tvProduct = (TextView)ll.findViewById(R.id.holpi_tv_product);
		TextView tvMarket = (TextView)ll.findViewById(R.id.holpi_tv_marketprice);
		TextView tvReturn = (TextView)ll.findViewById(R.id.holpi_tv_return);
		TextView tvStatus = (TextView)ll.findViewById(R.id.holpi_tv_status);
		ImageView ivEc = (ImageView)ll.findViewById(R.id.holpi_iv_ec);
		Button btnOrder = (Button)ll.findViewById(R.id.holpi_btn_order);
		String strBackMoney;
		
		// The row index is stored on the button and read back and parsed in onClick; it equals the
		// final index parameter.
		btnOrder.setTag(index);
		btnOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int idx = Integer.parseInt(((Button)v).getTag().toString());
				handler.obtainMessage(5, parentIndex, idx).sendToTarget(); 
			}
		});
		
		HotelOrderProduct product = data.get(index);		
		tvProduct.setText(product.getPlanName());
		// Gives the name view one line per six characters, rounded up: a 13-character plan name
		// gets ceil(13/6.0) = 3 lines.
		tvProduct.setLines((int)Math.ceil(tvProduct.getText().toString().length()*1.0/6));
		tvMarket.setText("￥" + product.getSalesPrice());

		strBackMoney = "出错";
		try {
			// The total is divided by days and the int cast truncates toward zero: "250" over 3
			// nights is 83.33, shown as ￥83. Any parse failure leaves the fallback text set just
			// above.
			double dblBackMoney = Double.parseDouble(product.getBackAmount()) / days;
			int intBackMoney = (int)dblBackMoney;
			strBackMoney = "￥" + String.valueOf(intBackMoney);
		} catch (Exception e) {
		}
		tvReturn.setText(strBackMoney);
	
		tvStatus.setText(product.getRoomStatus());		
		// Any status other than the good-status string resource disables the button and greys it.
		if(!r.getString(R.string.holv_status_good).equals(product.getRoomStatus())){
			btnOrder.setText(r.getString(R.string.hoa_room_full));
			btnOrder.setTextColor(r.getColor(R.color.tempus_order_gray));
			btnOrder.setBackgroundDrawable(r.getDrawable(R.drawable.gray_order_button_bg));
			btnOrder.setEnabled(false);
		}
		// A sales price of "-1" also disables ordering; this check runs second, so its unavailable
		// text replaces the full text when both apply.
		if("-1".equals(product.getSalesPrice())){
			btnOrder.setText(r.getString(R.string.hoa_room_unavailable));
			btnOrder.setTextColor(r.getColor(R.color.tempus_order_gray));
			btnOrder.setBackgroundDrawable(r.getDrawable(R.drawable.gray_order_button_bg));
			btnOrder.setEnabled(false);
		}
		// The grid is built anew on each getView call and added below the row's inflated content,
		// and the arrow icon is switched to point up.
		if(expandIndex == index){
			GridView gv = new GridView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			gv.setBackgroundDrawable(r.getDrawable(R.drawable.hotel_plan_bg));
			gv.setLayoutParams(lp);
			gv.setNumColumns(NUM_COLUMN);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));			
			// The array length is always a multiple of NUM_COLUMN, so every grid row is full.
			String [] dataSource = getDialyPrice(data.get(index).getDayInfoList());
			HotelPlanDailyPriceAdapter pAdapter = new HotelPlanDailyPriceAdapter(context, NUM_COLUMN, dataSource);
			gv.setAdapter(pAdapter);
			pAdapter.setCount(dataSource.length);
			new GridViewHelper(gv, pAdapter, NUM_COLUMN).registerAutoHeight();
			pAdapter.notifyDataSetChanged();		
			ll.addView(gv);
			ivEc.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.flight_arrow_up));
		}
		
		tvMarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickEc(index);
			}
		});
		
		ivEc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickEc(index);				
			}
		});
		
		return ll;
	}
	private void clickEc(int index){
		// Only reports the tap with the row index. expandIndex has no setter, so showing a
		// different expansion needs a new adapter.
		handler.obtainMessage(10, expandIndexR, index).sendToTarget();
	}
	/**
	 * Flattens the day list into blocks of NUM_COLUMN, each emitting NUM_COLUMN dates and then
	 * NUM_COLUMN prices, by building comma-joined strings and splitting them when a block fills.
	 * With 6 days, the first four dates and prices are flushed at i = 4. Days 5 and 6 are then
	 * added by the tail pass, each padded with two empty strings, giving 16 cells, or four grid
	 * rows. An empty list yields an empty array.
	 */
	private String [] getDialyPrice(ArrayList<HotelOrderDialyPrice> prices){
		List<String> ret = new ArrayList<String>();
		String tempDate = "";
		String tempPrice = "";
		for(int i = 0; i<prices.size(); i++){
			// A block is flushed just before the fifth, ninth, and later items are appended, after
			// the trailing comma is cut.
			if(i != 0 && i % NUM_COLUMN == 0){
				tempDate = tempDate.substring(0, tempDate.length() - 1);
				tempPrice = tempPrice.substring(0, tempPrice.length() - 1);
				for(int z=0; z<NUM_COLUMN; z++){
					ret.add(Common.getDatePart(tempDate.split(",")[z], 5, 10));
				}
				for(int z=0; z<NUM_COLUMN; z++){
					ret.add("￥" + tempPrice.split(",")[z]);
				}
				tempDate = "";
				tempPrice = "";				
			}
			tempDate += prices.get(i).getDate() + ",";
			tempPrice += prices.get(i).getSalesPrice() + ",";
		}
		// A non-empty list always reaches here with 1 to NUM_COLUMN items left, because the loop
		// flushes only before adding the next item: 4 days are all emitted here. Positions past
		// the leftover count are padded with empty strings.
		if(!"".equals(tempDate)){
			for(int z=0; z<NUM_COLUMN; z++){
				if(z < tempDate.split(",").length){
					ret.add(Common.getDatePart(tempDate.split(",")[z], 5, 10));
				}else{
					ret.add("");
				}
			}
			for(int z=0; z<NUM_COLUMN; z++){
				if(z < tempPrice.split(",").length){
					ret.add("￥" + tempPrice.split(",")[z]);
				}else{
					ret.add("");
				}				
			}
		}
		return ret.toArray(new String[0]);
	}
}
