/*
 * Shows the details of one domestic flight order and lets the user go back to the order lists or
 * on to payment. onCreate builds a main-thread Handler, then initialParams shows a progress dialog
 * and queries the order by number on a worker thread. That thread stores the PNR, contact mobile
 * and legs in fields, then posts message 1 on success or message 2 with the error text. Message 1
 * runs initialControls, which fills the outbound leg and, if present, the return leg, and adds up
 * each leg's ticket, tax, fuel, insurance and cashback amounts in fields. onClick later reads
 * those sums to build the extras for FlightOrderPay, so payment relies on initialControls having
 * run first.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.flight.FlightOrderPay;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.StaticData;
import com.drabevo.frtravel.app.util.XmlParser;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrder;
import com.drabevo.frtravel.model.flight.OutQueryFlight;
import com.drabevo.frtravel.model.flight.OutQueryOrderInfo;
import com.drabevo.frtravel.model.flight.OutTransferBean;
import com.drabevo.frtravel.model.flight.PassengerBean;
import com.drabevo.frtravel.model.pay.SegmentsInput;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.staticInterface.StaticInfoManager;

import java.util.List;

/**
 * As a touch listener, onTouch changes llCancel's background while it is pressed and dials the
 * service number when it is released.
 */
public class OrderDomesticDetail extends TempusActivity implements View.OnClickListener, View.OnTouchListener {

	// 控件
	private TextView tvPassenger, tvAirlineCompany, tvArriveAirport, tvCarbin,tvBackCash, tvPlanestyle, tvStartAirport, tvState, tvStartCity, tvStartDate, tvStartTime, tvArriveCity, tvButtonPrice,
			tvArriveDate, tvTicketPrice, tvFlightNo, tvPrice, tvDiscountPrice, tvTaxOil,  tvArriveTime, tvOrderDate, tvDescription, tvPay,tvOrderNo, tvAllPrice;

	private LinearLayout llStopBy;
	private ImageView ivAirline;
	private LinearLayout llBack, llCancel;
	private TextView tvStopBy;

	private Button btnFlightOrder, btnHotelOrder;

	/**
	 * Created in onCreate on the main thread, so its messages run there: what 1 means the order
	 * loaded, and what 2 carries the server's error text in obj.
	 */
	private Handler mHandler;
	/**
	 * Shown non-cancelable in initialParams and closed by both handler cases, so the success path
	 * and the error path each end the wait.
	 */
	private ProgressDialog mProgressdDialog;
	private Resources r;
	private StaticData sd;
	private XmlParser xmlFlightParser; // 解析航空公司的xml文件

	private ImageView ivAirlineB;

	/**
	 * Filled from the launching Intent's extras. strState starts as a numeric status string, and
	 * initialControls replaces it with its FLIGHT_PAY_TYPE label, or with an empty string when it
	 * cannot be parsed or indexed.
	 */
	private String strOrderNo = "",strState = "",strOrderDate = "",strFlightDate = "";
	private String strContacterMobile= "";
	/**
	 * Holds one semicolon-terminated record per outbound passenger, each as
	 * name,zjlx,cardno,telephone,0, and is passed to the pay screen as the board extra.
	 */
	private String strBoardInfos = "";
	/**
	 * Running sums over all passengers, filled by initialControls and read again by onClick and
	 * getPriceDetail. They start at zero and nothing resets them, so initialControls must run only
	 * once per instance. dblInsurance comes from outbound passengers only, and dblAllPrice ends as
	 * ticket plus tax plus fuel of both legs, without insurance.
	 */
	private double dblInsurance = 0, dblAllPrice = 0,
			dblTaxGo = 0, dblOilGo = 0,dblTicketGo = 0;
	private double dblTaxBack = 0, dblOilBack = 0, dblTicketBack = 0;
	/**
	 * Sum of each outbound passenger's fxje. It is shown and passed on truncated to an int, and
	 * its row is hidden when the sum is exactly zero.
	 */
	private double dblBackCash = 0;
	private int intPassengerCount = 0; // 乘客人数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_dticket_detail);
		// The handler must exist before initialParams starts the worker thread, because that
		// thread posts its result only through mHandler.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					initialControls();
					break;
				case 2:
					mProgressdDialog.cancel();
					// A dialog appears only when ObjectIsNull.check does not flag the message. In
					// either case initialControls is not called, so the detail views stay
					// unfilled.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(OrderDomesticDetail.this,
								msg.obj.toString());
					}

					break;
				default:
					break;
				}
			}
		};

		// These are set before the query starts because initialControls, run later from the
		// handler, uses sd and xmlFlightParser, and onClick uses r.
		r = getResources();
		sd = new StaticData(this);
		xmlFlightParser = new XmlParser(OrderDomesticDetail.this, getResources().getString(R.string.airline_company_filename));
		initialParams();
	}
	private String strPnr = "";
	/**
	 * Reads the order keys from the Intent, blocks the screen with a dialog, and fetches the order
	 * in the background; the fields written here feed initialControls and onClick.
	 */
	private void initialParams() {
		strOrderNo = getIntent().getStringExtra("orderno");
		strState = getIntent().getStringExtra("state");
		strOrderDate = getIntent().getStringExtra("orderdate");
		strFlightDate = getIntent().getStringExtra("flightdate");
		// The dialog is indeterminate and cannot be cancelled, so the user waits until a handler
		// message closes it.
		mProgressdDialog = ProgressDialog.show(OrderDomesticDetail.this, "","请稍候....", true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query runs on a worker thread. It writes strPnr, strContacterMobile and the
				// flight fields directly, and touches views only through mHandler.
				FlightDAO flightManager = new FlightDAO(OrderDomesticDetail.this);
				InputQueryTicketOrder request = new InputQueryTicketOrder();
				request.setOrderId(strOrderNo);
				OutQueryOrderInfo response = flightManager.getTicketOrder(request);
				// A retcode of "0" means success. Any other code, including null, sends the
				// response's msg as message 2.
				if (!"0".equals(response.getRetcode())) {
					mHandler.obtainMessage(2, response.getMsg()).sendToTarget();
				} else {
					// 查询成功
					strPnr = response.getPnr();
					strContacterMobile = response.getContacterMobile();
					List<OutQueryFlight> flight = response.getFlights();
					if (flight != null) {
						// The first returned flight is the outbound leg, and a second one, if any,
						// is the return leg. A null list leaves both null, so initialControls then
						// fills only the order number, state and date.
						flightGo = flight.get(0);
						if (flight.size() > 1) {
							flightBack = flight.get(1);
						}
					}
					// Sent only after the fields above are written, so initialControls sees their
					// values.
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Runs on the main thread after a successful query. It binds the views, renders the outbound
	 * leg, then the return leg, then the shared insurance, cashback and navigation parts. The
	 * return section adds onto dblAllPrice, so the outbound block must run before it.
	 */
	private void initialControls() {
		// 获取对象
		llStopBy = (LinearLayout) OrderDomesticDetail.this.findViewById(R.id.podd_ll_stop_by);
		ivAirline = (ImageView) OrderDomesticDetail.this.findViewById(R.id.podd_iv_airline);
		ivAirlineB = (ImageView) OrderDomesticDetail.this.findViewById(R.id.podd_iv_airline_b);

		tvOrderNo = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_order_no);
		tvAirlineCompany = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_airline_company);
		tvPlanestyle = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_planestyle);
		tvStartAirport = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_start_airport);
		tvArriveAirport = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrive_airport);
		tvState = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_order_status);
		tvFlightNo = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_flight_no);
		tvPrice = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_price);
		tvDiscountPrice = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_discount_price);
		tvTicketPrice = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_ticekt_price);

		tvStartCity = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_startcity);
		tvStartDate = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_startdate);
		tvStartTime = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_starttime);
		tvArriveCity = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivecity);
		tvArriveDate = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivedate);
		tvArriveTime = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivetime);
		tvOrderDate = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_validdate);
		tvTaxOil = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_tax_oil);
		tvPassenger = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_passenger);
		tvDescription = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_description);

		tvStopBy = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_stop_by);
		tvPay = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_pay);
		tvBackCash = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_backcash);
		tvCarbin = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_carbin);
		tvButtonPrice = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_order_price);

		tvOrderNo.setText(strOrderNo);
		try {
			// For example, state "1" shows green text with the label at FLIGHT_PAY_TYPE[1]. State
			// "2" shows orange, hides the discount row and uses FLIGHT_PAY_TYPE[2]. A number past
			// the array still gets the orange and hidden row, then falls into the catch with an
			// empty label, as any non-number does.
			int intState = Integer.parseInt(strState);
			if (intState == 1) {
				tvState.setTextColor(0xFF00FF00);
			} else {
				tvState.setTextColor(getResources().getColor(R.color.tempus_orange));
				LinearLayout llDiscountPrice = (LinearLayout) OrderDomesticDetail.this.findViewById(R.id.podd_ll_discount_price);
				llDiscountPrice.setVisibility(View.GONE);
			}
			strState = Constant.FLIGHT_PAY_TYPE[intState];
		} catch (Exception e) {
			strState = "";
		}

		tvState.setText(strState);
		tvOrderDate.setText(Common.getDatePart(strOrderDate, 0, 10));

		// 去程
		if (null != flightGo) {
			// 状态不为"1"且尚未到起飞时间时才可进入支付，否则支付按钮置灰
			if (Constant.FLIGHT_PAY_TYPE[1].equals(strState) ||
					!Common.checkDateTimeIsSmallerThan(Common.getTodayWithTime(),
							flightGo.getFlightDeptime(), false)) {
				// strState now holds the label, so this compares labels. The pay link gets this
				// listener only when the label differs from FLIGHT_PAY_TYPE[1] and
				// Common.checkDateTimeIsSmallerThan(now, departure, false) returns true. Otherwise
				// it is only greyed, and clicks do nothing.
				tvPay.setTextColor(0xFF888888);
			} else {
				tvPay.setOnClickListener(this);
			}

			String strStartCity = sd.getCityNameByCode(flightGo.getTakeoffCity());
			String strArriveCity = sd.getCityNameByCode(flightGo.getReachCity());
			// 航空公司logo
			String strAirline = flightGo.getAirways();
			// The airline code is lower-cased to find the logo resource, while the company name is
			// looked up with the code as it came.
			ivAirline.setBackgroundDrawable(this.getResources().getDrawable(Common.getAirlineCompanyIcon(this, strAirline.toLowerCase())));
			tvAirlineCompany.setText(xmlFlightParser.getCompanyNameByCode(strAirline));

			tvFlightNo.setText(flightGo.getFltno());
			tvPlanestyle.setText("机型" + flightGo.getFlightSpace());
			tvStartAirport.setText(flightGo.getTakeoffCityCn());
			tvArriveAirport.setText(flightGo.getReachCityCn());

			// Discount total for the outbound passengers. The row that holds it is hidden unless
			// the status is 1.
			tvDiscountPrice.setText(getDiscountPrice(flightGo));

			// Per-passenger totals for the outbound leg. Insurance, cashback, passenger count and
			// board info come only from this leg. If any value fails to parse, the catch keeps
			// whatever was added before it, dblAllPrice is not updated, and payment is disabled.
			try {
				for (int i = 0; i < flightGo.getPassengerBeans().size(); i++) {
					PassengerBean tempPB = (PassengerBean) flightGo.getPassengerBeans().get(i);
					dblTicketGo += Double.parseDouble(tempPB.getTicketprice());
					dblTaxGo += Double.parseDouble(tempPB.getTax());
					dblOilGo += Double.parseDouble(tempPB.getFuel());
					dblInsurance += Double.parseDouble(tempPB.getSecureMoney());
					// Only outbound passengers are recorded here, so on a round trip each
					// passenger appears once.
					strBoardInfos = strBoardInfos + tempPB.getPassengername() + "," + tempPB.getZjlx()+","+tempPB.getCardno()+","+tempPB.getPassengertelephone() + ",0"+ ";";

					dblBackCash += Double.parseDouble(tempPB.getFxje()); // 累计每位乘机人的返现金额
					// A passenger whose amounts fail to parse stops the loop before this
					// increment. The count then covers only the passengers read up to that point.
					intPassengerCount++;
				}

				dblAllPrice += dblTicketGo;
				dblAllPrice += dblTaxGo;
				dblAllPrice += dblOilGo;
			} catch (Exception e) {
				disablePayForBadPrice();
			}
			if (null == flightBack) {
				// One-way format, for example a sum of 1200.0 with insurance of 40.0 gives
				// ￥1200.0+￥40.0(保险). The span from "(" to the end shrinks only (保险) to 14 px, and
				// the button shows 1240.0.
				String allPrice = "￥" +  String.valueOf(dblAllPrice)
						+ "+￥" + String.valueOf(dblInsurance) + "(保险)";
				int indexPlus = allPrice.indexOf("(");
				SpannableString ss = new SpannableString(allPrice);
				ss.setSpan(new AbsoluteSizeSpan(14), indexPlus,
						allPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvPrice.setText(ss);
				tvButtonPrice.setText(String.valueOf(dblAllPrice + dblInsurance));
			} else {
				// On a round trip this label, renamed 去程总价 below, shows only the outbound sum. The
				// button total is set in the return section instead.
				tvPrice.setText("￥" + String.valueOf(dblAllPrice));
			}

			tvPassenger.setText(String.valueOf(intPassengerCount) + "人");
			tvStartCity.setText(strStartCity);
			// getDatePart with 5..10 takes the month-day part of the timestamp, whose dash becomes
			// 月 with 日 appended. 11..16 gives the hour and minute.
			tvStartDate.setText(Common.getDatePart(flightGo.getFlightDeptime(), 5, 10).replace("-", "月") + "日");
			tvStartTime.setText(Common.getDatePart(flightGo.getFlightDeptime(), 11, 16));
			tvArriveCity.setText(strArriveCity);
			tvArriveDate.setText(Common.getDatePart(flightGo.getFlightArrtime(), 5, 10).replace("-", "月") + "日");
			tvArriveTime.setText(Common.getDatePart(flightGo.getFlightArrtime(), 11, 16));

			tvTicketPrice.setText("￥" + String.valueOf(dblTicketGo ));
			tvTaxOil.setText("￥" + String.valueOf(dblTaxGo ) + "/￥"
					+ String.valueOf(dblOilGo ));
			tvCarbin.setText(flightGo.getCarbin());

			if (null == flightBack) {
				tvDescription.setText("单程：" + Common.getDatePart(flightGo.getFlightDeptime(), 0, 10) + " " + strStartCity + "--" + strArriveCity);
			} else {
				tvDescription.setText("去程：" + Common.getDatePart(flightGo.getFlightDeptime(), 0, 10) + " " + strStartCity + "--" + strArriveCity);
			}

			// Each stop adds one line, city(reachtime到达  leavetime起飞), ended by a newline. A null
			// list hides the row, while an empty list shows it with no text.
			String strTransfer = "";
			List<OutTransferBean> bean = flightGo.getTransferBeans();
			if (bean != null) {
				for (int i = 0; i < bean.size(); i++) {
					OutTransferBean temp = bean.get(i);
					strTransfer += temp.getTransfercity() + "(" + temp.getReachtime() + "到达  " + temp.getLeavetime() + "起飞)" + "\n";
				}
				tvStopBy.setText(strTransfer);
				llStopBy.setVisibility(View.VISIBLE);
			} else {
				llStopBy.setVisibility(View.GONE);
			}
		}

		// 往返
		if (null != flightBack) {
			// Round-trip section: it reveals the return layout and renames the two price labels so
			// the outbound and return totals can be told apart.
			llBack = (LinearLayout) OrderDomesticDetail.this.findViewById(R.id.podd_ll_back);
			llBack.setVisibility(View.VISIBLE);
			TextView tvPriceName = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_price_name);
			TextView tvPriceNameB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_price_name_b);
			tvPriceName.setText("去程总价：");
			tvPriceNameB.setText("返程总价：");
			String strStartCityB = sd.getCityNameByCode(flightBack.getTakeoffCity());
			String strArriveCityB = sd.getCityNameByCode(flightBack.getReachCity());

			TextView tvDescriptionB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_description_b);
			tvDescriptionB.setText("返程：" + Common.getDatePart(flightBack.getFlightDeptime(), 0, 10) + " " + strStartCityB + "--" + strArriveCityB);

			TextView tvAirlineCompanyB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_airline_company_b);
			String strAirlineB = flightBack.getAirways();
			ivAirlineB.setBackgroundDrawable(this.getResources().getDrawable(Common.getAirlineCompanyIcon(this, strAirlineB.toLowerCase())));
			tvAirlineCompanyB.setText(xmlFlightParser.getCompanyNameByCode(strAirlineB));

			TextView tvFlightNoB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_flight_no_b);
			tvFlightNoB.setText(flightBack.getFltno());
			TextView tvPlanestyleB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_planestyle_b);
			tvPlanestyleB.setText("机型" + flightBack.getFlightSpace());
			TextView tvStartAirportB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_start_airport_b);
			tvStartAirportB.setText(flightBack.getTakeoffCityCn());
			TextView tvArriveAirportB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrive_airport_b);
			tvArriveAirportB.setText(flightBack.getReachCityCn());
			TextView tvCarbinB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_carbin_b);
			tvCarbinB.setText(flightBack.getCarbin());
			TextView tvPriceB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_price_b);
			// If a return passenger fails to parse, dblPrice stays 0 because the leg sums are
			// added only after the loop. It is still shown and added to dblAllPrice, while
			// dblTicketBack and the other leg sums keep their partial values.
			double dblPrice = 0;
			try {
				// Insurance, cashback and passenger count are not read from return passengers.
				for (int i = 0; i < flightBack.getPassengerBeans().size(); i++) {
					PassengerBean tempPB = (PassengerBean) flightBack.getPassengerBeans().get(i);
					dblTicketBack += Double.parseDouble(tempPB.getTicketprice());
					dblTaxBack += Double.parseDouble(tempPB.getTax());
					dblOilBack += Double.parseDouble(tempPB.getFuel());
				}
				dblPrice += dblTicketBack;
				dblPrice += dblTaxBack;
				dblPrice += dblOilBack;
			} catch (Exception e) {
				disablePayForBadPrice();
			}
			tvPriceB.setText("￥" + String.valueOf(dblPrice ));
			// dblAllPrice now holds ticket, tax and fuel for both legs, without insurance.
			dblAllPrice += dblPrice;

			TextView tvStartCityB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_startcity_b);
			tvStartCityB.setText(strStartCityB);
			TextView tvStartDateB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_startdate_b);
			tvStartDateB.setText(Common.getDatePart(flightBack.getFlightDeptime(), 5, 10).replace("-", "月") + "日");
			TextView tvStartTimeB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_starttime_b);
			tvStartTimeB.setText(Common.getDatePart(flightBack.getFlightDeptime(), 11, 16));
			TextView tvArriveCityB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivecity_b);
			tvArriveCityB.setText(strArriveCityB);
			TextView tvArriveDateB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivedate_b);
			tvArriveDateB.setText(Common.getDatePart(flightBack.getFlightArrtime(), 5, 10).replace("-", "月") + "日");
			TextView tvArriveTimeB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_arrivetime_b);
			tvArriveTimeB.setText(Common.getDatePart(flightBack.getFlightArrtime(), 11, 16));

			TextView tvTicketPriceB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_ticekt_price_b);
			tvTicketPriceB.setText("￥" + String.valueOf(dblTicketBack ));
			TextView tvTaxOilB = (TextView) OrderDomesticDetail.this.findViewById(R.id.podd_tv_tax_oil_b);
			tvTaxOilB.setText("￥" + String.valueOf(dblTaxBack ) + "/￥"+ String.valueOf(dblOilBack ));

			String strTransfer = "";
			List<OutTransferBean> bean = flightBack.getTransferBeans();
			LinearLayout llStopByB = (LinearLayout) findViewById(R.id.podd_ll_stop_by_b);
			if (bean != null) {
				for (int i = 0; i < bean.size(); i++) {
					OutTransferBean temp = bean.get(i);
					strTransfer += temp.getTransfercity() + "(" + temp.getReachtime() + "到达  " + temp.getLeavetime() + "起飞)" + "\n";
				}
				TextView tvStopByB = (TextView) findViewById(R.id.podd_tv_stop_by_b);
				tvStopByB.setText(strTransfer);
				llStopByB.setVisibility(View.VISIBLE);
			} else {
				llStopByB.setVisibility(View.GONE);
			}

			// Round-trip button total. For example, outbound 1200.0, return 1100.0 and insurance
			// 40.0 give 2340.0.
			tvButtonPrice.setText(String.valueOf(dblAllPrice + dblInsurance));
		} else {
			// One-way orders show these two layouts. On a round trip they keep whatever visibility
			// the layout gives them.
			LinearLayout llT1 = (LinearLayout) findViewById(R.id.podd_ll_tp_go);
			LinearLayout llT2 = (LinearLayout) findViewById(R.id.podd_ll_top_go);
			llT1.setVisibility(View.VISIBLE);
			llT2.setVisibility(View.VISIBLE);
		}

		tvAllPrice = (TextView) OrderDomesticDetail.this
				.findViewById(R.id.podd_tv_all_price);
		// This label shows only the insurance total, for example ￥40.0.
		tvAllPrice.setText("￥" + String.valueOf(dblInsurance));

		// 返现
		if (0 == dblBackCash) {
			LinearLayout llBackCash = (LinearLayout) findViewById(R.id.podd_ll_backcash);
			llBackCash.setVisibility(View.GONE);
		} else {
			tvBackCash.setText("￥" + String.valueOf((int) dblBackCash));
		}

		// 机票订单
		btnFlightOrder = (Button) OrderDomesticDetail.this
				.findViewById(R.id.podd_btn_flight_order);
		btnFlightOrder.setOnClickListener(this);
		// 酒店订单
		btnHotelOrder = (Button) OrderDomesticDetail.this
				.findViewById(R.id.podd_btn_hotel_order);
		btnHotelOrder.setOnClickListener(this);

	}

	/**
	 * Adds up each passenger's yhje, counting an unparseable value as 0 without disabling payment.
	 * For example, "30" and "20" give ￥50.0, and "30" and "x" give ￥30.0.
	 */
	private String getDiscountPrice(OutQueryFlight f) {
		double retPrice = 0;
		List<PassengerBean> beans = f.getPassengerBeans();
		for (int i = 0; i < beans.size(); i++) {
			PassengerBean bean = beans.get(i);
			try {
				retPrice += Double.parseDouble(bean.getYhje());
			} catch (Exception e) {
				retPrice += 0;
			}
		}
		return "￥" + String.valueOf(retPrice);
	}

	/**
	 * Removes the pay listener and greys the label. It can run once per leg, so a round trip with
	 * bad amounts on both legs shows the dialog twice.
	 */
	private void disablePayForBadPrice() {
		tvPay.setOnClickListener(null);
		tvPay.setTextColor(0xFF888888);
		DialogHelper.showErrorDialog(OrderDomesticDetail.this, "订单价格数据有误，暂无法支付");
	}

	private OutQueryFlight flightGo, flightBack; // 航班信息

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both order buttons return to the caller with a pageIndex extra, "" for flight orders and
		// "1" for hotel orders. They then remove this activity from ExitApplication's list and
		// finish.
		case R.id.podd_btn_flight_order:
			// 返回航班订单页
			Intent i = new Intent();
			i.putExtra("pageIndex", "");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		case R.id.podd_btn_hotel_order:
			// 返回酒店订单页
			Intent i1 = new Intent();
			i1.putExtra("pageIndex", "1");
			setResult(RESULT_OK, i1);
			ExitApplication.getInstance().remove(this);
			this.finish();
			break;
		case R.id.podd_tv_pay:
			// The insurance unit price must be loaded before the intent is built, because
			// getPriceDetail divides by it.
			if (!loadInsurancePrice()) {
				DialogHelper.showErrorDialog(OrderDomesticDetail.this, r.getString(R.string.fail_load_insurance_price), true);
				return;
			}

			// 进入支付，传递短信，传递金额，传递保险信息，传递乘机人信息
			Intent iPay = new Intent(OrderDomesticDetail.this,FlightOrderPay.class);
			// Every amount is sent as a string, and backCash is truncated to an int as it is on
			// screen.
			iPay.putExtra("shortMessage", getShortMessage());
			iPay.putExtra("backCash", String.valueOf((int) dblBackCash));
			iPay.putExtra("board", strBoardInfos);
			iPay.putExtra("mobile", Constant.MOBILENO);
			iPay.putExtra("contacterMobile", strContacterMobile);
			iPay.putExtra("insurancePrice", String.valueOf(dblInsurance));
			iPay.putExtra("orderno", strOrderNo);
			iPay.putExtra("priceDetail", getPriceDetail()); // 价格详情
			// A one-way order sends start--arrive. A round trip sends 往：start--arrive, a newline,
			// then 返： with the return cities. flightDate and airlineno below use the same pattern.
			String strRoute = sd.getCityNameByCode(flightGo.getTakeoffCity()) + "--"	+ sd.getCityNameByCode(flightGo.getReachCity());
			if (null != flightBack) {
				strRoute = "往：" + strRoute + "\n返："	+ sd.getCityNameByCode(flightBack.getTakeoffCity()) + "--"+ sd.getCityNameByCode(flightBack.getReachCity());
			}
			iPay.putExtra("route", strRoute);
			String strFlightDate = Common.getDatePart(flightGo.getFlightDeptime(),0, 10);
			if (null != flightBack) {
				strFlightDate = "往：" + strFlightDate + "\n返：" + Common.getDatePart(flightBack.getFlightDeptime(), 0, 10);
			}
			iPay.putExtra("flightDate", strFlightDate);

			String strAirlineno = flightGo.getFltno();
			if (null != flightBack) {
				strAirlineno = "往：" + strAirlineno + "\n返：" + flightBack.getFltno();
			}
			iPay.putExtra("airlineno", strAirlineno);
			 iPay.putExtra("orderDate", strOrderDate);
			// The arrival city extras come from the outbound leg only.
			iPay.putExtra("arriveCityId", flightGo.getReachCity());
			iPay.putExtra("arriveCityName", sd.getCityNameByCode(flightGo.getReachCity()));
			iPay.putExtra("pnr", strPnr);

			// Each segment carries that leg's amounts summed over all passengers: pmPrice is the
			// ticket sum, jJTax the tax sum, rYTax the fuel sum, and TotalPrice their total. For
			// example, 1000.0 + 100.0 + 100.0 gives 1200.0, and insurance is not included.
			SegmentsInput segGo = new SegmentsInput();
			segGo.setAirLine(flightGo.getAirways());
			segGo.setClassCode(flightGo.getCarbin());
			segGo.setDepDate(Common.getDatePart(flightGo.getFlightDeptime(), 0, 10));
			segGo.setDesCity(flightGo.getReachCity());
			segGo.setFiightNo(flightGo.getFltno());
			segGo.setjJTax(String.valueOf(dblTaxGo));
			segGo.setOrgCity(flightGo.getTakeoffCity());
			segGo.setPmPrice(String.valueOf(dblTicketGo ));
			segGo.setrYTax(String.valueOf(dblOilGo ));
			segGo.setTotalPrice(String.valueOf(dblTicketGo  + dblTaxGo  + dblOilGo ));
			iPay.putExtra("flightGo", segGo);

			// The flightBack extra is added only on round trips.
			if (null != flightBack) {
				SegmentsInput segBack = new SegmentsInput();
				segBack.setAirLine(flightBack.getAirways());
				segBack.setClassCode(flightBack.getCarbin());
				segBack.setDepDate(Common.getDatePart(flightBack.getFlightDeptime(), 0, 10));
				segBack.setDesCity(flightBack.getReachCity());
				segBack.setFiightNo(flightBack.getFltno());
				segBack.setjJTax(String.valueOf(dblTaxBack));
				segBack.setOrgCity(flightBack.getTakeoffCity());
				segBack.setPmPrice(String.valueOf(dblTicketBack ));
				segBack.setrYTax(String.valueOf(dblOilBack ));
				segBack.setTotalPrice(String.valueOf(dblTicketBack  + dblTaxBack  + dblOilBack ));
				iPay.putExtra("flightBack", segBack);
			}
			OrderDomesticDetail.this.startActivity(iPay);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取短信内容
	 * @return
	 */
	private String getShortMessage() {
		// Builds the message asking someone to pay. It lists the route, date, airline name,
		// departure and arrival times and flight number of the outbound leg, plus the same for the
		// return leg when there is one, then the order number and the service number from
		// resources.
		String strShortMessage = "";
		if (null != flightBack) {
			strShortMessage = "我已在示例旅行预订了"
					+ sd.getCityNameByCode(flightGo.getTakeoffCity()) + "到"
					+ sd.getCityNameByCode(flightGo.getReachCity())
					+ Common.getDatePart(flightGo.getFlightDeptime(), 0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightGo.getAirways())
					+ Common.getDatePart(flightGo.getFlightDeptime(), 11, 16)
					+ "起飞" + Common.getDatePart(flightGo.getFlightArrtime(), 11, 16)
					+ "到达的" + flightGo.getFltno() + "和"
					+ Common.getDatePart(flightBack.getFlightDeptime(), 0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightBack.getAirways())
					+ Common.getDatePart(flightBack.getFlightDeptime(), 11, 16)
					+ "起飞" + Common.getDatePart(flightBack.getFlightArrtime(), 11, 16)
					+ "到达的" + flightBack.getFltno() + "返程航班，订单号：" + strOrderNo
					+ "，请帮我付款。付款电话："
					+ r.getString(R.string.service_number) + ".";
		} else {
			strShortMessage = "我已在示例旅行预订了"
					+ sd.getCityNameByCode(flightGo.getTakeoffCity()) + "到"
					+ sd.getCityNameByCode(flightGo.getReachCity())
					+ Common.getDatePart(flightGo.getFlightDeptime(), 0, 10)
					+ xmlFlightParser.getCompanyNameByCode(flightGo.getAirways())
					+ Common.getDatePart(flightGo.getFlightDeptime(), 11, 16)
					+ "起飞" + Common.getDatePart(flightGo.getFlightArrtime(), 11, 16)
					+ "到达的" + flightGo.getFltno() + "次航班，订单号：" + strOrderNo
					+ "，请帮我付款。付款电话："
					+ r.getString(R.string.service_number) + ".";
		}
		return strShortMessage;
	}

	/**
	 * 加载保险金额
	 * @return
	 */
	private boolean loadInsurancePrice() {
		// Constant.INSURANCE_PRICE is a shared cache in which -1 means not yet loaded. The first
		// successful parse stores the price for every later caller, and a failed parse leaves -1,
		// so the next click fetches it again. The fetch runs synchronously on the thread calling
		// onClick, which is the main thread.
		boolean loaded = false;
		if (Constant.INSURANCE_PRICE == -1) {
			StaticInfoManager manager = new StaticInfoManager(this);
			String price = manager.getInsurancePrice("");
			try {
				Constant.INSURANCE_PRICE = Double.parseDouble(price);
				loaded =  true;
			} catch (Exception e) {
				loaded = false;
			}
		} else {
			loaded = true;
		}
		return loaded;
	}

	/**
	 * 获取价格详情
	 * @return
	 */
	private String getPriceDetail() {
		// Produces (N人，含票面价：￥ticketPrice，保险K份：￥I元，机建/燃油：￥T/￥O), with tax and fuel summed over both
		// legs. K is the insurance sum divided by the unit price and truncated, so 60.0 / 20.0
		// gives 3.
		double taxPriceGo = dblTaxGo;
		double oilPriceGo = dblOilGo;
		double taxPriceBack = 0, oilPriceBack = 0;
		if (null != flightBack) {
			taxPriceBack += dblTaxBack;
			oilPriceBack += dblOilBack;
		}
		String strFirstPart = "(" + intPassengerCount + "人，含票面价：";
		String strPrice = "￥ticketPrice";
		String strThirdPart = "，保险" + (int) (dblInsurance / Constant.INSURANCE_PRICE) + "份：￥" + dblInsurance + "元，机建/燃油：￥" + String.valueOf(taxPriceGo + taxPriceBack) + "/￥" + String.valueOf(oilPriceGo + oilPriceBack) + ")";
		return strFirstPart + strPrice + strThirdPart;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes down and up events. Down shows the selected background on llCancel, and up
		// restores it and starts an ACTION_CALL intent to the tel: URI of the service number. Any
		// other action returns false, so it is not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			llCancel.setBackgroundDrawable(r.getDrawable(R.drawable.yellow_round_bg_sel));
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			llCancel.setBackgroundDrawable(r.getDrawable(R.drawable.yellow_round_bg));
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ r.getString(R.string.service_number))));
			return true;
		}
		return false;
	}

}
