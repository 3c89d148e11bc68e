/*
 * Builds one list row per international flight from a shared flight list, filling in the airline
 * name and logo, the departure, stop-over and arrival times and airports, the headline fare and
 * the tax. The list view learns the row count from setCount, not from the list's size, so count
 * must not exceed the list or getView fails on data.get. Tapping the underlined rule label opens a
 * dialog with the first cabin's ticket rules. Tapping the expand area flips the row's open state
 * and arrow icon, then posts a message to the handler carrying that state, the row index and the
 * row view.
 */
package com.drabevo.frtravel.app.internationFlight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.flight.OutTransferBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightInfo;

import java.util.List;

public class InternationalFlightListAdapter extends BaseAdapter {

	/**
	 * Per-row state kept as the expand area's tag: ec is true while the row is expanded, index is
	 * the row position and obj is the inflated row layout sent with the handler message.
	 */
	class TextViewTag {
		public boolean ec = false;
		public int index;
		public Object obj;
	}

	private Context context;
	private Handler handler;
	private List<OutqueryFlightServicFlightInfo> data;
	private XmlParser xmlParser;
	/**
	 * Rows reported to the list view. It starts at 0, so no rows appear until setCount is called,
	 * and it changes only through setCount.
	 */
	private int count = 0;
	private String startCityName = "";
	private String arriveCityName = "";

	public InternationalFlightListAdapter(Context context, Handler handler,
			XmlParser xmlParser,
			List<OutqueryFlightServicFlightInfo> originalData, String startCity,
			String arriveCity) {
		this.context = context;
		this.handler = handler;
		this.data = originalData;
		this.xmlParser = xmlParser;

		startCityName = startCity;
		arriveCityName = arriveCity;
	}

	/**
	 * Swaps the backing list only; count is not touched, so a shorter list needs a matching
	 * setCount before the next getView.
	 */
	public void setAdapter(List<OutqueryFlightServicFlightInfo> adapter) {
		data = adapter;
	}

	public void setCount(int value) {
		count = value;
	}

	/**
	 * Returns the stored count rather than data.size(); a count larger than the list makes getView
	 * throw IndexOutOfBoundsException at data.get(index).
	 */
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
		// convertView is ignored, so each call inflates a new row with new listeners, and a
		// rebuilt row's expand tag starts collapsed again.
		final LayoutInflater i = LayoutInflater.from(context);
		final LinearLayout ll = (LinearLayout) i.inflate(
				R.layout.international_flight_list_item, null);

		final TextView tvName = (TextView) ll.findViewById(R.id.ili_tv_name);
		final TextView tvStartTime = (TextView) ll
				.findViewById(R.id.ili_tv_start_time);
		final TextView tvStartAirport = (TextView) ll
				.findViewById(R.id.ili_tv_start_airport);
		final TextView tvStopbyStartTime = (TextView) ll
				.findViewById(R.id.ili_tv_stopby_start_time);
		final TextView tvStopbyStartAirport = (TextView) ll
				.findViewById(R.id.ili_tv_stopby_start_airport);
		final TextView tvStopbyArriveTime = (TextView) ll
				.findViewById(R.id.ili_tv_stopby_arrive_time);
		final TextView tvStopbyArriveAirport = (TextView) ll
				.findViewById(R.id.ili_tv_stopby_arrive_airport);
		final TextView tvArriveTime = (TextView) ll
				.findViewById(R.id.ili_tv_arrive_time);
		final TextView tvArriveAirport = (TextView) ll
				.findViewById(R.id.ili_tv_arrive_airport);

		final TextView tvRule = (TextView) ll.findViewById(R.id.ili_tv_rule);
		// The rule text is wrapped in an underline tag and run through Html.fromHtml, so it shows
		// underlined like a link.
		tvRule.setText(Html.fromHtml("<u>"
				+ context.getResources().getString(R.string.ili_order_rule)
				+ "</u>"));
		final TextView tvPriceDesc = (TextView) ll
				.findViewById(R.id.ili_tv_price_desc);
		final TextView tvPrice = (TextView) ll.findViewById(R.id.ili_tv_price);
		final TextView tvTax = (TextView) ll.findViewById(R.id.ili_tv_tax);
		final TextView tvStayTime = (TextView) ll
				.findViewById(R.id.ili_tv_stay_time);
		final ImageView ivStopby = (ImageView) ll
				.findViewById(R.id.ili_iv_stopby);
		final ImageView ivAirlineCompany = (ImageView) ll
				.findViewById(R.id.ili_iv_company);
		final RelativeLayout rlEC = (RelativeLayout) ll
				.findViewById(R.id.ili_rl_ec);

		final OutqueryFlightServicFlightInfo flightInfo = data.get(index);
		final List<OutqueryFlightServicBerthInfo> berths = flightInfo.getBerthInfos();
		// The airline code is lowercased before the icon lookup, so getAirways() must not be null
		// here; a null icon leaves the layout's default background.
		final Integer icon = Common.getAirlineCompanyIcon(context, flightInfo.getAirways().toLowerCase());
		if (icon != null) {
			ivAirlineCompany.setBackgroundDrawable(context.getResources()
					.getDrawable(icon));
		}

		tvName.setText(xmlParser.getCompanyNameByCode(flightInfo.getAirways()) + " " + flightInfo.getFltno());
		tvStartTime.setText(flightInfo.getDeptime());
		tvStartAirport.setText(flightInfo.getOrgAirportName());

		// One stop is shown: arriving at and leaving from the stop-over city.
		List<OutTransferBean> transfers = flightInfo.getTransferBeans();
		// Only the first transfer is read. A null getTransfer() also passes the test, since
		// "0".equals(null) is false, so it is the list check that decides.
		if (!"0".equals(flightInfo.getTransfer()) && transfers != null && transfers.size() > 0) {
			tvStopbyStartTime.setText(transfers.get(0).getReachtime());
			tvStopbyStartAirport.setText(transfers.get(0).getTransfercity());
			tvStopbyArriveTime.setText(transfers.get(0).getLeavetime());
			tvStopbyArriveAirport.setText(transfers.get(0).getTransfercity());
			ivStopby.setVisibility(View.VISIBLE);
			ll.findViewById(R.id.ili_tv_stopby).setVisibility(View.VISIBLE);
		}

		tvArriveTime.setText(flightInfo.getArrtime());
		tvArriveAirport.setText(flightInfo.getDscAirportName());
		tvPriceDesc.setText("单程价：");
		// The first cabin is the cheapest, the row's headline fare.
		if (berths != null && berths.size() > 0) {
			tvPrice.setText("￥" + berths.get(0).getPrice());
		}
		tvTax.setText("参考税￥" + flightInfo.getTax());
		// The stay period is fixed text, not read from the flight data.
		tvStayTime.setText("停留期：0-15天");

		tvRule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				// berths is the list captured when this row was built; when it is null or empty
				// the dialog shows an empty message.
				ab.setMessage(berths != null && berths.size() > 0 ? berths.get(0).getTgqinfo() : "");
				ab.setTitle("订票规则");
				// The positive button's listener does nothing, so tapping it only closes the
				// dialog.
				ab.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				ab.create().show();
			}

		});
		// Each new row's tag starts collapsed and holds its own index and row view for the click
		// handler below.
		final TextViewTag tvt = new TextViewTag();
		tvt.index = index;
		tvt.ec = false;
		tvt.obj = ll;
		rlEC.setTag(tvt);
		rlEC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final RelativeLayout rl = (RelativeLayout) view;
				// The tag is read back from the clicked view. Child 0 of the expand area must be
				// an ImageView, or the cast below throws ClassCastException.
				final TextViewTag tvt = (TextViewTag) rl.getTag();

				if (tvt.ec) {
					((ImageView) rl.getChildAt(0)).setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.flight_arrow_down));
					tvt.ec = false;
				} else {
					((ImageView) rl.getChildAt(0)).setBackgroundDrawable(context
							.getResources()
							.getDrawable(R.drawable.flight_arrow_up));
					tvt.ec = true;
				}

				// In the message below, arg2 is the row index and obj is the whole row layout,
				// taken from the tag rather than from the clicked view.
				rl.setTag(tvt);
				// what 4: expand/collapse; arg1 5 = expand, 6 = collapse
				handler.obtainMessage(4, tvt.ec ? 5 : 6, tvt.index, tvt.obj)
						.sendToTarget();
			}
		});

		return ll;
	}

}
