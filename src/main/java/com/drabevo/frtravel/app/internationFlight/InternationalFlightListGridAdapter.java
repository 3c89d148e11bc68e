/*
 * Renders one grid cell per cabin of a single flight, showing the class, cabin, fare and a
 * reference tax taken from the selection object. Every cell shares one FlightSelectedInfo instance
 * and writes the tapped cabin's fields into it. After two taps it holds only the second cabin's
 * data, and the object posted is that same instance each time.
 */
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
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;

import java.util.List;

/**
 * Grid of a flight's cabins. Tapping a cell sends message what 0 to the handler with the flight and
 * that cabin's fare.
 */
public class InternationalFlightListGridAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private List<OutqueryFlightServicBerthInfo> data;
	/**
	 * Mutated in place on every tap and posted as the message object, so the handler receives this
	 * same instance.
	 */
	private FlightSelectedInfo flightSelInfo;
	private int count;

	public InternationalFlightListGridAdapter(Context c, Handler h,
			FlightSelectedInfo f, List<OutqueryFlightServicBerthInfo> d) {
		context = c;
		handler = h;
		flightSelInfo = f;
		data = d;
	}

	public void setCount(int value) {
		count = value;
	}

	/**
	 * The cell count is the list size, so data must be non-null.
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Ids are one-based: position 0 gives id 1, position 3 gives id 4.
	 */
	@Override
	public long getItemId(int position) {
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
			// Traced: cell 0 gets only the vertical line, cell 1 none, cell 2 both lines and cell
			// 3 only the horizontal one.
			ivv.setVisibility(View.VISIBLE);
			if (index >= 2) {
				ivh.setVisibility(View.VISIBLE);
			}
		} else {
			if (index >= 2) {
				ivh.setVisibility(View.VISIBLE);
			}
		}

		final OutqueryFlightServicBerthInfo berth = data.get(index);
		tvPrice.setText(berth.getClasstype() + berth.getCabin() + " ￥" + berth.getPrice());
		tvDiscount
				.setText("参考税：￥" + flightSelInfo.getAirportBuildPrice());

		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// "anyType{}" marks an absent price, which is left out of the comment.
				String comment = "";
				// Each price that is present adds one line ending in a newline. For example, if
				// only the child price is present, the comment holds one line with a trailing
				// newline.
				if (!"anyType{}".equals(berth.getChildprice())) {
					comment += "儿童价：￥" + berth.getChildprice() + "\n";
				}
				if (!"anyType{}".equals(berth.getBabyprice())) {
					comment += "婴儿价：￥" + berth.getBabyprice() + "\n";
				}
				if (!"anyType{}".equals(berth.getTkprice())) {
					comment += "调控价：￥" + berth.getTkprice() + "\n";
				}
				flightSelInfo.setCarbinCode(berth.getCabin());
				// The stored class type is class plus cabin, the same string shown at the start of
				// the cell label.
				flightSelInfo.setClassType(berth.getClasstype() + berth.getCabin());
				flightSelInfo.setPrice(berth.getPrice());
				flightSelInfo.setAllPrice(berth.getAllPrice());
				flightSelInfo.setDiscount(berth.getDiscount());
				flightSelInfo.setChildPrice(berth.getChildprice());
				flightSelInfo.setBabyPrice(berth.getBabyprice());
				flightSelInfo.setTkPrice(berth.getTkprice());
				flightSelInfo.setRefundAndTransfer(berth.getTgqinfo());
				flightSelInfo.setBackCash(berth.getBackcash());
				flightSelInfo.setComment(comment);
				handler.obtainMessage(0, flightSelInfo).sendToTarget();
			}

		});

		return rl;
	}

}
