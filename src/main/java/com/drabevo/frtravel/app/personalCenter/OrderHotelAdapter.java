/*
 * Builds rows for hotel orders, showing the order's month and day, its city name, the hotel name
 * cut to 8 by Common.getFirstNString, the room name and the room number. As in
 * OrderDomesticAdapter, the row count comes from setCount rather than from the list.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.model.hotel.HotelOrder;

import java.util.LinkedHashMap;
import java.util.List;

public class OrderHotelAdapter extends BaseAdapter {

	private Context context;
	private List<HotelOrder> data;
	private int count;

	public OrderHotelAdapter(Context c,List<HotelOrder> ho) {
		context = c;
		data = ho;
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
	public View getView(int index, View convertView, ViewGroup parent){
		LinearLayout ll = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pc_om_hotel_list_item, null);
		TextView tvDate = (TextView)ll.findViewById(R.id.pohli_tv_date);
		TextView tvCity = (TextView)ll.findViewById(R.id.pohli_tv_city);
		TextView tvHotel = (TextView)ll.findViewById(R.id.pohli_tv_hotel);
		TextView tvType = (TextView)ll.findViewById(R.id.pohli_tv_type);
		TextView tvNo = (TextView)ll.findViewById(R.id.pohli_tv_no);
		HotelOrder ho = data.get(index);
		// Takes the date part before the first space and shows its second and third dash fields,
		// so "yyyy-MM-dd HH:mm:ss" becomes "MM-dd". The date must have at least three dash fields.
		String orderDate = ho.getOrderDate().trim().split(" ")[0];
		String[] date = orderDate.split("-");
		tvDate.setText(new StringBuilder(date[1]).append("-").append(date[2]).toString());
		tvCity.setText(getCityNameById(ho.getCityId()));
		tvHotel.setText(Common.getFirstNString(ho.getHotelName(),8));
		tvType.setText(ho.getRoomName());
		tvNo.setText(ho.getRoomNum());
		return ll;
	}
	
	/**
	 * Loads the shared Constant.HOTEL_CITY_DOMESTIC list through LoginData the first time it is
	 * null. It then scans the list for the map whose "cityid" equals cityId and returns that map's
	 * "cityname", or an empty string if none matches.
	 */
	private String getCityNameById(String cityId){
		String cityName = "";
		if(Constant.HOTEL_CITY_DOMESTIC == null){
			LoginData ld = new LoginData(context, true);
			ld.loadHotelCityDomestic();
		}
		for(int i=0;i<Constant.HOTEL_CITY_DOMESTIC.size();i++){
			LinkedHashMap<String, String> lhm = Constant.HOTEL_CITY_DOMESTIC.get(i);
			if(cityId.equals(lhm.get("cityid"))){
				cityName = lhm.get("cityname");
				return cityName;
			}
		}
		return cityName;
	}
}
