/*
 * Builds one row per flight search result, showing the airline, times and airports, plus the first
 * cabin's class, discount, price and cash-back. Rows talk back to the owning screen only through
 * handler messages. The choose button sends message 11 with the row position and row view. The
 * fold control sends message 4 with expand or collapse details, or message 12 when the flight has
 * no second cabin. The row count comes from setCount rather than from the list, so setAdapter and
 * setCount must be used together before a redraw.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightInfo;

import java.util.List;

public class FlightListAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private XmlParser xmlParser;
	
	/**
	 * Count reported to the list view. It starts at 0, so nothing is drawn until setCount is
	 * called.
	 */
	private int count = 0;
	private String startCityName = "";
	private String arriveCityName = "";
	private List<OutqueryFlightServicFlightInfo> data;
	
	public FlightListAdapter(Context context, Handler h, XmlParser xmlParser, List<OutqueryFlightServicFlightInfo> data, String startCityName, String arriveCityName) {
		this.context = context;
		this.handler = h;
		this.data = data;
		this.xmlParser = xmlParser;
		this.startCityName = startCityName;
		this.arriveCityName = arriveCityName;
	}
	
	public void setAdapter(List<OutqueryFlightServicFlightInfo> data) {
		this.data = data;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.flight_list_item, null);
		TextView tvName = (TextView) ll.findViewById(R.id.fli_tv_name);
		TextView tvPlanestyle = (TextView) ll.findViewById(R.id.fli_tv_planestyle);
		TextView tvStartTime = (TextView) ll.findViewById(R.id.fli_tv_start_time);
		TextView tvStartAirport = (TextView) ll.findViewById(R.id.fli_tv_start_airport);
		TextView tvArriveTime = (TextView) ll.findViewById(R.id.fli_tv_arrive_time);
		TextView tvArriveAirport = (TextView) ll.findViewById(R.id.fli_tv_arrive_airport);
		TextView tvClassType = (TextView) ll.findViewById(R.id.fli_tv_class);
		TextView tvDiscount = (TextView) ll.findViewById(R.id.fli_tv_discount);
		TextView tvPrice = (TextView) ll.findViewById(R.id.fli_tv_price);
		TextView tvBackcash = (TextView) ll.findViewById(R.id.fli_tv_backcash);
		TextView tvBackcashC = (TextView) ll.findViewById(R.id.fli_tv_backcash_c);
		ImageView ivLackOfTicketTitle = (ImageView) ll.findViewById(R.id.fli_iv_title_lackof_ticket);
		ImageView ivAirlineCompany = (ImageView) ll.findViewById(R.id.fli_iv_company);
		Button btnChoose = (Button) ll.findViewById(R.id.fli_btn_choose);
		LinearLayout rlEC = (LinearLayout) ll.findViewById(R.id.fli_ll_ec);

		TextViewTag tagChoose = new TextViewTag();
		tagChoose.index = index;
		// The row view itself is kept in the tag and sent as the message object, together with the
		// position as arg1.
		tagChoose.obj = ll;
		btnChoose.setTag(tagChoose);
		btnChoose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextViewTag tag = (TextViewTag) v.getTag();
				handler.obtainMessage(11, tag.index, 0, tag.obj).sendToTarget();
			}
		});
		OutqueryFlightServicFlightInfo flightInfo = data.get(index);
		// The airline code is lowercased for the icon lookup. When no icon is found, the layout's
		// default background stays.
		Integer icon = Common.getAirlineCompanyIcon(context, flightInfo.getAirways().toLowerCase());
		if (icon != null) {
			ivAirlineCompany.setBackgroundDrawable(context.getResources().getDrawable(icon));
		}
		tvName.setText(xmlParser.getCompanyNameByCode(flightInfo.getAirways()) + " " + flightInfo.getFltno());
		tvPlanestyle.setText("机型" + flightInfo.getPlanesty());
		tvStartTime.setText(flightInfo.getDeptime());
		// Removing the city name leaves only the rest of the airport name; an airport name that
		// does not contain the city name is shown unchanged.
		tvStartAirport.setText(flightInfo.getOrgAirportName().replace(startCityName, ""));
		tvArriveTime.setText(flightInfo.getArrtime());
		tvArriveAirport.setText(flightInfo.getDscAirportName().replace(arriveCityName, ""));
		
		List<OutqueryFlightServicBerthInfo> berthInfo = flightInfo.getBerthInfos();
		if (berthInfo != null && berthInfo.size() > 0) {
			OutqueryFlightServicBerthInfo classTypeInfo = flightInfo.getBerthInfos().get(0);
			for (int j = 0; j < flightInfo.getBerthInfos().size(); j ++) {
				// The lack-of-ticket badge appears if any cabin's count is not exactly "A", not
				// only the first cabin's.
				if (!"A".equals(flightInfo.getBerthInfos().get(j).getCount())) {
					ivLackOfTicketTitle.setVisibility(View.VISIBLE);
					ivLackOfTicketTitle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lackof_ticket));
					break;
				}
			}
			String strCarbin = classTypeInfo.getClasstype();
			String[] classTypes = context.getResources().getStringArray(R.array.class_grade_display);
			// The first display grade that occurs inside the cabin class text replaces that text.
			// If none matches, the raw class text is kept.
			for (int j = 0; j < classTypes.length; j++) {
				if (strCarbin.indexOf(classTypes[j]) != -1) {
					strCarbin = classTypes[j];
					break;
				}
			}
			tvClassType.setText(strCarbin + classTypeInfo.getCabin());
			String strDiscount = "";
			try {
				// A discount of 10 or more shows the whole-price text, and a smaller one shows the
				// number plus 折, so "7.5" becomes "7.5折". An unparsable discount leaves the text
				// empty.
				if (Double.parseDouble(classTypeInfo.getDiscount()) >= 10) {
					strDiscount = context.getResources().getString(R.string.whole_price);
				} else {
					strDiscount = classTypeInfo.getDiscount() + "折";
				}
			} catch(Exception e) {
				
			}
			tvDiscount.setText(strDiscount);
			tvPrice.setText("￥" + classTypeInfo.getPrice());
			try {
				// A zero or unparsable cash-back hides both the label and the value. Otherwise the
				// value is shown as an integer string with a yen sign.
				if (Double.parseDouble(classTypeInfo.getBackcash()) == 0) {
					tvBackcashC.setVisibility(View.GONE);
					tvBackcash.setVisibility(View.GONE);
				} else {
					tvBackcash.setText("￥" + Common.getIntStrFromDoubleStr(classTypeInfo.getBackcash()));
				}
			} catch (Exception e) {
				tvBackcashC.setVisibility(View.GONE);
				tvBackcash.setVisibility(View.GONE);
			}
		} else {
			// With no cabins, the discount and cash-back label are hidden, while the class, price
			// and cash-back value views keep their layout defaults.
			tvDiscount.setVisibility(View.GONE);
			tvBackcashC.setVisibility(View.GONE);
		}
		
		TextViewTag tvt = new TextViewTag();
		tvt.index = index;
		tvt.ec = false;
		tvt.obj = ll;
		// The fold state lives in this tag. Every getView inflates a new row, so a redraw starts
		// collapsed again.
		rlEC.setTag(tvt);
		rlEC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LinearLayout rl = (LinearLayout) arg0;
				TextViewTag tvt = (TextViewTag) rl.getTag();
				ImageView ivArrow = (ImageView) rl.findViewById(R.id.fli_iv_arrow);
				List<OutqueryFlightServicBerthInfo> tempBerth = data.get(tvt.index).getBerthInfos();
				// Folding applies only when there are cabins beyond the first one, which is
				// already shown in the row.
				if (tempBerth != null && tempBerth.size() > 1) {
					if (tvt.ec) {
						ivArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.flight_arrow_down));
						tvt.ec = false;
					} else {
						ivArrow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.flight_arrow_up));
						tvt.ec = true;
					}
					rl.setTag(tvt);
					// Message 4 carries 5 in arg1 when expanding and 6 when collapsing, the flight
					// position in arg2, and the row view as the object.
					handler.obtainMessage(4, tvt.ec ? 5 : 6, tvt.index, tvt.obj).sendToTarget();
				} else {
					handler.obtainMessage(12).sendToTarget();
				}
			}
		});
		return ll;
	}
	
	/**
	 * Tag shared by the choose button and the fold control. index is the flight's position in
	 * data, and obj is the row view.
	 */
	class TextViewTag {
		public int index;
		public boolean ec = false; //展开、收起的状态，默认收起
		public Object obj;
	}

}
