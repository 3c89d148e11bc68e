package com.drabevo.frtravel.app.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

/**
 * Cells of a rate plan's daily-price grid: rows of dates and rows of prices, one text per cell.
 * Only the first count cells are shown (setCount).
 */
public class HotelPlanDailyPriceAdapter extends BaseAdapter {
	private Context context;
	private String[] data;
	private int count;

	public HotelPlanDailyPriceAdapter(Context context, int numColumns, String[] data) {
		this.context = context;
		this.data = data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hotel_order_daily_price_grid_item, null);
		tv.setText(data[position]);
		return tv;
	}
}
