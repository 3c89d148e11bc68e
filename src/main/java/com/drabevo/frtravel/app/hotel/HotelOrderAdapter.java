/*
 * Builds one list row per room: each row shows the first product's name and a broadband/area/bed
 * summary, and nests a ListView of that room's products driven by HotelOrderProductAdapter. The
 * row count comes only from setCount, not from the list's size. The two expand indices choose
 * which row's nested adapter is given a product index to expand; every other row passes -100.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.model.hotel.HotelOrderProduct;
import com.drabevo.frtravel.model.hotel.HotelRoomInfo;

import java.util.ArrayList;

public class HotelOrderAdapter extends BaseAdapter{
 
	private Context context;
	private Resources r;
	private ArrayList<HotelRoomInfo> hotelRoomList;
	private Handler handler;
	private int count;
	private int days = 1;
	/**
	 * -100 means nothing is expanded. A row forwards expandIndexP to its nested adapter only when
	 * its own index equals expandIndexR.
	 */
	private int expandIndexR = -100,expandIndexP = -100;
	/**
	 * -1 keeps the layout's own width for the room name. Any other value is applied as a fixed
	 * width, so names in different rows line up.
	 */
	private int maxRoomNameWidth = -1;
	
    public HotelOrderAdapter(Context c, Handler h, 
			   				 ArrayList<HotelRoomInfo> hril, int days){
		context = c;
		r = context.getResources();
		hotelRoomList = hril;
		handler = h;
		this.days = days;
	}
	
	public void setExpandIndexR(int index){
		expandIndexR = index;
	}
	
	public void setExpandIndexP(int index){
		expandIndexP = index;
	}
	
	public void setDays(int days){
		this.days = days;
	}
	
	public void setMaxRoomNameWidth(int width){
		maxRoomNameWidth = width;
	}
	
	public void setHotelRoomList(ArrayList<HotelRoomInfo> hrl){
		hotelRoomList = hrl;
	}
	
	public void setCount(int mCount){
		count = mCount;
	}
	
	@Override
	public int getCount() {
		// getView reads hotelRoomList.get(position), so the count set here must not exceed the
		// list's size, or get throws IndexOutOfBoundsException.
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row and builds a new nested adapter.
		LinearLayout ll = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.hotel_order_list_item,null);
		TextView tvRoom = (TextView)ll.findViewById(R.id.holi_tv_room);
		TextView tvBandBed = (TextView)ll.findViewById(R.id.holi_tv_band_bed);
		ListView lvProduct = (ListView)ll.findViewById(R.id.holi_lv_product);
		ArrayList<HotelOrderProduct> products = hotelRoomList.get(index).getRoomProductList();
		if(products.size()>0){
			tvRoom.setText(products.get(0).getName());
			if(maxRoomNameWidth != -1){
				tvRoom.setLayoutParams(new LinearLayout.LayoutParams(maxRoomNameWidth,
											   LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			tvBandBed.setText(getBandBed(products.get(0).getBroadband(),
										 products.get(0).getArea(),
										 products.get(0).getBedType()));
			HotelOrderProductAdapter adapter;
			// For example, with expandIndexR 2 and expandIndexP 1, row 2's nested adapter receives
			// 1 and every other row receives -100.
			if(index == expandIndexR){
				adapter =  new HotelOrderProductAdapter(context, handler, products, 
														index, days, expandIndexP, index);
			}else{
				adapter =  new HotelOrderProductAdapter(context, handler, products, 
														index, days, -100, index);
			}
			lvProduct.setAdapter(adapter);
			ListViewHelper helper = new ListViewHelper(lvProduct,adapter);
			helper.registerAutoHeight();
			adapter.notifyDataSetChanged();
		}else{
			// A room with no products shows an error text in place of the name, and its nested
			// list is hidden.
			tvRoom.setText(r.getString(R.string.hol_room_data_error));
			lvProduct.setVisibility(View.GONE);
		}
		return ll;
	}
	
	/**
	 * 获取宽带和床型文本
	 */
	private String getBandBed(String bandCode, String area, String bed){
		String strBandBed = "";
		try{
			// bandCode is used as an index into HOTEL_BROADBAND. A non-numeric or out-of-range
			// code throws, the exception is swallowed, and the broadband part stays empty.
			strBandBed = Constant.HOTEL_BROADBAND[Integer.parseInt(bandCode)]+"宽带";
		}catch(Exception e){
			
		}
		// "anyType{}" is treated as a missing value. For example, area "30" and bed "大床" give
		// "<broadband>宽带 30㎡ 大床", and a failed band code gives " 30㎡ 大床".
		bed = "anyType{}".equals(bed)?"":bed;
		area = "anyType{}".equals(area)?"":area+"㎡ ";
		strBandBed = strBandBed+" "+area+bed;
		return strBandBed;
	}
}
