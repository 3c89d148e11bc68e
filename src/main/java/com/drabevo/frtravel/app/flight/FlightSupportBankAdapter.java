/*
 * Shows a list of bank names, one row per string, with a bank icon chosen by the same position.
 * The first row acts as a header: its icon area is hidden and only its text shows.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

public class FlightSupportBankAdapter extends BaseAdapter {

	/**
	 * Row labels. Their length sets the row count, and each index also selects the matching entry
	 * in icon, so data[i] pairs with icon[i].
	 */
	private String[] data;
	private Context context;
	// the first row is a header without an icon
	private int[] icon = {-1,R.drawable.bank_gs,R.drawable.bank_zs,R.drawable.bank_js,
			R.drawable.bank_jt,R.drawable.bank_pf,R.drawable.bank_gf,
			R.drawable.bank_xy,R.drawable.bank_sfz,R.drawable.bank_ms};
	
	public FlightSupportBankAdapter(Context context, String[] data){
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll = (LinearLayout)LayoutInflater.from(context)
				.inflate(R.layout.flight_supportbank_list_item, null);
		LinearLayout llImage = (LinearLayout)ll.findViewById(R.id.fsli_ll_image);
		ImageView iv = (ImageView) ll.findViewById(R.id.fsli_iv_icon);
		TextView tv = (TextView) ll.findViewById(R.id.fsli_tv_name);
		
		// Position 0 hides the whole image container, so the -1 placeholder is never passed to
		// setImageResource. Other rows take icon[position]; for example, position 2 shows bank_zs.
		if (position == 0)
			llImage.setVisibility(View.GONE);
		else
			iv.setImageResource(icon[position]);
		tv.setText(data[position]);
		
		return ll;
	}

}
