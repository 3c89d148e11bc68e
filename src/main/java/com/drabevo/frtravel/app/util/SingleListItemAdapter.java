/*
 * Backs a list with a fixed String array. The count is the array length, each item is its string,
 * and each item id is its position.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

/**
 * One text row (single_list_item) per string.
 */
public class SingleListItemAdapter extends BaseAdapter {
	private Context context;
	private String[] data;

	public SingleListItemAdapter(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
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
		// A fresh row is inflated on every call. The layout root must be a LinearLayout holding a
		// TextView with id sli_tv, or the casts throw.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.single_list_item, null);
		((TextView) ll.findViewById(R.id.sli_tv)).setText(data[position]);
		return ll;
	}
}
