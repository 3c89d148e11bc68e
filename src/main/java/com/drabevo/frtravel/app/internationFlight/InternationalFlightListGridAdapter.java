package com.drabevo.frtravel.app.internationFlight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;

import java.util.List;

/**
 * Grid of price cells. Tapping any cell sends message what 0 to the handler, with no cell position
 * or data attached.
 */
public class InternationalFlightListGridAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private List<OutqueryFlightServicBerthInfo> data;
	private int count;

	public InternationalFlightListGridAdapter(Context c, Handler h,
			List<OutqueryFlightServicBerthInfo> d) {
		context = c;
		handler = h;
		data = d;
	}

	public void setCount(int value) {
		count = value;
	}

	@Override
	public int getCount() {
		int length = 4;
		return length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are one-based: position 0 gives id 1.
		return position + 1;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final LinearLayout rl = (LinearLayout) inflater.inflate(
				R.layout.international_flight_grid_item, null);

		final TextView tvPrice = (TextView) rl.findViewById(R.id.igi_tv_price);
		final TextView tvDiscount = (TextView) rl
				.findViewById(R.id.igi_tv_tax);
		final ImageView ivh = (ImageView) rl.findViewById(R.id.igi_iv_h);
		final ImageView ivv = (ImageView) rl.findViewById(R.id.igi_iv_v);
		// grid separators: vertical line on even cells, horizontal line from the second row on
		if (index % 2 == 0) {
			ivv.setVisibility(View.VISIBLE);
			if (index >= 2) {
				ivh.setVisibility(View.VISIBLE);
			}
		} else {
			if (index >= 2) {
				ivh.setVisibility(View.VISIBLE);
			}
		}

		tvPrice.setText("￥3470");
		tvDiscount
				.setText("参考税：￥2562");

		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.obtainMessage(0).sendToTarget();
			}

		});

		return rl;
	}

}
