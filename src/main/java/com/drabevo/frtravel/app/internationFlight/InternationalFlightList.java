/*
 * Lists the flights for one leg of an international trip and lets the user re-sort, re-date,
 * filter and pick a cabin. onCreate reads the route and dates from the launching Intent, then
 * starts a background query. The result comes back through the Handler, which refills the shared
 * flightInfos list, the adapter and the result count. Each later date or filter change clears the
 * list and runs the same query again. A cabin picked on the first leg of a round trip reopens this
 * screen for the return leg, with the cities swapped. Any other pick opens FlightDetail.
 */
package com.drabevo.frtravel.app.internationFlight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.flight.FlightDetail;
import com.drabevo.frtravel.app.flight.FlightFilter;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.uc.GridviewInListview;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.GridViewHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.app.util.UserIsLogin;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.model.flight.InputqueryFlightServicFlightQuery;
import com.drabevo.frtravel.model.flight.OutTransferBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InternationalFlightList extends TempusActivity implements View.OnClickListener {
	
	private Resources r;
	private XmlParser xmlParser;
	/**
	 * Values of Message.what that the handler switches on; they share one switch, so they must
	 * stay distinct from each other and from the raw 1 and 2 used for query results.
	 */
	public static final int ADD_FLIGHT_SUCCESS = 10;
	/**
	 * COLLAPSE and EXPAND travel in arg1 of a CLICK_EC message, not in what.
	 */
	public static final int COLLAPSE = 6;
	public static final int CLICK_EC = 4;
	public static final int EXPAND = 5;
	public static final int CLICK_GRID_ITEM = 0;
	/**
	 * DATE_CHOOSE and FILTER are request codes for startActivityForResult, matched again in
	 * onActivityResult.
	 */
	public static final int DATE_CHOOSE = 7;
	private final int FILTER = 8;

	
	private ImageView iv;
	private TextView tvResultCount;
	private TextView tvLastDay;
	private TextView tvChooseDate;
	private TextView tvNextDay;
	private TextView tvFilter;
	private TextView tvSortPrice;
	private ImageView ivSortPrice;
	private TextView tvSortTime;
	private ImageView ivSortTime;
	private ListView lv;
	private LinearLayout llSortPrice;
	private LinearLayout llSortTime;
	private TextView tvFromTo;
	private TextView tvAdd;
	private TextView tvDate;
	private ProgressDialog mProgressdDialog;
	
	/**
	 * Route and query parameters, all copied from the launching Intent in initialParams.
	 * strStartDate and strAirlineCompanyId change later through the date controls and the filter.
	 */
	private String strStartCityId = "";
	private String strStartCityName = "";
	private String strArriveCityId = "";
	private String strArriveCityName = "";
	private String strStartDate = "";
	private String strAirlineCompanyId = "";
	private String strClassGrade = "";
	private boolean blnNeedBack = false;
	/**
	 * Direction flags for the next tap on each sort button; the starting values match what
	 * initialSortButton restores after every load.
	 */
	private boolean blnPriceASC = false;
	private boolean blnTimeASC = true;
	private String strBackDate = "";
	/**
	 * Leg marker on a round trip, "first" or "second"; it decides both the next screen and the
	 * date check.
	 */
	private String strTimes = "";
	
	/**
	 * The list the adapter shows and the sort buttons reorder in place. A successful load replaces
	 * it with a new list object.
	 */
	private List<OutqueryFlightServicFlightInfo> flightInfos = new ArrayList<OutqueryFlightServicFlightInfo>();
	private InternationalFlightListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_flight_list);
		r = this.getResources();
		xmlParser = new XmlParser(this, r.getString(R.string.airline_company_filename));
		initialParams();
		initialControls();
	}
	
	/**
	 * Shows the usage hint after each successful load until the "userData" preference key is set.
	 */
	private void showHint() {
		PreferencesHelper mPreferences = new PreferencesHelper(this,"userData");
		boolean isFirst = mPreferences.getValue("InternationalFlightListHint") == null;
		if (isFirst) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.fl_hint));
			// Only this button stores the key, which suppresses the hint from then on.
			ab.setPositiveButton(r.getString(R.string.fl_not_show), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPreferences.setValue("InternationalFlightListHint", "1");
				}
			});
			// Dismissing with OK stores nothing, so the hint appears again after the next load.
			ab.setNegativeButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			ab.create().show();
		}
	}
	
	/**
	 * Runs after initialParams has already started the query. That is harmless: the result is
	 * delivered through the main-thread handler only after onCreate returns, by which time these
	 * views and the adapter exist.
	 */
	private void initialControls() {
		tvAdd = (TextView) findViewById(R.id.il_tv_add);
		// Html.fromHtml renders the <u> tags, so the label shows underlined like a link.
		tvAdd.setText(Html.fromHtml("<u>" + r.getString(R.string.fl_add_to_usualflight) + "</u>"));
		tvAdd.setOnClickListener(this);
		
		tvFromTo = (TextView)findViewById(R.id.il_tv_fromto);
		tvFromTo.setText(strStartCityName + "---" + strArriveCityName);
		tvDate = (TextView)findViewById(R.id.il_tv_starttime);
		tvDate.setText(strStartDate);
		tvResultCount = (TextView)findViewById(R.id.il_tv_result_count);
		tvLastDay = (TextView) findViewById(R.id.il_tv_lastday);
		tvLastDay.setOnClickListener(this);
		
		tvChooseDate = (TextView) findViewById(R.id.il_tv_date_choose);
		tvChooseDate.setOnClickListener(this);
		
		tvNextDay = (TextView) findViewById(R.id.il_tv_nextday);
		tvNextDay.setOnClickListener(this);
		
		tvFilter = (TextView) findViewById(R.id.il_tv_filter);
		tvFilter.setOnClickListener(this);
		
		llSortPrice = (LinearLayout) findViewById(R.id.il_ll_sort_price);
		llSortPrice.setOnClickListener(this);
		
		tvSortPrice = (TextView) findViewById(R.id.il_tv_sort_price);
		ivSortPrice = (ImageView) findViewById(R.id.il_iv_sort_price);
		
		llSortTime = (LinearLayout) findViewById(R.id.il_ll_sort_time);
		llSortTime.setOnClickListener(this);
		
		tvSortTime = (TextView) findViewById(R.id.il_tv_sort_time);
		ivSortTime = (ImageView) findViewById(R.id.il_iv_sort_time);
		
		lv = (ListView) findViewById(R.id.il_lv);
		/*
		 * 因为有个gridview在listview中，所以子项中设了onItemClick监听器，所以这里点击子项无效
		 * **/
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long id) {
			}
		});
		// The adapter gets the handler, the company-name parser, the current list and both city
		// names.
		adapter = new InternationalFlightListAdapter(this, handler, xmlParser, flightInfos,strStartCityName,strArriveCityName);
		lv.setAdapter(adapter);
		
	}

	/**
	 * Created during construction on the main thread, so every message, including those posted
	 * from worker threads, is handled on the UI thread where views can be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLICK_GRID_ITEM:
				// A cabin was chosen; msg.obj carries the selected flight and fare.
				FlightSelectedInfo message = (FlightSelectedInfo) msg.obj;
				launchActivity(message);
				break;
			case CLICK_EC:
				LinearLayout ll = (LinearLayout) msg.obj;
				LinearLayout llStopby = (LinearLayout) ll.findViewById(R.id.ili_ll_stopby);
				// arg1 says collapse or expand; arg2 is the row's index into flightInfos and is
				// used only when building the grid.
				int ec = msg.arg1;
				int secondArg = msg.arg2;
				switch (ec) {
				case COLLAPSE:
					// Row layout rule: the last child always stays last and the cabin grid
					// sits just before it, at getChildCount() - 2.
					ll.getChildAt(ll.getChildCount() - 2).setVisibility(View.GONE);
					llStopby.setVisibility(View.GONE);
					break;
				case EXPAND:
					View v = ll.getChildAt(ll.getChildCount() - 2);
					// The cabin grid is built once per row layout; later expands only make it
					// visible again.
					if (v instanceof GridviewInListview) {
						v.setVisibility(View.VISIBLE);
					} else {
						GridviewInListview gv = new GridviewInListview(InternationalFlightList.this);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 0 , 0, 0);
						gv.setBackgroundDrawable(r.getDrawable(R.drawable.flight_carbin_bg));
						gv.setLayoutParams(lp);
						gv.setNumColumns(2);
						InternationalFlightListGridAdapter gAdapter = new InternationalFlightListGridAdapter(InternationalFlightList.this, handler,
								getFlightSelectedInfo(secondArg), flightInfos.get(secondArg).getBerthInfos());
						gv.setAdapter(gAdapter);
						GridViewHelper gvHelper = new GridViewHelper(gv, gAdapter, 2);
						gvHelper.registerAutoHeight();
						gAdapter.notifyDataSetChanged();
						// Inserted at getChildCount() - 1 so the grid lands just before the last
						// child, where COLLAPSE and the check above look for it.
						ll.addView(gv, ll.getChildCount() - 1);
					}
					llStopby.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			case ADD_FLIGHT_SUCCESS:
				mProgressdDialog.cancel();
				ToastMessage.showToast(InternationalFlightList.this, r.getString(R.string.fl_flight_add_success));
				break;
			// Query succeeded. The sort buttons are reset before the new list is sorted with its
			// natural ordering and handed to the adapter.
			case 1:
				mProgressdDialog.cancel();
				initialSortButton();
				flightInfos = (List<OutqueryFlightServicFlightInfo>) msg.obj;
				Collections.sort(flightInfos);
				adapter.setAdapter(flightInfos);
				adapter.setCount(flightInfos.size());
				adapter.notifyDataSetChanged();
				tvResultCount.setText(String.valueOf(flightInfos.size()) + "条结果");
				showHint();
				break;
			// Also posted by addFlight when saving a favourite fails. In that case the list is
			// unchanged and the refresh below just redraws it.
			case 2:
				mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj))
					DialogHelper.showErrorDialog(InternationalFlightList.this, msg.obj.toString());
				// The list was cleared before the re-query: show it as it is.
				adapter.setCount(flightInfos.size());
				adapter.notifyDataSetChanged();
				tvResultCount.setText(String.valueOf(flightInfos.size()) + "条结果");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Three routes. On the first leg of a round trip, this screen opens again for the return. On
	 * the second leg, FlightDetail receives both flights. On a one-way trip, FlightDetail receives
	 * just the selected one.
	 */
	private void launchActivity(FlightSelectedInfo fsi) {
		Intent i;
		if (blnNeedBack) {
			if ("first".equals(strTimes)) {
				i = new Intent(InternationalFlightList.this, InternationalFlightList.class);
			} else {
				i = new Intent(InternationalFlightList.this, FlightDetail.class);
			}
		} else {
		 i = new Intent(InternationalFlightList.this, FlightDetail.class);
		}
		if (blnNeedBack) {
			i.putExtra("airlineCompanies", getIntent().getStringArrayExtra("airlineCompanies"));
			if ("first".equals(strTimes)) {
				i.putExtra("goFlight", fsi);
				i.putExtra("needback", true);
				// Start and arrive are swapped and the back date becomes the start date, so the
				// new screen queries the return flight. For example, an A→B search with back date
				// D becomes a B→A search on D.
				i.putExtra("startcityid", strArriveCityId);
				i.putExtra("startcity", strArriveCityName);
				i.putExtra("arrivecityid", strStartCityId);
				i.putExtra("arrivecity", strStartCityName);
				i.putExtra("startdate", strBackDate);
				i.putExtra("airlinecompanyid", strAirlineCompanyId);
				i.putExtra("classgrade", strClassGrade);
				i.putExtra("times", "second");
			} else {
				// The first-leg choice arrived in this screen's own Intent as goFlight and is
				// passed on unchanged.
				i.putExtra("backFlight", fsi);
				i.putExtra("goFlight", getIntent().getSerializableExtra("goFlight"));
				i.putExtra("needback", true);
			}
		} else {
			i.putExtra("goFlight", fsi);
			i.putExtra("needback", false);
		}
		startActivity(i);
	}

	/**
	 * Reads every search parameter from the Intent and then starts the first query.
	 */
	private void initialParams() {
		strStartCityId = getIntent().getStringExtra("startcityid");
		strStartCityName = getIntent().getStringExtra("startcity");
		strArriveCityId = getIntent().getStringExtra("arrivecityid");
		strArriveCityName = getIntent().getStringExtra("arrivecity");
		strStartDate = getIntent().getStringExtra("startdate");
		strAirlineCompanyId = getIntent().getStringExtra("airlinecompanyid");
		strClassGrade = getIntent().getStringExtra("classgrade");
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		strTimes = getIntent().getStringExtra("times");
		if (blnNeedBack) {
			strBackDate = getIntent().getStringExtra("backdate");
			// setContentView has already run in onCreate, so the go/return badge can be found
			// here, before initialControls.
			iv = (ImageView)findViewById(R.id.il_iv_goreturn);
			if ("first".equals(strTimes)) {
				iv.setBackgroundDrawable(r.getDrawable(R.drawable.icon_go));
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setBackgroundDrawable(r.getDrawable(R.drawable.icon_back));
				iv.setVisibility(View.VISIBLE);
			}
		}
		getFlightInfo();
	}

	/**
	 * The same query as the domestic list's, without a time slot. Every path posts what 1 or 2,
	 * and the handler cancels the dialog on both.
	 */
	private void getFlightInfo() {
		mProgressdDialog = ProgressDialog.show(InternationalFlightList.this, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A one-way query (flagType SINGLE) even on a round trip, because each leg is
				// queried by its own screen.
				InputqueryFlightServicFlightQuery request = new InputqueryFlightServicFlightQuery();
				request.setAirline(strAirlineCompanyId);
				request.setClassType(strClassGrade);
				request.setFlagType(String.valueOf(Constant.flagType.SINGLE.ordinal()));
				request.setLeaveDate(strStartDate);
				request.setOptiontype("1");
				request.setReachCity(strArriveCityId);
				request.setTakeoffCity(strStartCityId);
				OutqueryFlightServicFlightBean response = new FlightDAO(InternationalFlightList.this).getFlightList(request);
				// Only retcode "0" counts as success. Any other code posts what 2 with the server
				// message.
				if (!"0".equals(response.getRetcode())) {
					handler.obtainMessage(2, Common.ObjectToString(response.getMsg())).sendToTarget();
				} else {
					// A null flight list is replaced by an empty one, so the handler's sort and
					// size calls always get a list.
					handler.obtainMessage(1, response.getFlightInfos() == null ? new ArrayList<OutqueryFlightServicFlightInfo>()
							: response.getFlightInfos()).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * The flight of a row, as FlightDetail shows it; a cabin of the row's grid adds its fare.
	 */
	private FlightSelectedInfo getFlightSelectedInfo(int index) {
		OutqueryFlightServicFlightInfo flightInfo = flightInfos.get(index);
		FlightSelectedInfo fsi = new FlightSelectedInfo();
		fsi.setAirlineCompanyCode(flightInfo.getAirways());
		fsi.setAirlineNo(flightInfo.getFltno());
		// The display name joins the company name found for the airline code with the flight
		// number, separated by a space.
		fsi.setAirline(xmlParser.getCompanyNameByCode(flightInfo.getAirways()) + " " + flightInfo.getFltno());
		fsi.setStartCityId(strStartCityId);
		fsi.setStartCityName(strStartCityName);
		fsi.setArriveCityId(strArriveCityId);
		fsi.setArriveCityName(strArriveCityName);
		fsi.setStartDate(strStartDate);
		fsi.setStartAirport(flightInfo.getOrgAirportName());
		fsi.setArriveAirport(flightInfo.getDscAirportName());
		fsi.setStartTime(flightInfo.getDeptime());
		fsi.setArriveTime(flightInfo.getArrtime());
		fsi.setAirportBuildPrice(flightInfo.getTax());
		fsi.setOilPrice(flightInfo.getFuel());
		fsi.setYCabinPrice(flightInfo.getYcabinprice());
		fsi.setPlaneStyle(flightInfo.getPlanesty());
		// Stop-over text is built only when the transfer flag is not "0" and beans exist. It holds
		// one line per stop with its city, arrival time and departure time, so two stops give two
		// lines.
		if (!"0".equals(flightInfo.getTransfer()) && flightInfo.getTransferBeans() != null) {
			String strTransfer = "";
			for (OutTransferBean bean : flightInfo.getTransferBeans()) {
				strTransfer += bean.getTransfercity() + "(" + bean.getReachtime() + "到达  " + bean.getLeavetime() + "起飞)\n";
			}
			fsi.setStopBy(strTransfer);
		}
		return fsi;
	}

	/**
	 * Restores the look of a fresh load: time is highlighted as the active sort and both direction
	 * flags return to their starting values.
	 */
	private void initialSortButton() {
		tvSortPrice.setTextColor(Color.BLACK);
		ivSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_top));
		llSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.sort_l_01));
		tvSortTime.setTextColor(Color.WHITE);
		ivSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_white_top));
		llSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.sort_r_02));
		blnPriceASC = false;
		blnTimeASC = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.il_ll_sort_price:
			// This is the same list object as flightInfos, so sorting it reorders the data the
			// adapter holds.
			List<OutqueryFlightServicFlightInfo> sortFlight = flightInfos;
			for (int i = 0; i < sortFlight.size(); i ++) {
				sortFlight.get(i).setSort("price");
			}
			// Each tap sorts by the field set through setSort. It reverses the result when the
			// flag is set, then flips the flag, so taps alternate between the two orders.
			if (blnPriceASC) {
				ivSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_white_bottom));
				Collections.sort(sortFlight);
				Collections.reverse(sortFlight);
			} else { 
				ivSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_white_top));
				Collections.sort(sortFlight);
			}
			adapter.setAdapter(sortFlight);
			adapter.setCount(sortFlight.size());
			adapter.notifyDataSetChanged();
			blnPriceASC = !blnPriceASC;
			llSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.sort_l_02));
			tvSortPrice.setTextColor(Color.WHITE);
			tvSortTime.setTextColor(Color.BLACK);
			llSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.sort_r_01));
			// The inactive time button keeps the arrow for the direction its own next tap will
			// use.
			if (blnTimeASC) {
				ivSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_top));
			} else {
				ivSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_bottom));
			}
			break;
		case R.id.il_ll_sort_time:
			List<OutqueryFlightServicFlightInfo> sortFlight2 = flightInfos;
			for (int i = 0; i < sortFlight2.size(); i ++) {
				sortFlight2.get(i).setSort("time");
			}
			if (blnTimeASC) {
				ivSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_white_bottom));
				Collections.sort(sortFlight2);
				Collections.reverse(sortFlight2);
			} else {
				ivSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_white_top));
				Collections.sort(sortFlight2);
			}
			adapter.setAdapter(sortFlight2);
			adapter.setCount(sortFlight2.size());
			adapter.notifyDataSetChanged();
			blnTimeASC = !blnTimeASC;
			llSortTime.setBackgroundDrawable(r.getDrawable(R.drawable.sort_r_02));
			tvSortTime.setTextColor(Color.WHITE);
			tvSortPrice.setTextColor(Color.BLACK);
			llSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.sort_l_01));
			if (blnPriceASC) {
				ivSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_top));
			} else {
				ivSortPrice.setBackgroundDrawable(r.getDrawable(R.drawable.arrow_black_bottom));
			}
			break;
		case R.id.il_tv_add:
			// Not logged in: UserIsLogin handles it, and nothing is added.
			if(!UserIsLogin.checkIsLogin(this, "FlightList")) {
				return;
			} else if (Constant.DEFAULT_FLIGHT_FAVORITES_LIST == null) {
				LoginData ld = new LoginData(this, false);
				ld.loadFlightFavourite();
				if (Constant.DEFAULT_FLIGHT_FAVORITES_LIST != null) {
					addFlight();
				} else {
					DialogHelper.showErrorDialog(InternationalFlightList.this, r.getString(R.string.fl_add_to_usualflight_fail), true);
				}
				return;
			}
			addFlight();
			break;
		// The previous day is accepted only if checkGoBackDate allows it. Only then does the
		// screen change its date, empty the list and query again.
		case R.id.il_tv_lastday:
			if (checkGoBackDate(Common.getDate(strStartDate, -1))) {
				strStartDate = Common.getDate(strStartDate, -1);
				tvDate.setText(strStartDate);
				flightInfos.clear();
				getFlightInfo();
			} else {
				DialogHelper.showErrorDialog(InternationalFlightList.this, r.getString(R.string.fs_back_time_c) + r.getString(R.string.must_greater) + r.getString(R.string.fs_start_time_c), true);
			}
			break;
		// The current date text preselects the picker; its answer comes back in onActivityResult
		// under DATE_CHOOSE.
		case R.id.il_tv_date_choose:
			Intent intent1 = new Intent(this, DateSelector.class);
			intent1.putExtra("selectedDate", tvDate.getText().toString());
			startActivityForResult(intent1, DATE_CHOOSE);
			break;
		case R.id.il_tv_nextday:
			if (checkGoBackDate(Common.getDate(strStartDate, 1))) {
				strStartDate = Common.getDate(strStartDate, 1);
				tvDate.setText(strStartDate);
				flightInfos.clear();
				getFlightInfo();
			} else {
				DialogHelper.showErrorDialog(InternationalFlightList.this, r.getString(R.string.fs_back_time_c) + r.getString(R.string.must_greater) + r.getString(R.string.fs_start_time_c), true);
			}
			break;
		// The filter gets the company list passed to this screen and the current selection as a
		// name, not a code.
		case R.id.il_tv_filter:
			Intent i = new Intent(this, FlightFilter.class);
			i.putExtra("airlineCompanies", getIntent().getStringArrayExtra("airlineCompanies"));
			i.putExtra("airlineCompany", getAirlineCompanyName());
			startActivityForResult(i, FILTER);
			break;
		default:
			break;
		}
		
	}

	/**
	 * A route already saved, matched on both city ids, is not sent again. A successful save also
	 * appends the route to the static favourites list, with the id the server returned.
	 */
	private void addFlight() {
		if (!existsFlightSet(strStartCityId, strArriveCityId)) {
			mProgressdDialog = ProgressDialog.show(InternationalFlightList.this, "", "请稍候....", true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Flightcity flight = new Flightcity();
					flight.setEndcity(strArriveCityName);
					flight.setEndcityid(strArriveCityId);
					flight.setMemberid(Constant.MEMBER_ID);
					flight.setSid("");
					flight.setStartcity(strStartCityName);
					flight.setStartcityid(strStartCityId);
					FavouriteFlightManage ffm = new FavouriteFlightManage(InternationalFlightList.this);
					String result = ffm.addFlightcity(flight);
					// An empty reply from the server counts as failure.
					if ("".equals(result)) {
						handler.obtainMessage(2, r.getString(R.string.add_to_favorites_fail)).sendToTarget();
					} else {
						flight.setSid(result);
						Constant.DEFAULT_FLIGHT_FAVORITES_LIST.add(flight);
						handler.obtainMessage(ADD_FLIGHT_SUCCESS).sendToTarget();
					}
				}
			}).start();
		} else {
			ToastMessage.showToast(InternationalFlightList.this, r.getString(R.string.fl_flight_already_exist));
		}
	}

	/**
	 * "ALL" is shown as the not_limit text. Any other id is turned into a company name through the
	 * XML lookup, the reverse of the mapping in onActivityResult.
	 */
	private String getAirlineCompanyName() {
		return "ALL".equals(strAirlineCompanyId) ? r.getString(R.string.not_limit) : xmlParser.getCompanyNameByCode(strAirlineCompanyId);
	}
	
	/**
	 * One-way searches accept any date. On a round trip, a first-leg date must come before the
	 * back date, and a second-leg date must come after the outbound date, as
	 * Common.checkDateIsSmallerThan judges it. Any other times value is rejected.
	 */
	private boolean checkGoBackDate(String date) {
		boolean blnCorrect = true;
		if (blnNeedBack) {
			if ("first".equals(strTimes) && Common.checkDateIsSmallerThan(date, strBackDate, false)) {
				blnCorrect = true;
			} else if ("second".equals(strTimes)) {
				// The outbound flight's date comes from the goFlight extra set by launchActivity
				// for the second leg.
				FlightSelectedInfo temp =(FlightSelectedInfo) getIntent().getSerializableExtra("goFlight");
				blnCorrect = Common.checkDateIsSmallerThan(temp.getStartDate(), date, false);
			} else {
				blnCorrect = false;
			}
		}
		return blnCorrect;
	}
	
	/**
	 * Matches a favourite on the start and arrive ids only; a missing favourites list counts as no
	 * match.
	 */
	private boolean existsFlightSet(String startCityId, String arriveCityId) {
		List<Flightcity> flightList = Constant.DEFAULT_FLIGHT_FAVORITES_LIST;
		if (flightList != null) {
			for (int i = 0; i < flightList.size(); i ++) {
				Flightcity flight = flightList.get(i);
				if (startCityId.equals(flight.getStartcityid()) && arriveCityId.equals(flight.getEndcityid())) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DATE_CHOOSE:
			if (resultCode == RESULT_OK) {
				// The chosen date passes the same round-trip check as the previous-day and
				// next-day buttons before it replaces the search date.
				if (checkGoBackDate(data.getExtras().getString("result"))) {
					strStartDate = data.getExtras().getString("result");
					tvDate.setText(strStartDate);
					flightInfos.clear();
					getFlightInfo();
				} else {
					DialogHelper.showErrorDialog(InternationalFlightList.this, r.getString(R.string.fs_back_time_c) + r.getString(R.string.must_greater) + r.getString(R.string.fs_start_time_c), true);
				}
			}
			break;
		case FILTER:
			if (resultCode == RESULT_OK) {
				/*
				 * 因为筛选时的航空公司有可能是ALL/not_limit，而这时候要做调用接口，所有要存成航空公司CODE
				 * **/
				String airlineCompany = data.getExtras().getString("airlineCompany");
				// Falls back to "ALL" unless a specific company name came back, in which case the
				// name is mapped to its code for the query.
				strAirlineCompanyId = "ALL";
				if (!r.getString(R.string.not_limit).equals(airlineCompany))
					strAirlineCompanyId = xmlParser.getCompanyCodeByName(airlineCompany);
				flightInfos.clear();
				getFlightInfo();
			}
			break;
		default:
			break;
		}
		
	}
}
