/*
 * Adapter that shows an array of strings, one text row for each element.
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

/**
 * 个人中心收藏主页adapter
 */
public class FavoritesAdapter extends BaseAdapter {
	private String[] data;
	private Context context;
	public int count;

	public FavoritesAdapter(Context c, String[] data) {
		context = c;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count comes from the array length; the public count field plays no part in it.
		return data.length;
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
		// A new row is inflated on every call; convertView is not reused.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pc_fm_list_item, null);
		TextView tv = (TextView) ll.findViewById(R.id.pfli_tv);
		tv.setText(data[index]);
		return ll;
	}

}
