/*
 * Shows the results of a flight search and lets the user pick a flight for a one-way trip or for
 * either leg of a round trip. onCreate reads the search from the launching Intent, starts a
 * background query through FlightDAO and builds the views. The worker thread posts results or
 * errors to the handler, which runs on the UI thread and fills the adapter. Sort tabs, date
 * arrows, filter popups and onActivityResult change the search fields, then either re-sort
 * flightInfos in place or clear it and query again. Row and cabin taps come back as handler
 * messages, become a FlightSelectedInfo, and launchActivity decides whether the next screen is the
 * return-leg list or the detail screen.
 */
package com.drabevo.frtravel.app.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.uc.HeaderView;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.GridViewHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.RadioGroupHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.app.util.UserIsLogin;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.model.flight.InputqueryFlightServicFlightQuery;
import com.drabevo.frtravel.model.flight.OutTransferBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the click listener for the add button, sort tabs, date arrows and filter labels;
 * onClick dispatches on the view id.
 */
public class FlightList extends TempusActivity implements OnClickListener {

	/**
	 * Message codes for handler. New codes must not reuse 1 or 2, which the handler takes unnamed
	 * as query success and query failure. CLICK_EC carries EXPAND or COLLAPSE in arg1.
	 */
	public static final int CLICK_GRID_ITEM = 0;
	public static final int ADD_FLIGHT_SUCCESS = 10;
	public static final int CHOOSE_FLIGHT = 11;
	public static final int NO_OTHER_CARBIN = 12;
	public static final int ADD_FLIGHT_FAIL = 15;
	public static final int SOLD_OUT = 9;
	public static final int CLICK_EC = 4;
	public static final int EXPAND = 5;
	public static final int COLLAPSE = 6;
	public static final int DATE_CHOOSE = 7;
	/**
	 * Request code that onActivityResult matches for a filter result; DATE_CHOOSE plays the same
	 * role for a chosen date.
	 */
	private final int FILTER = 8;

	private HeaderView hv;
	private TextView tvGoReturn, tvFromTo, tvDate, tvResultCount, tvSortPrice,
			tvSortTime;
	private TextView tvFilterAc, tvFilterCarbin;
	private ListView lv;
	private ImageView ivPreDay, ivNextDay, ivSortPrice, ivSortTime, ivAdd,
			iv;
	private LinearLayout llSortPrice, llSortTime;
	private PopupWindow mPopupWindow;

	private FlightListAdapter adapter;
	/**
	 * Current search, first read from the Intent. strTimeSlot holds an entry of the start_time
	 * array rather than a time range. strAirlineCompanyId is "ALL" or a code from xmlParser.
	 * strClassGrade is read as an index into class_grade.
	 */
	private String strStartCityId = "", strStartCityName = "",
			strArriveCityId = "", strArriveCityName = "", strStartDate = "",
			strTimeSlot = "", strAirlineCompanyId = "", strClassGrade = "";
	/**
	 * True on a round trip. strTimes is then "first" for the outbound list or "second" for the
	 * return list.
	 */
	private boolean blnNeedBack = false;
	/**
	 * Each flag decides the direction of the next tap on its tab, not the order currently shown.
	 */
	private boolean blnPriceASC = false, blnTimeASC = true;
	private XmlParser xmlParser;
	private Resources r;
	/**
	 * The two back fields are filled only on a round trip; they bound outbound date changes and
	 * seed the return-leg search.
	 */
	private String strBackDate = "", strBackSlot = "", strTimes = "";
	private ProgressDialog mProgressdDialog;
	/**
	 * Starts as an empty list, so the adapter and clear() have a list to work on before the first
	 * result arrives.
	 */
	private List<OutqueryFlightServicFlightInfo> flightInfos = new ArrayList<OutqueryFlightServicFlightInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialParams, which looks up the header and go/return
		// views.
		setContentView(R.layout.flight_list);
		r = getResources();
		xmlParser = new XmlParser(this, r
				.getString(R.string.airline_company_filename));
		// initialParams starts the query before initialControls creates the adapter. This works
		// because handler runs on the UI thread, so the result message cannot be handled until
		// onCreate has returned.
		initialParams();
		initialControls();
	}

	/**
	 * Offers a hint dialog while the "flightListHint" preference reads as null.
	 */
	private void showHint() {
		final PreferencesHelper mPreferences = new PreferencesHelper(this,
				"userData");
		boolean blnShow = mPreferences.getValue("flightListHint") == null;
		if (blnShow) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.fl_hint));
			ab.setPositiveButton(r.getString(R.string.fl_not_show),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the "do not show" button stores the key. The other button
							// leaves it unset, so the hint can appear again.
							mPreferences.setValue("flightListHint", "1");
						}
					});
			ab.setNegativeButton(r.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			ab.create().show();
		}

	}

	private void initialControls() {
		
		ivAdd = (ImageView) findViewById(R.id.fl_iv_add);
		ivAdd.setOnClickListener(this);
		tvFromTo = (TextView) this.findViewById(R.id.fl_tv_fromto);
		tvFromTo.setText(strStartCityName + "---" + strArriveCityName);
		tvDate = (TextView) this.findViewById(R.id.fl_tv_starttime);
		tvDate.setText(strStartDate);
		tvResultCount = (TextView) this.findViewById(R.id.fl_tv_result_count);
		ivPreDay = (ImageView) this.findViewById(R.id.fl_iv_left);
		ivPreDay.setOnClickListener(this);
		ivNextDay = (ImageView) this.findViewById(R.id.fl_iv_right);
		ivNextDay.setOnClickListener(this);
		llSortPrice = (LinearLayout) this.findViewById(R.id.fl_ll_sort_price);
		llSortPrice.setOnClickListener(this);
		tvSortPrice = (TextView) this.findViewById(R.id.fl_tv_sort_price);
		ivSortPrice = (ImageView) this.findViewById(R.id.fl_iv_sort_price);
		llSortTime = (LinearLayout) this.findViewById(R.id.fl_ll_sort_time);
		llSortTime.setOnClickListener(this);
		tvSortTime = (TextView) this.findViewById(R.id.fl_tv_sort_time);
		ivSortTime = (ImageView) this.findViewById(R.id.fl_iv_sort_time);
		lv = (ListView) this.findViewById(R.id.fl_lv);
		// The adapter gets the handler so rows can post CHOOSE_FLIGHT and CLICK_EC with their
		// index into flightInfos.
		adapter = new FlightListAdapter(this, handler, xmlParser, flightInfos,
				strStartCityName, strArriveCityName);
		lv.setAdapter(adapter);
		tvFilterAc = (TextView) findViewById(R.id.fl_tv_ac_filter);
		tvFilterAc.setOnClickListener(this);
		tvFilterCarbin = (TextView) findViewById(R.id.fl_tv_carbin_filter);
		tvFilterCarbin.setOnClickListener(this);
	}

	/**
	 * Created on the UI thread during activity construction, so every message posted by the worker
	 * threads is handled where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLICK_GRID_ITEM:
				// A cabin tap in an expanded grid arrives here already built as a
				// FlightSelectedInfo.
				FlightSelectedInfo message = (FlightSelectedInfo) msg.obj;
				launchActivity(message);
				break;
			case CHOOSE_FLIGHT:
				chooseOneFlight(msg.arg1, (LinearLayout) msg.obj);
				break;
			case ADD_FLIGHT_SUCCESS:
				mProgressdDialog.cancel();
				ToastMessage.showToast(FlightList.this, r
						.getString(R.string.fl_flight_add_success));
				break;
			case NO_OTHER_CARBIN:
				DialogHelper
						.showErrorDialog(FlightList.this, r
								.getString(R.string.fl_no_other_carbin), true);
				break;
			case SOLD_OUT:
				DialogHelper.showErrorDialog(FlightList.this, r
						.getString(R.string.fl_sold_out), true);
				break;
			case ADD_FLIGHT_FAIL:
				mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightList.this, msg.obj
							.toString(), true);
				}
				break;
			// flight list loaded
			case 1:
				mProgressdDialog.cancel();
				initialSortButton();
				// The list reference is replaced by the new result. It is sorted with its items'
				// own compareTo before display, and initialSortButton first resets the tabs and
				// flags.
				flightInfos = (List<OutqueryFlightServicFlightInfo>) msg.obj;
				Collections.sort(flightInfos);
				adapter.setAdapter(flightInfos);
				adapter.setCount(flightInfos.size());
				adapter.notifyDataSetChanged();
				// Result count followed by a fixed suffix.
				tvResultCount.setText(String.valueOf(flightInfos.size())
						+ "条结果");
				break;
			// flight list query failed
			case 2:
				mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightList.this, msg.obj
							.toString());
				}
				// The list was cleared before the re-query: show it as it is.
				adapter.setCount(flightInfos.size());
				adapter.notifyDataSetChanged();
				tvResultCount.setText(String.valueOf(flightInfos.size())
						+ "条结果");
				break;
			case CLICK_EC:
				LinearLayout ll = (LinearLayout) msg.obj;
				// Once a cabin grid has been added, it is the row's last child, so later expand
				// and collapse taps act on that child.
				View v = ll.getChildAt(ll.getChildCount() - 1);
				int ec = msg.arg1;
				int index = msg.arg2;
				switch (ec) {
				case EXPAND:
					// A grid built on an earlier expand is only shown again, so each row builds
					// its grid at most once.
					if (v instanceof GridView) {
						v.setVisibility(View.VISIBLE);
					} else {
						// The airline name is read from the row's own TextView rather than from
						// the flight model.
						String strAirline = ((TextView) ll
								.findViewById(R.id.fli_tv_name)).getText()
								.toString();
						OutqueryFlightServicFlightInfo flightInfo = flightInfos
								.get(index);

						FlightSelectedInfo flightSelInfo = new FlightSelectedInfo();
						flightSelInfo.setAirlineCompanyCode(flightInfo
								.getAirways());
						flightSelInfo.setAirlineNo(flightInfo.getFltno());
						flightSelInfo.setAirline(strAirline);
						flightSelInfo
								.setArriveCityName(strArriveCityName);
						flightSelInfo.setArriveCityId(strArriveCityId);
						flightSelInfo.setOilPrice(flightInfo.getFuel());
						flightSelInfo.setStartCityId(strStartCityId);
						flightSelInfo.setStartCityName(strStartCityName);
						flightSelInfo.setStartDate(strStartDate);
						flightSelInfo.setTimeslot(strTimeSlot);
						flightSelInfo.setStartAirport(flightInfo.getOrgAirportName());
						flightSelInfo.setArriveAirport(flightInfo.getDscAirportName());
						flightSelInfo.setAirportBuildPrice(flightInfo.getTax());
						flightSelInfo.setArriveTime(flightInfo.getArrtime());
						flightSelInfo.setStartTime(flightInfo.getDeptime());
						flightSelInfo.setYCabinPrice(flightInfo
								.getYcabinprice());
						flightSelInfo.setPlaneStyle(flightInfo.getPlanesty());
						
						// A transfer value other than "0" builds stop text, one line per
						// OutTransferBean: the city, then its reach and leave times in
						// parentheses. With a null bean list, no stop text is set.
						String transfer = flightInfo.getTransfer();
						if(!"0".equals(transfer)){
							String strTransfer = "";
							List<OutTransferBean> transferBean = flightInfo.getTransferBeans();
							if(transferBean != null){
								for(int z = 0; z < transferBean.size(); z++){
									OutTransferBean bean = transferBean.get(z);
									strTransfer += bean.getTransfercity() + "(" + 
								       bean.getReachtime() + "到达  " + bean.getLeavetime() + "起飞)\n";
								}
								flightSelInfo.setStopBy(strTransfer);
							}
						}
						// The grid uses 3 columns, and GridViewHelper is given the same count of
						// 3.
						GridView gv = new GridView(FlightList.this);
						LayoutParams lp = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 0, 0, 0);
						gv.setBackgroundDrawable(r
								.getDrawable(R.drawable.flight_carbin_bg));
						gv.setLayoutParams(lp);
						gv.setNumColumns(3);
						// The grid adapter gets the handler and this route-level info without
						// cabin fields; CLICK_GRID_ITEM is the case that expects a
						// FlightSelectedInfo back.
						FlightListGridAdapter gAdapter = new FlightListGridAdapter(
								FlightList.this, handler, flightSelInfo,
								flightInfos.get(index).getBerthInfos());
						gv.setAdapter(gAdapter);
						gAdapter.setCount(flightInfos.get(index)
								.getBerthInfos().size());
						new GridViewHelper(gv, gAdapter, 3).registerAutoHeight();
						gAdapter.notifyDataSetChanged();
						ll.addView(gv);
					}
					break;
				case COLLAPSE:
					// Collapse only hides the last child, so a later expand shows the same grid
					// again.
					v.setVisibility(View.GONE);
					break;
				}
				break;
			}
		}
	};

	/**
	 * Handles a tap on a row itself. Only the first berth of the flight is used. Its count "0"
	 * leads to the sold-out dialog, and an empty berth list leads to the no-cabin dialog.
	 */
	private void chooseOneFlight(int index, LinearLayout listitem) {
		OutqueryFlightServicFlightInfo flightInfo = flightInfos.get(index);

		if (flightInfo.getBerthInfos().size() > 0) {
			OutqueryFlightServicBerthInfo classTypeInfo = flightInfo
					.getBerthInfos().get(0);
			if ("0".equals(classTypeInfo.getCount())) {
				handler.obtainMessage(SOLD_OUT).sendToTarget();
			} else {
				// Airline name and both times are taken from the tapped row's TextViews, not from
				// flightInfo.
				String airline = ((TextView) listitem
						.findViewById(R.id.fli_tv_name)).getText().toString();
				String buildPrice = flightInfo.getTax();
				String arriveTime = ((TextView) listitem
						.findViewById(R.id.fli_tv_arrive_time)).getText()
						.toString();
				// Joined without a separator, so a classtype "A" and a cabin "B" give "AB".
				String classType = classTypeInfo.getClasstype()
						+ classTypeInfo.getCabin();
				String discount = classTypeInfo.getDiscount();
				String allPrice = classTypeInfo.getAllPrice();
				String oilPrice = flightInfo.getFuel();
				String price = classTypeInfo.getPrice();
				String rufundAndTransfer = classTypeInfo.getTgqinfo();
				String startTime = ((TextView) listitem
						.findViewById(R.id.fli_tv_start_time)).getText()
						.toString();
				String childPrice = classTypeInfo.getChildprice();
				String babyPrice = classTypeInfo.getBabyprice();
				String tkPrice = classTypeInfo.getTkprice();
				String yCabinPrice = flightInfo.getYcabinprice();
				String planeStyle = flightInfo.getPlanesty();
				// Child, infant and regulated prices each add one line, and any whose value is the
				// literal "anyType{}" is left out. With only a child price of 500, comment holds
				// just the child line.
				String comment = "", temp;
				temp = childPrice;
				if (!"anyType{}".equals(temp)) {
					comment += "儿童价：￥" + childPrice + "\n";
				}
				temp = babyPrice;
				if (!"anyType{}".equals(temp)) {
					comment += "婴儿价：￥" + babyPrice + "\n";
				}
				temp = tkPrice;
				if (!"anyType{}".equals(temp)) {
					comment += "调控价：￥" + tkPrice + "\n";
				}

				FlightSelectedInfo flightSelInfo = new FlightSelectedInfo();
				flightSelInfo.setAirlineCompanyCode(flightInfo.getAirways());
				flightSelInfo.setAirlineNo(flightInfo.getFltno());
				flightSelInfo.setCarbinCode(classTypeInfo.getCabin());
				flightSelInfo.setChildPrice(childPrice);
				flightSelInfo.setBabyPrice(babyPrice);
				flightSelInfo.setTkPrice(tkPrice);
				flightSelInfo.setPlaneStyle(planeStyle);
				flightSelInfo.setAirline(airline);
				flightSelInfo.setAirportBuildPrice(buildPrice);
				flightSelInfo.setStartAirport(flightInfo.getOrgAirportName());
				flightSelInfo.setArriveAirport(flightInfo.getDscAirportName());
				flightSelInfo.setArriveCityId(strArriveCityId);
				flightSelInfo.setArriveCityName(strArriveCityName);
				flightSelInfo.setArriveTime(arriveTime);
				flightSelInfo.setClassType(classType);
				flightSelInfo.setComment(comment);
				flightSelInfo.setDiscount(discount);
				flightSelInfo.setOilPrice(oilPrice);
				flightSelInfo.setAllPrice(allPrice);
				flightSelInfo.setPrice(price);
				flightSelInfo.setRefundAndTransfer(rufundAndTransfer);
				flightSelInfo.setStartCityId(strStartCityId);
				flightSelInfo.setStartCityName(strStartCityName);
				flightSelInfo.setStartDate(strStartDate);
				flightSelInfo.setTimeslot(strTimeSlot);
				flightSelInfo.setStartTime(startTime);
				flightSelInfo.setYCabinPrice(yCabinPrice);
				flightSelInfo.setBackCash(classTypeInfo.getBackcash());

				// Same stop-text construction as the CLICK_EC expand path.
				String transfer = flightInfo.getTransfer();
				if(!"0".equals(transfer)){
					String strTransfer = "";
					List<OutTransferBean> transferBean = flightInfo.getTransferBeans();
					if(transferBean != null){
						for(int z = 0; z < transferBean.size(); z++){
							OutTransferBean bean = transferBean.get(z);
							strTransfer += bean.getTransfercity() + "(" + 
						       bean.getReachtime() + "到达  " + bean.getLeavetime() + "起飞)\n";
						}
						flightSelInfo.setStopBy(strTransfer);
					}
				}
				
				// Hands the filled info to launchActivity, which chooses the next screen.
				launchActivity(flightSelInfo);
			}
		} else {
			DialogHelper.showErrorDialog(this, r
					.getString(R.string.flight_no_carbin), true);
		}
	}

	/**
	 * Routes the choice. On the first leg of a round trip it opens another FlightList for the
	 * return leg. On the second leg, or on a one-way trip, it opens FlightDetail.
	 */
	private void launchActivity(FlightSelectedInfo fsi) {
		Intent i;
		if (blnNeedBack) {
			if ("first".equals(strTimes)) {
				i = new Intent(this, FlightList.class);
			} else {
				i = new Intent(this, FlightDetail.class);
			}
		} else {
			i = new Intent(this, FlightDetail.class);
		}

		if (blnNeedBack) {
			// The company choices are passed on so the next list's airline filter offers the same
			// options.
			i.putExtra("airlineCompanies", getIntent().getStringArrayExtra(
					"airlineCompanies"));
			if ("first".equals(strTimes)) {					
				i.putExtra("goFlight", fsi);
				i.putExtra("needback", true);
				// Start and arrive cities are swapped for the return leg, and its start date and
				// slot come from the back fields.
				i.putExtra("startcityid", strArriveCityId);
				i.putExtra("startcity", strArriveCityName);
				i.putExtra("arrivecityid", strStartCityId);
				i.putExtra("arrivecity", strStartCityName);
				i.putExtra("startdate", strBackDate);
				i.putExtra("timeslot", strBackSlot);
				i.putExtra("airlinecompanyid", strAirlineCompanyId);
				i.putExtra("classgrade", strClassGrade);
				// "second" makes the new list query with getBackSlot and check dates against
				// goFlight.
				i.putExtra("times", "second");
			} else {
				i.putExtra("backFlight", fsi);
				// The outbound choice received from the previous list travels on with the return
				// choice.
				i.putExtra("goFlight", getIntent().getSerializableExtra(
						"goFlight"));
				i.putExtra("needback", true);
			}
		} else {
			i.putExtra("goFlight", fsi);
			i.putExtra("needback", false);
		}
		this.startActivity(i);
	}

	/**
	 * Narrows the return slot when the return date equals the outbound date. With the whole-day
	 * entry and an outbound arrival of "14:30", it gives "14:30~23:59". With the same slot as the
	 * outbound leg, say start_time entry 2, and an arrival of "13:10", it gives "13:10~18:00".
	 * Otherwise it returns strTimeSlot unchanged.
	 */
	private String getBackSlot(FlightSelectedInfo startInfo) {
		if (strStartDate.equals(startInfo.getStartDate())) {
			if (strTimeSlot.equals(r.getStringArray(R.array.start_time)[0])) {
				return startInfo.getArriveTime() + "~23:59";
			} else if (strTimeSlot.equals(startInfo.getTimeslot())) {
				return startInfo.getArriveTime() + "~"
						+ getSlotEndTime(strTimeSlot);
			}
		}
		return strTimeSlot;
	}

	/**
	 * Takes the part after "~" of the mapped range, so entry 2 gives "18:00".
	 */
	private String getSlotEndTime(String timeslot) {
		return getTimeSlot(timeslot).split("~")[1];
	}

	/**
	 * Copies the search from the Intent, sets the go/return header on a round trip, then starts
	 * the first query.
	 */
	private void initialParams() {
		strStartCityId = getIntent().getStringExtra("startcityid");
		strStartCityName = getIntent().getStringExtra("startcity");
		strArriveCityId = getIntent().getStringExtra("arrivecityid");
		strArriveCityName = getIntent().getStringExtra("arrivecity");
		strStartDate = getIntent().getStringExtra("startdate");
		strTimeSlot = getIntent().getStringExtra("timeslot");
		strAirlineCompanyId = getIntent().getStringExtra("airlinecompanyid");
		strClassGrade = getIntent().getStringExtra("classgrade");
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		strTimes = getIntent().getStringExtra("times");

		if (blnNeedBack) {
			strBackDate = getIntent().getStringExtra("backdate");
			strBackSlot = getIntent().getStringExtra("backtimeslot");
			tvGoReturn = (TextView) this.findViewById(R.id.fl_tv_goreturn);
			hv = (HeaderView) this.findViewById(R.id.fl_hv);
			if ("first".equals(strTimes)) {
				tvGoReturn.setText("去程：");
				tvGoReturn.setVisibility(View.VISIBLE);
				hv.setHeaderText(r.getString(R.string.fl_select_go));
			} else {
				tvGoReturn.setText("返程：");
				tvGoReturn.setVisibility(View.VISIBLE);
				hv.setHeaderText(r.getString(R.string.fl_select_return));
			}
		}
		// The query starts here, before initialControls runs; see onCreate.
		getFlightInfo();
	}

	/**
	 * Shows a non-cancelable progress dialog, then queries on a new thread. Each path posts
	 * message 1 with a non-null list or message 2 with an error text; handler cancels the dialog
	 * in both.
	 */
	private void getFlightInfo() {
		mProgressdDialog = ProgressDialog.show(FlightList.this, "", "请稍候....",
				true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FlightDAO flightManager = new FlightDAO(FlightList.this);
					InputqueryFlightServicFlightQuery request = new InputqueryFlightServicFlightQuery();
					request.setAirline(strAirlineCompanyId);
					request.setClassType(strClassGrade);
					// Each leg is requested as a single trip, with dates and slots already
					// narrowed here.
					request.setFlagType(String
							.valueOf(Constant.flagType.SINGLE.ordinal()));
					request.setLeaveDate(strStartDate);
					request.setOptiontype("1");
					request.setReachCity(strArriveCityId);
					request.setTakeoffCity(strStartCityId);

					String slotString = "";
					// For any strTimes other than "first", the slot comes from getBackSlot against
					// the goFlight extra. A result like "14:30~23:59" matches no start_time entry,
					// so getTimeSlot passes it through unchanged.
					if ("first".equals(strTimes)) {
						slotString = getTimeSlot(strTimeSlot);
					} else {
						slotString = getTimeSlot(getBackSlot((FlightSelectedInfo) getIntent()
										.getSerializableExtra("goFlight")));
					}
					request.setTimeslot(slotString);
					OutqueryFlightServicFlightBean response = flightManager
							.getFlightList(request);

					// Any retcode other than "0" is treated as a failure, and the response message
					// goes to the failure case.
					if (!"0".equals(response.getRetcode())) {
						handler.obtainMessage(2,
								Common.ObjectToString(response.getMsg()))
								.sendToTarget();
					} else {
						List<OutqueryFlightServicFlightInfo> temp = 
							response.getFlightInfos();
						// A null flight list becomes an empty one, so the success case can always
						// sort and count it.
						if (temp == null) {
							temp = new ArrayList<OutqueryFlightServicFlightInfo>();
						}
						handler.obtainMessage(1, temp).sendToTarget();
					}

				} catch (RuntimeException e) {
					// A runtime failure in the query is reported through the same failure message
					// as a bad retcode.
					handler.obtainMessage(2,
							Common.ObjectToString(e.getMessage())).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Restores the tabs to their state after a load: price tab inactive with a gray up arrow, time
	 * tab active with a black up arrow, and the flags set so that the next price tap sorts
	 * ascending and the next time tap sorts then reverses.
	 */
	private void initialSortButton() {
		tvSortPrice.setTextColor(Color.GRAY);
		ivSortPrice.setBackgroundDrawable(r
				.getDrawable(R.drawable.arrow_gray_top));
		llSortPrice.setBackgroundDrawable(r
				.getDrawable(R.drawable.tab_r_01));

		tvSortTime.setTextColor(Color.BLACK);
		ivSortTime
				.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_top));
		llSortTime.setBackgroundDrawable(r
				.getDrawable(R.drawable.tab_l_02));
		blnPriceASC = false;
		blnTimeASC = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Adding the route to favourites needs a logged-in user; checkIsLogin decides, and nothing
		// happens when it returns false.
		case R.id.fl_iv_add:
			if (UserIsLogin.checkIsLogin(FlightList.this,
					"FlightList"))
				addFlight();
			break;
		case R.id.fl_tv_ac_filter:
			showFilterWindow("ac");
			break;
		case R.id.fl_tv_carbin_filter:
			showFilterWindow("carbin");
			break;
		case R.id.fl_ll_sort_price:
			// sortFlight is the same list object as flightInfos, not a copy, so sorting reorders
			// flightInfos itself. Indexes posted by rows are read from this reordered list.
			final List<OutqueryFlightServicFlightInfo> sortFlight = flightInfos;
			for(int i = 0; i < sortFlight.size(); i++){
				// Every item is tagged with "price" before the sort, which uses the items' own
				// compareTo.
				sortFlight.get(i).setSort("price");
			}
			// Trace: blnPriceASC starts false after a load, so the first tap sorts ascending with
			// an up arrow and sets the flag to true. The second tap sorts then reverses for
			// descending order with a down arrow and sets it back to false.
			if (blnPriceASC) {
				ivSortPrice.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_black_bottom));
				Collections.sort(sortFlight);
				Collections.reverse(sortFlight);
			} else {
				ivSortPrice.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_black_top));
				Collections.sort(sortFlight);
			}
			adapter.setAdapter(sortFlight);
			adapter.setCount(sortFlight.size());
			adapter.notifyDataSetChanged();
			
			blnPriceASC = !blnPriceASC;
			llSortPrice
			.setBackgroundDrawable(r.getDrawable(R.drawable.tab_r_02));
			tvSortPrice.setTextColor(Color.BLACK);
			tvSortTime.setTextColor(Color.GRAY);
			
			llSortTime
					.setBackgroundDrawable(r.getDrawable(R.drawable.tab_l_01));
			// The inactive time tab keeps a gray arrow pointing the way its own flag says.
			if (blnTimeASC) {
				ivSortTime.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_gray_top));
			} else {
				ivSortTime.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_gray_bottom));
			}
			break;
		case R.id.fl_ll_sort_time:
			// Same in-place sorting as the price tab, but keyed with "time"; blnTimeASC starts
			// true, so the first tap gives the reversed order.
			final List<OutqueryFlightServicFlightInfo> sortFlight2 = flightInfos;
			for(int i = 0; i < sortFlight2.size(); i++){
				sortFlight2.get(i).setSort("time");
			}
			if (blnTimeASC) {
				ivSortTime.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_black_bottom));
				Collections.sort(sortFlight2);
				Collections.reverse(sortFlight2);
			} else {
				ivSortTime.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_black_top));
				Collections.sort(sortFlight2);
			}
			adapter.setAdapter(sortFlight2);
			adapter.setCount(sortFlight2.size());
			adapter.notifyDataSetChanged();
			
			blnTimeASC = !blnTimeASC;
			llSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.tab_l_02));
			tvSortTime.setTextColor(Color.BLACK);
			tvSortPrice.setTextColor(Color.GRAY);
			llSortPrice
					.setBackgroundDrawable(r.getDrawable(R.drawable.tab_r_01));
			if (blnPriceASC) {
				ivSortPrice.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_gray_top));
			} else {
				ivSortPrice.setBackgroundDrawable(r
						.getDrawable(R.drawable.arrow_gray_bottom));
			}
			break;
		case R.id.fl_iv_left:
			// The shifted date is checked against the other leg before it is applied. A refused
			// change leaves the date and list unchanged and shows the date-order error.
			if (checkGoBackDate(Common.getDate(strStartDate, -1))) {
				strStartDate = Common.getDate(strStartDate, -1);
				tvDate.setText(strStartDate);
				// Cleared before the re-query, so a failed query leaves an empty list on screen.
				flightInfos.clear();
				getFlightInfo();
			} else {
				DialogHelper.showErrorDialog(this, r
						.getString(R.string.fs_back_time_c)
						+ r.getString(R.string.cannot_earlier_than)
						+ r.getString(R.string.fs_start_time_c), true);
			}
			break;
		case R.id.fl_iv_right:
			if (checkGoBackDate(Common.getDate(strStartDate, 1))) {
				strStartDate = Common.getDate(strStartDate, 1);
				tvDate.setText(strStartDate);
				flightInfos.clear();
				getFlightInfo();
			} else {
				DialogHelper.showErrorDialog(this, r
						.getString(R.string.fs_start_time_c)
						+ r.getString(R.string.cannot_later_than)
						+ r.getString(R.string.fs_back_time_c), true);
			}
			break;
		}
	}

	/**
	 * Saves the current city pair as a favourite route on a worker thread. Every path posts
	 * ADD_FLIGHT_SUCCESS or ADD_FLIGHT_FAIL, and both cases cancel the progress dialog.
	 */
	private void addFlight() {
		mProgressdDialog = ProgressDialog.show(FlightList.this, "", "请稍候....",
				true, false);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The shared favourites list is loaded on demand. If it is still null after
				// loading, the add fails rather than risk a duplicate.
				if (Constant.DEFAULT_FLIGHT_FAVORITES_LIST == null) {
					LoginData ld = new LoginData(FlightList.this,false);
					ld.loadFlightFavourite();
					if (Constant.DEFAULT_FLIGHT_FAVORITES_LIST == null) {
						handler.obtainMessage(ADD_FLIGHT_FAIL, r
								.getString(R.string.fl_add_to_usualflight_fail))
								.sendToTarget();
						return;
					}
				}

				// Duplicates are matched on both city ids, so the reverse route counts as a
				// different one.
				if (!existsFlightSet(strStartCityId, strArriveCityId)) {
					Flightcity flight = new Flightcity();
					flight.setEndcity(strArriveCityName);
					flight.setEndcityid(strArriveCityId);
					flight.setMemberid(Constant.MEMBER_ID);
					// The sid stays empty until the server returns one.
					flight.setSid("");
					flight.setStartcity(strStartCityName);
					flight.setStartcityid(strStartCityId);

					FavouriteFlightManage ffm = new FavouriteFlightManage(
							FlightList.this);
					String result = ffm.addFlightcity(flight);

					// Only a non-empty integer result counts as a new sid. It is stored and the
					// route is appended to the shared list, so existsFlightSet sees it on the next
					// tap.
					if ("".equals(result) || !CheckInput.isInt(result)) {
						handler.obtainMessage(ADD_FLIGHT_FAIL,
								r.getString(R.string.add_to_favorites_fail))
								.sendToTarget();
					} else {
						flight.setSid(result);
						Constant.DEFAULT_FLIGHT_FAVORITES_LIST.add(flight);
						handler.obtainMessage(ADD_FLIGHT_SUCCESS)
								.sendToTarget();
					}
				} else {
					handler.obtainMessage(ADD_FLIGHT_FAIL,
							r.getString(R.string.fl_flight_already_exist))
							.sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Results for other request codes, and any result that is not RESULT_OK, are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FILTER:
			if (resultCode == Activity.RESULT_OK) {
				strTimeSlot = data.getExtras().getString("timeslot");
				String airlineCompany = data.getExtras().getString(
						"airlineCompany");
				// The "not limit" label maps to "ALL". Any other company name is turned into a
				// code by xmlParser.
				strAirlineCompanyId = "ALL";
				if (!r.getString(R.string.not_limit).equals(airlineCompany)) {
					strAirlineCompanyId = xmlParser
							.getCompanyCodeByName(airlineCompany);
				}
				flightInfos.clear();
				getFlightInfo();
			}
			break;
		case DATE_CHOOSE:
			if (resultCode == Activity.RESULT_OK) {
				// A chosen date is applied only if checkGoBackDate accepts it against the other
				// leg.
				if (checkGoBackDate(data.getExtras().getString("result"))) {
					strStartDate = data.getExtras().getString("result");
					tvDate.setText(strStartDate);
					flightInfos.clear();
					getFlightInfo();
				} else {
					DialogHelper.showErrorDialog(this, r
							.getString(R.string.fs_back_time_c)
							+ r.getString(R.string.must_greater)
							+ r.getString(R.string.fs_start_time_c), true);
				}
			}
			break;
		}
	}

	/**
	 * Inverse of the name-to-code mapping used by the filters, so the popup can preselect the
	 * current company.
	 */
	private String getAirlineCompanyName(){
		return "ALL".equals(strAirlineCompanyId)
			? r.getString(R.string.not_limit) : xmlParser.getCompanyNameByCode(strAirlineCompanyId);
	}
	
	/**
	 * A new popup replaces the field on each call. It is placed at the bottom right of the window
	 * that holds the airline filter label.
	 */
	private void showFilterWindow(String type) {
		mPopupWindow = new PopupWindow(getFilterInflater(type),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.showAtLocation((View) this.findViewById(R.id.fl_tv_ac_filter),
				Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}

	/**
	 * Builds the popup for type "carbin" (class grades) or "ac" (the companies passed in the
	 * Intent). The radio group starts on the current choice.
	 */
	private View getFilterInflater(final String type) {
		final LinearLayout ll = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.flight_filter_popup, null);
		final RadioGroup rg = (RadioGroup) ll.findViewById(R.id.ffp_rg);
		TextView tvTitle = (TextView) ll.findViewById(R.id.ffp_tv_title);
		if ("carbin".equals(type)) {
			new RadioGroupHelper().bindRadioGroup(rg, r
					.getStringArray(R.array.class_grade),
					getClassTypeName(strClassGrade), 0, true, this);
			tvTitle.setText(r.getString(R.string.fl_choose_carbin));
		} else if ("ac".equals(type)) {
			// Companies come from the Intent extra, which launchActivity forwards to later lists.
			String[] tempAC = getIntent().getStringArrayExtra("airlineCompanies");
			new RadioGroupHelper().bindRadioGroup(rg, tempAC
					, getAirlineCompanyName(), 0, true, this);
		}

		Button btnOK = (Button) ll.findViewById(R.id.ffp_btn_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				// The checked radio label is turned back into a search value: a grade index for
				// cabins, or "ALL" or a company code for airlines.
				if ("carbin".equals(type)) {
					strClassGrade = getClassType(((RadioButton) ll
							.findViewById(rg.getCheckedRadioButtonId()))
							.getText().toString());
				} else if ("ac".equals(type)) {
					String airlineCompany = ((RadioButton) ll
							.findViewById(rg.getCheckedRadioButtonId()))
							.getText().toString();
					strAirlineCompanyId = "ALL";
					if (!r.getString(R.string.not_limit)
							.equals(airlineCompany)) {
						strAirlineCompanyId = xmlParser
								.getCompanyCodeByName(airlineCompany);
					}
				}
				// Any confirmed choice clears the list and queries again, even if it matches the
				// current value.
				flightInfos.clear();
				getFlightInfo();
			}
		});
		Button btnCancel = (Button) ll.findViewById(R.id.ffp_btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});
		return ll;
	}

	/**
	 * Maps a class_grade label to its index as text; a label outside the first four entries gives
	 * "0".
	 */
	private String getClassType(String strClassType){
		String[] strGrades = r.getStringArray(R.array.class_grade);
		if(strClassType.equals(strGrades[0])){
			return "0";
		} else if(strClassType.equals(strGrades[1])){
			return "1";
		} else if(strClassType.equals(strGrades[2])){
			return "2";
		} else if(strClassType.equals(strGrades[3])){
			return "3";
		}
		return "0";
	}
	
	/**
	 * Reverse of getClassType. A code that does not parse, null included, falls back to 0, so "2"
	 * gives the third label and "x" gives the first.
	 */
	private String getClassTypeName(String strClassTypeCode){
		int code = 0;
		try{
			code = Integer.parseInt(strClassTypeCode);
		}catch(Exception e){
			code = 0;
		}
		String[] strGrades = r.getStringArray(R.array.class_grade);
		return strGrades[code];
	}
		
	/**
	 * A one-way trip accepts any date. The first leg checks the candidate outbound date against
	 * strBackDate, and the second leg checks the outbound date from goFlight against the candidate
	 * return date. Any other strTimes value on a round trip returns false.
	 */
	private boolean checkGoBackDate(String date) {
		boolean blnCheck = false;
		if (blnNeedBack) {
			if ("first".equals(strTimes)) {
				if (checkStartBackTime(date, strBackDate, strTimeSlot,
						strBackSlot)) {
					blnCheck = true;
				} else {
					blnCheck = false;
				}
			} else if ("second".equals(strTimes)) {
				FlightSelectedInfo temp = (FlightSelectedInfo) getIntent()
						.getSerializableExtra("goFlight");
				if (checkStartBackTime(temp.getStartDate(), date,
						temp.getTimeslot(), strTimeSlot)) {
					blnCheck = true;
				} else {
					blnCheck = false;
				}
			}
		} else {
			blnCheck = true;
		}

		return blnCheck;
	}

	/*
	 * 出发日期必须小于返回日期 如果出发日期和返回日期相同，则时间段必须小于返回时间段
	 */
	private boolean checkStartBackTime(String startDate, String backDate,
			String startTimeSlot, String backTimeSlot) {
		// The date check comes first. The slot check is reached only when both date strings are
		// equal.
		if (Common.checkDateIsSmallerThan(startDate, backDate, false)
				|| (startDate.equals(backDate) && isTimeslotSmallerThan(
						startTimeSlot, backTimeSlot))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 起始时间段是否小于等于返回时间段
	 */
	private boolean isTimeslotSmallerThan(String startTimeslot,
			String arriveTimeslot) {
		// The whole-day first entry on either side always passes, since it overlaps any other
		// slot.
		String[] timeslots = r.getStringArray(R.array.start_time);
		if (timeslots[0].equals(startTimeslot)
				|| timeslots[0].equals(arriveTimeslot)) {
			return true;
		}

		// Unmatched slot strings keep index 0.
		int start = 0, arrive = 0;
		for (int i = 0; i < timeslots.length; i++) {
			if (startTimeslot.equals(timeslots[i])) {
				start = i;
			}
			if (arriveTimeslot.equals(timeslots[i])) {
				arrive = i;
			}
		}

		// Equal indexes pass, so the same slot on both legs is allowed; a start at entry 3 with a
		// return at entry 2 fails.
		if (start > arrive) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Turns a start_time entry into the range sent to the service: entry 1 gives "00:01~12:00".
	 * Any other string, such as a range from getBackSlot, is returned as is.
	 */
	private String getTimeSlot(String selectedSlot) {
		if (selectedSlot.equals(r.getStringArray(R.array.start_time)[0])) {
			return "00:00~23:59";
		} else if (selectedSlot.equals(r.getStringArray(R.array.start_time)[1])) {
			return "00:01~12:00";
		} else if (selectedSlot.equals(r.getStringArray(R.array.start_time)[2])) {
			return "12:01~18:00";
		} else if (selectedSlot.equals(r.getStringArray(R.array.start_time)[3])) {
			return "18:01~24:00";
		}
		return selectedSlot;
	}

		/**
		 * Returns false when the shared favourites list is null or holds no entry with both
		 * matching city ids.
		 */
		private boolean existsFlightSet(String startCityId, String arriveCityId) {
			List<Flightcity> flightList = Constant.DEFAULT_FLIGHT_FAVORITES_LIST;
			if (flightList != null) {
				for (int i = 0; i < flightList.size(); i++) {
					Flightcity flight = flightList.get(i);
					if (startCityId.equals(flight.getStartcityid())
							&& arriveCityId.equals(flight.getEndcityid())) {
						return true;
					}
				}
			}
	
			return false;
		}
}
