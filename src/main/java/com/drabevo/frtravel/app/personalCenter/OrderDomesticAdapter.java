/*
 * Builds rows for domestic flight orders, showing price, route as city names, departure time, pay
 * status and flight number. The row count is whatever setCount last stored, not the list size.
 * This lets the owner fill the shared list on another thread and reveal rows only when it calls
 * setCount and notifyDataSetChanged.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.StaticData;
import com.drabevo.frtravel.model.flight.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDomesticAdapter extends BaseAdapter {
	private Context context;
	private List<OrderListInfo> data = new ArrayList<OrderListInfo>();
	/**
	 * This is the row count reported to the ListView. It starts at 0 and must not exceed
	 * data.size(), since getView indexes the list directly.
	 */
	private int count;

	public OrderDomesticAdapter(Context c,List<OrderListInfo> d) {
		context = c;
		data = d;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	@Override
	public int getCount() {
		return count;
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
	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pc_om_dticket_list_item, null);
		TextView tvPrice = (TextView)ll.findViewById(R.id.podli_tv_price);
		TextView tvRoute = (TextView)ll.findViewById(R.id.podli_tv_route);
		TextView tvTime = (TextView)ll.findViewById(R.id.podli_tv_time);
		TextView tvStatus = (TextView)ll.findViewById(R.id.podli_tv_status);
		TextView tvNo = (TextView)ll.findViewById(R.id.podli_tv_no);
		
		StaticData sd = new StaticData(context);
		
		OrderListInfo order = data.get(index);
		tvPrice.setText("￥" + getIntPrice(order.getPrice()));
		tvRoute.setText(new StringBuilder(String.valueOf(sd.getCityNameByCode(order.getFormcity()))).append("-").append(sd.getCityNameByCode(order.getTocity())).toString());
		String time = "";
		// A 16-character time in the form yyyy-MM-dd HH:mm gets ":00" seconds appended before
		// Common.dateToCn formats it. Other lengths pass through unchanged.
		if(order.getFlightdate().length()==16){
			time = new StringBuilder(order.getFlightdate()).append(":00").toString();
		}else{
			time = order.getFlightdate();
		}
		tvTime.setText(Common.dateToCn(time));
		String payState = "";
		try{
			// Pay state 1 is drawn green and any other number orange; the number also indexes
			// Constant.FLIGHT_PAY_TYPE for the text. A non-numeric state or an index outside the
			// array is caught, which leaves the status text empty.
			int intState = Integer.parseInt(order.getPaystate());
			if(intState==1){
				tvStatus.setTextColor(Color.GREEN);
			}else{
				tvStatus.setTextColor(context.getResources().getColor(R.color.tempus_orange));
			}
			payState = Constant.FLIGHT_PAY_TYPE[intState];
		}catch(Exception e){}
		tvStatus.setText(payState);
		tvNo.setText(order.getFlightno());
		return ll;
	}
	
	/**
	 * 国内机票默认为double型，为走方便去掉 “.0”
	 */
	private String getIntPrice(String price){
		// Strips a trailing ".0", e.g. "1280.0" becomes "1280", while "1280.5" and strings shorter
		// than two characters stay as they are.
		if(price.length() >= 2 && ".0".equals(price.substring(price.length()-2))){
			return price.substring(0, price.length()-2);
		}
		return price;
	}
}
