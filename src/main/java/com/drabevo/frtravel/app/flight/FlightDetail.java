/*
 * Shows the details of a one-way or round-trip flight taken from the starting Intent, and lets the
 * user order it, text it, or view weather for its cities. onCreate builds a main-thread Handler,
 * then initialParams reads the flight legs, then initialControl fills each leg's views and starts
 * the weather threads. Worker threads fetch weather and post messages to the Handler: code 1
 * updates one inline weather slot, and GO_WEATHER_FINISH or BACK_WEATHER_FINISH opens a popup
 * built from the startWeatherRes and arriveWeatherRes fields. For round trips, a touch listener
 * with a polling thread toggles a floating return-leg header while the page scrolls.
 */
package com.drabevo.frtravel.app.flight;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.uc.HeaderView;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.model.baseService.WeatherInfoBean;
import com.drabevo.frtravel.model.baseService.WeatherInfoResponse;
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.net.baseService.WeatherManager;

/**
 * Implements OnClickListener so that one onClick, keyed on view id, serves the weather views, the
 * SMS icon and the order button.
 */
public class FlightDetail extends TempusActivity implements View.OnClickListener {

	/**
	 * Filled from the "goFlight" extra; every display path reads it, so it must be present.
	 */
	private FlightSelectedInfo flightInfoGo;
	/**
	 * Set only when "needback" is true; otherwise it stays null and is read only inside
	 * blnNeedBack branches.
	 */
	private FlightSelectedInfo flightInfoBack;
	private LinearLayout llStopBy, llStopByB;
	private LinearLayout llBack;
	private LinearLayout llCrdDesc;
	private LinearLayout llBackDesc;
	private TextView tvDescription, tvDescriptionB, tvFlightTypeS, tvPriceS, tvDescriptionC;
	private ImageView ivSendToSecretary;
	private ImageView iv;
	private ImageView ivB;
	private ImageView ivBackCompany;
	private ImageView ivGoCompany;
	private TextView tvName, tvNameB;
	private TextView tvPlaneStyle, tvPlaneStyleB;
	private TextView tvFromCity, tvFromCityB;
	private TextView tvFromAirport, tvFromAirportB;
	private TextView tvFromDate, tvFromDateB;
	private TextView tvFromTime, tvFromTimeB;
	private TextView tvToCity, tvToCityB;
	private TextView tvToAirport, tvToAirportB;
	private TextView tvToDate, tvToDateB;
	private TextView tvToTime, tvToTimeB;
	private TextView tvAllPrice, tvAllPriceB;
	private TextView tvInfo, tvInfoB;
	private TextView tvTicketPrice, tvTicketPriceB;
	private TextView tvDiscount, tvDiscountB;
	private TextView tvOilPrice, tvOilPriceB;
	private TextView tvBackCash, tvBackCashB;
	private TextView tvStopBy, tvStopByB;
	private TextView tvRefundCondition, tvRefundConditionB;
	private TextView tvTransferCondition, tvTransferConditionB;
	private TextView tvComment, tvCommentB;
	private TextView tvAbortPrice, tvAbortPriceB;
	private TextView tvOrder;
	private PopupWindow mPopupWindow;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	/**
	 * Message codes for the Handler; code 1 is used as a literal for single-day weather results,
	 * so these three must not equal 1.
	 */
	private final int GO_WEATHER_FINISH = 5;
	private final int BACK_WEATHER_FINISH = 6;
	private final int SHOW_BACK_TITLE = 7;
	/**
	 * True for a round trip; it decides whether the return-leg views are filled, the floating
	 * header is wired and "backFlight" is forwarded.
	 */
	private boolean blnNeedBack = false;
	private Resources resources;
	/**
	 * Records whether the floating return header is showing, so showBackTitle changes visibility
	 * only on a transition.
	 */
	private boolean blnShowBackDesc = false;
	/**
	 * Written by the worker thread in showWeatherDetail and read on the UI thread in
	 * getWeatherDetail after the matching finish message is posted.
	 */
	private WeatherInfoResponse startWeatherRes;
	private WeatherInfoResponse arriveWeatherRes;
	private ScrollView sv;
	/**
	 * Latest polling thread started on finger lift; showBackTitle interrupts it when the header
	 * toggles.
	 */
	private Thread tShowBackDesc;
	/**
	 * Sum of the measured heights of the header, the route description and the return-leg
	 * description; showBackTitle compares it with the return description's window y.
	 */
	private int intHeaderAndDescHeight = 0;
	/**
	 * Last scroll Y seen by the polling thread; the loop ends when two reads 200 ms apart match.
	 */
	private int intScrollTop = 0;
	/**
	 * Base date for the weather window checks and the three forecast day labels.
	 */
	String today = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_detail);
		// resources and today must be set before initialControl, which uses both through
		// isShowWeather and the handler.
		resources = getResources();
		today = Common.getToday();
		// Created on the main thread in onCreate, so handleMessage runs on the UI thread; it must
		// exist before initialControl starts threads that post to it.
		mHandler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	                // Result of loadWeatherInfo; the message object carries the response plus the
	                // four view ids of the slot to update.
	                case 1:       	                	
	                	if(msg.obj != null) {  			                		
	                		LoadWeatherInfo weatherInfo = (LoadWeatherInfo)msg.obj;
	                		GifView gv = (GifView)findViewById(weatherInfo.getLoadId());
	                		ImageView ivWeather = (ImageView)findViewById(weatherInfo.getImageId());
	                		TextView tvWeather = (TextView)findViewById(weatherInfo.getWeatherId());
	                		TextView tvDegree = (TextView)findViewById(weatherInfo.getDegreeId());
	                		WeatherInfoResponse response = weatherInfo.getResponse();
	                		// The loading animation is hidden before any check, so it disappears
	                		// on success and on failure alike.
	                		gv.setVisibility(View.GONE);
	                		// Code "0" counts as success, and only the first list entry is used;
	                		// an empty list or another code shows the no-weather text.
	                		if ("0".equals(response.getCode())){
	                			if (response.getWeatherList().size() > 0){
	                				WeatherInfoBean bean = (WeatherInfoBean) response.getWeatherList().get(0);
	                	    	    // A failed icon lookup is ignored and the image stays hidden,
	                	    	    // while the text still shows below.
	                	    	    try{
	                	    	    	Integer goIcon = Common.getWeatherIcon(FlightDetail.this, bean.getImageUrl());
	                	    	    	if (goIcon != null){
	                	    	    		ivWeather.setBackgroundDrawable(resources.getDrawable(goIcon));
	                	    	    		ivWeather.setVisibility(View.VISIBLE);
	                	    	    	}
	                	    	    }catch(Exception ex){}
	                	    	    tvWeather.setText(bean.getWeatherDesc());
	                	    	    // For example, low 12 and high 20 display as "12~20℃".
	                	    	    tvDegree.setText(bean.getLowDegree() + "~" + bean.getHighDegree() + "℃");
	                			}else{
	                				tvWeather.setText(resources.getString(R.string.bs_no_weatherinfo));
	                			}
	                		}else{
	                			tvWeather.setText(resources.getString(R.string.bs_no_weatherinfo));
	                		}
	                	}    
	                break;
	                // Both cities' four-day results are now in the fields; the dialog closes and
	                // any open popup is dismissed so only one shows.
	                case GO_WEATHER_FINISH:
	                	mProgressdDialog.cancel();
	                	if (mPopupWindow != null){
	                		mPopupWindow.dismiss();
	                	}
	                	mPopupWindow  = new PopupWindow(getWeatherDetail(flightInfoGo.getStartCityName(),
	                			tvFromDate.getText().toString(), flightInfoGo.getArriveCityName(),tvToDate.getText().toString()),
	                			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	                	// Anchored at the go-leg from-weather view; with showAtLocation, the
	                	// gravity places the full-width popup at the bottom right of the window.
	                	mPopupWindow.showAtLocation((View) findViewById(R.id.fd_tv_weather_from), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
	                break;
	                // Same as above for the return leg; its dates come from the B views, which
	                // exist only for round trips.
	                case BACK_WEATHER_FINISH:
	                	mProgressdDialog.cancel();
	                	if (mPopupWindow != null){
	                		mPopupWindow.dismiss();
	                	}
	                	mPopupWindow  = new PopupWindow(getWeatherDetail(flightInfoBack.getStartCityName(),
	                			tvFromDateB.getText().toString(), flightInfoBack.getArriveCityName(),tvToDateB.getText().toString()),
	                			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	                	mPopupWindow.showAtLocation((View) findViewById(R.id.fd_tv_weather_from_b), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
	                break;
	                // Posted by the polling thread so the position check and visibility change run
	                // on the UI thread.
	                case SHOW_BACK_TITLE:
	                	showBackTitle();
	                break;
	            }  
	        }  
		}; 
		// Order matters: initialControl reads flightInfoGo and blnNeedBack, which initialParams
		// sets.
		initialParams();
		initialControl();
	}

	/**
	 * Fills the go leg, and the return leg if blnNeedBack is set, plus the bottom summary. It
	 * starts a weather load for each date in range and finally wires the floating header.
	 */
	private void initialControl() {
		ivSendToSecretary = (ImageView) findViewById(R.id.fd_iv_send_to_secretary);
		ivSendToSecretary.setOnClickListener(this);
		tvDescriptionC = (TextView) findViewById(R.id.fd_tv_description_c);
		tvFlightTypeS = (TextView) findViewById(R.id.fd_tv_flight_type_s);
		tvPriceS = (TextView) findViewById(R.id.fd_tv_price_s);
		// 经济舱全价（灰色删除线）
		tvInfo = (TextView) findViewById(R.id.fd_tv_abort_price);
		// Example: a Y price of "1200" gives "￥1200/"; the span end 4+1=5 covers "￥1200" and
		// leaves the slash unstyled.
		SpannableString ss = new SpannableString("￥" + flightInfoGo.getYCabinPrice() + "/");
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, flightInfoGo
				.getYCabinPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StrikethroughSpan(), 0, 
				flightInfoGo.getYCabinPrice().length() + 1, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvInfo.setText(ss);
		llStopBy = (LinearLayout) findViewById(R.id.fd_ll_stop_by);
		// 去程航班信息
		tvName = (TextView) findViewById(R.id.fd_tv_name);
		tvName.setText(flightInfoGo.getAirline());
		tvPlaneStyle = (TextView) findViewById(R.id.fd_tv_planestyle);
		tvPlaneStyle.setText("机型"+flightInfoGo.getPlaneStyle());
		ivGoCompany = (ImageView)findViewById(R.id.fd_iv_go_company);	
		try{
			// The icon key is the first two characters of the airline's second space-separated
			// token, lowercased, e.g. "X CA1234" gives "ca". Any exception, such as no space or a
			// short token, hides the logo.
			Integer goIcon = Common.getAirlineCompanyIcon(FlightDetail.this, flightInfoGo.getAirline().split(" ")[1].substring(0,2).toLowerCase());
			if (goIcon != null){
				ivGoCompany.setBackgroundDrawable(getResources().getDrawable(goIcon));
			}
		}catch(Exception ex){
			ivGoCompany.setVisibility(View.GONE);
		}
		tvFromCity = (TextView) findViewById(R.id.fd_tv_from);
		tvFromCity.setText(flightInfoGo.getStartCityName());
		tvFromAirport = (TextView) findViewById(R.id.fd_tv_airport_from);
		tvFromAirport.setText(flightInfoGo.getStartAirport());
		tvFromTime = (TextView) findViewById(R.id.fd_tv_time_from);
		tvFromTime.setText(flightInfoGo.getStartTime());
		tvToDate = (TextView) findViewById(R.id.fd_tv_date_to);
		// 到达时间不晚于起飞时间说明跨天
		if (!Common.checkTimeIsSmallerThan(flightInfoGo.getStartTime(),flightInfoGo.getArriveTime(),false)){
			tvToDate.setText(Common.getDate(flightInfoGo.getStartDate(), 1));
		}else{
			tvToDate.setText(flightInfoGo.getStartDate());
		}
		tvToCity = (TextView) findViewById(R.id.fd_tv_to);
		tvToCity.setText(flightInfoGo.getArriveCityName());
		tvToAirport = (TextView) findViewById(R.id.fd_tv_airport_to);
		tvToAirport.setText(flightInfoGo.getArriveAirport());
		tvFromDate = (TextView) findViewById(R.id.fd_tv_date_from);
		tvFromDate.setText(flightInfoGo.getStartDate());
		// 填充天气信息
		if (isShowWeather(tvFromDate.getText().toString())){
			initialWeatherControls((GifView)findViewById(R.id.fd_gv_weather_from),			
					(ImageView) findViewById(R.id.fd_iv_weather_from),
					(TextView) findViewById(R.id.fd_tv_weather_from),
					(TextView) findViewById(R.id.fd_tv_degree_from));
			// Id arguments go in the order loading, image, degree, weather, matching the parameter
			// order of loadWeatherInfo.
			loadWeatherInfo(flightInfoGo.getStartCityId(), tvFromDate.getText().toString(), R.id.fd_gv_weather_from,
					R.id.fd_iv_weather_from,R.id.fd_tv_degree_from, R.id.fd_tv_weather_from);			
		}
		if (isShowWeather(tvToDate.getText().toString())){		
			initialWeatherControls((GifView)findViewById(R.id.fd_gv_weather_to), 
					(ImageView) findViewById(R.id.fd_iv_weather_to),
					(TextView) findViewById(R.id.fd_tv_weather_to),
					(TextView) findViewById(R.id.fd_tv_degree_to));	
			loadWeatherInfo(flightInfoGo.getArriveCityId(), tvToDate.getText().toString(), R.id.fd_gv_weather_to,
					R.id.fd_iv_weather_to,R.id.fd_tv_degree_to, R.id.fd_tv_weather_to);
		}
		tvToTime = (TextView) findViewById(R.id.fd_tv_time_to);
		tvToTime.setText(flightInfoGo.getArriveTime());
		tvAllPrice = (TextView) findViewById(R.id.fd_tv_all_price);
		tvAllPrice.setText("￥" + flightInfoGo.getAllPrice());
		tvTicketPrice = (TextView) findViewById(R.id.fd_tv_ticekt_price);
		tvTicketPrice.setText("￥" + flightInfoGo.getPrice());
		tvDiscount = (TextView) findViewById(R.id.fd_tv_discount);
		tvDiscount.setText(getDiscount(flightInfoGo.getDiscount()));
		tvOilPrice = (TextView) findViewById(R.id.fd_tv_oil_price);
		tvOilPrice.setText("￥" + flightInfoGo.getAirportBuildPrice() + "/￥"
				+ flightInfoGo.getOilPrice());
		tvBackCash = (TextView) findViewById(R.id.fd_tv_backcash);
		try{
			// A back-cash value of zero, or one that fails to parse, hides the whole row;
			// otherwise Common converts it to an integer string.
			if (Double.parseDouble(flightInfoGo.getBackCash()) == 0){
				((LinearLayout)findViewById(R.id.fd_ll_backcash)).setVisibility(View.GONE);	
			}else{
				tvBackCash.setText("￥" + Common.getIntStrFromDoubleStr(flightInfoGo.getBackCash()));		
			}
		}catch(Exception ex){
			((LinearLayout)findViewById(R.id.fd_ll_backcash)).setVisibility(View.GONE);
		}
		String stopBy = flightInfoGo.getStopBy();
		// Only an exactly empty string hides the stop row.
		if ("".equals(stopBy)) {
			llStopBy.setVisibility(View.GONE);
		} else {
			tvStopBy = (TextView) findViewById(R.id.fd_tv_stop_by);
			tvStopBy.setText(stopBy);
		}
		tvRefundCondition = (TextView) findViewById(R.id.fd_tv_refund);
		tvTransferCondition = (TextView) findViewById(R.id.fd_tv_transfer);
		String strCondition = flightInfoGo.getRefundAndTransfer();
		// Expects "label:value|label:value", e.g. "a:x|b:y" puts "x" under refund and "y" under
		// transfer, and an empty value shows R.string.none. Without "|", the whole string goes to
		// refund and transfer keeps its layout text.
		if (strCondition.indexOf("|") != -1) {
			String[] strConditions = strCondition.split("\\|");
			String strRefundCondition = "";
			String strTransferCondition = "";
			if (strConditions.length > 0) {
				strRefundCondition = getSplitValue(strConditions[0], ":");
			}
			if (strConditions.length > 1) {
				strTransferCondition = getSplitValue(strConditions[1], ":");
			}
			tvRefundCondition.setText(strRefundCondition.length() == 0 ? getResources().getString(R.string.none)
					: strRefundCondition);
			tvTransferCondition.setText(strTransferCondition.length() == 0 ? getResources().getString(R.string.none)
					: strTransferCondition);
		} else {
			tvRefundCondition.setText(strCondition);
		}
		tvComment = (TextView) findViewById(R.id.fd_tv_comment);
		tvComment.setText(flightInfoGo.getComment());
		tvDescription = (TextView) findViewById(R.id.fd_tv_description);
		// Text has the form "startDate startCity--arriveCity"; round trips show it as is, and
		// one-way adds the "单程：" prefix.
		String goDescription = new StringBuilder()
		.append(flightInfoGo.getStartDate())
		.append(" ")
		.append(flightInfoGo.getStartCityName())
		.append("--")
		.append(flightInfoGo.getArriveCityName())
		.toString();
		// The return-leg views are looked up only in this branch, so their fields stay null for
		// one-way trips.
		if (blnNeedBack) {
			llBack = (LinearLayout) findViewById(R.id.fd_ll_back);
			llBack.setVisibility(View.VISIBLE);
			TextView tvGo = (TextView)findViewById(R.id.fd_tv_go);
			TextView tvBack = (TextView)findViewById(R.id.fd_tv_back);
			tvGo.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);
			tvInfoB = (TextView) findViewById(R.id.fd_tv_abort_price_b);
			SpannableString ss1 = new SpannableString("￥" + flightInfoBack.getYCabinPrice() + "/");
			ss1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, flightInfoBack
					.getYCabinPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss1.setSpan(new StrikethroughSpan(), 0, 
					flightInfoBack.getYCabinPrice().length() + 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvInfoB.setText(ss1);
			llStopByB = (LinearLayout) findViewById(R.id.fd_ll_stop_by_b);
			tvNameB = (TextView) findViewById(R.id.fd_tv_name_b);
			tvNameB.setText(flightInfoBack.getAirline());
			tvPlaneStyleB = (TextView) findViewById(R.id.fd_tv_planestyle_b);
			tvPlaneStyleB.setText("机型"+flightInfoBack.getPlaneStyle());
			ivBackCompany = (ImageView)findViewById(R.id.fd_iv_back_company);	
			try{
				Integer backIcon = Common.getAirlineCompanyIcon(FlightDetail.this, flightInfoBack.getAirline().split(" ")[1].substring(0,2).toLowerCase());
				if (backIcon != null){
					ivBackCompany.setBackgroundDrawable(getResources().getDrawable(backIcon));
				}
			}catch(Exception ex){
				ivBackCompany.setVisibility(View.GONE);
			}
			tvFromCityB = (TextView) findViewById(R.id.fd_tv_from_b);
			tvFromCityB.setText(flightInfoBack.getStartCityName());
			tvFromAirportB = (TextView) findViewById(R.id.fd_tv_airport_from_b);
			tvFromAirportB.setText(flightInfoBack.getStartAirport());
			tvFromDateB = (TextView) findViewById(R.id.fd_tv_date_from_b);
			tvFromDateB.setText(flightInfoBack.getStartDate());
			tvFromTimeB = (TextView) findViewById(R.id.fd_tv_time_from_b);
			tvFromTimeB.setText(flightInfoBack.getStartTime());
			tvToCityB = (TextView) findViewById(R.id.fd_tv_to_b);
			tvToCityB.setText(flightInfoBack.getArriveCityName());
			tvToAirportB = (TextView) findViewById(R.id.fd_tv_airport_to_b);
			tvToAirportB.setText(flightInfoBack.getArriveAirport());
			tvToDateB = (TextView) findViewById(R.id.fd_tv_date_to_b);
			// 到达时间不晚于起飞时间说明跨天
			if (!Common.checkTimeIsSmallerThan(flightInfoBack.getStartTime(),flightInfoBack.getArriveTime(),false)){
				tvToDateB.setText(Common.getDate(flightInfoBack.getStartDate(), 1));
			}else{
				tvToDateB.setText(flightInfoBack.getStartDate());
			}
			tvToTimeB = (TextView) findViewById(R.id.fd_tv_time_to_b);
			tvToTimeB.setText(flightInfoBack.getArriveTime());
			// 填充天气信息
			if (isShowWeather(tvFromDateB.getText().toString())){
				initialWeatherControls((GifView)findViewById(R.id.fd_gv_weather_from_b),			
						(ImageView) findViewById(R.id.fd_iv_weather_from_b),
						(TextView) findViewById(R.id.fd_tv_weather_from_b),
						(TextView) findViewById(R.id.fd_tv_degree_from_b));
				loadWeatherInfo(flightInfoBack.getStartCityId(), tvFromDateB.getText().toString(), R.id.fd_gv_weather_from_b,
						R.id.fd_iv_weather_from_b,R.id.fd_tv_degree_from_b, R.id.fd_tv_weather_from_b);			
			}
			if (isShowWeather(tvToDateB.getText().toString())){		
				initialWeatherControls((GifView)findViewById(R.id.fd_gv_weather_to_b), 
						(ImageView) findViewById(R.id.fd_iv_weather_to_b),
						(TextView) findViewById(R.id.fd_tv_weather_to_b),
						(TextView) findViewById(R.id.fd_tv_degree_to_b));	
				loadWeatherInfo(flightInfoBack.getArriveCityId(), tvToDateB.getText().toString(), R.id.fd_gv_weather_to_b,
						R.id.fd_iv_weather_to_b,R.id.fd_tv_degree_to_b, R.id.fd_tv_weather_to_b);
			}
			tvAllPriceB = (TextView) findViewById(R.id.fd_tv_all_price_b);
			tvAllPriceB.setText("￥" + flightInfoBack.getAllPrice());
			tvTicketPriceB = (TextView) findViewById(R.id.fd_tv_ticekt_price_b);
			tvTicketPriceB.setText("￥" + flightInfoBack.getPrice());
			tvDiscountB = (TextView) findViewById(R.id.fd_tv_discount_b);
			tvDiscountB.setText(getDiscount(flightInfoBack.getDiscount()));
			tvOilPriceB = (TextView) findViewById(R.id.fd_tv_oil_price_b);
			tvOilPriceB.setText("￥" + flightInfoBack.getAirportBuildPrice() + "/￥"
					+ flightInfoBack.getOilPrice());
			tvBackCashB = (TextView) findViewById(R.id.fd_tv_backcash_b);
			try{
				if (Double.parseDouble(flightInfoBack.getBackCash()) == 0){
					((LinearLayout)findViewById(R.id.fd_ll_backcash_b)).setVisibility(View.GONE);	
				}else{
					tvBackCashB.setText("￥" + Common.getIntStrFromDoubleStr(flightInfoBack.getBackCash()));		
				}
			}catch(Exception ex){
				((LinearLayout)findViewById(R.id.fd_ll_backcash_b)).setVisibility(View.GONE);
			}
			String stopByB = flightInfoBack.getStopBy();
			if ("".equals(stopByB)) {
				llStopByB.setVisibility(View.GONE);
			} else {
				tvStopByB = (TextView) findViewById(R.id.fd_tv_stop_by_b);
				tvStopByB.setText(stopByB);
			}
			tvRefundConditionB = (TextView) findViewById(R.id.fd_tv_refund_b);
			tvTransferConditionB = (TextView) findViewById(R.id.fd_tv_transfer_b);
			strCondition = flightInfoBack.getRefundAndTransfer();
			if (strCondition.indexOf("|") != -1) {
				String[] strConditions = strCondition.split("\\|");
				String strRefundCondition = "";
				String strTransferCondition = "";
				if (strConditions.length > 0) {
					strRefundCondition = getSplitValue(strConditions[0], ":");
				}
				if (strConditions.length > 1) {
					strTransferCondition = getSplitValue(strConditions[1], ":");
				}
				tvRefundConditionB.setText(strRefundCondition.length() == 0 ? getResources().getString(R.string.none)
						: strRefundCondition);
				tvTransferConditionB.setText(strTransferCondition.length() == 0 ? getResources().getString(R.string.none)
						: strTransferCondition);
			} else {
				tvRefundConditionB.setText(strCondition);
			}
			tvCommentB = (TextView) findViewById(R.id.fd_tv_comment_b);
			tvCommentB.setText(flightInfoBack.getComment());	
			tvDescription.setText(goDescription);
			tvDescriptionB = (TextView) findViewById(R.id.fd_tv_description_b);
			tvDescriptionB.setText(new StringBuilder()
			.append(flightInfoBack.getStartDate())
			.append(" ")
			.append(flightInfoBack.getStartCityName())
			.append("--")
			.append(flightInfoBack.getArriveCityName())
			.toString()
			);
			// The floating header view gets the same return-leg text as the in-page return
			// description.
			tvDescriptionC.setText(new StringBuilder()
			.append(flightInfoBack.getStartDate())
			.append(" ")
			.append(flightInfoBack.getStartCityName())
			.append("--")
			.append(flightInfoBack.getArriveCityName())
			.toString()
			);			
			tvFlightTypeS.setText("去程+返程：");
			try{
				// Adds the two all-in prices as doubles, so "800" and "650" display as "￥1450.0";
				// if either fails to parse, a price-error text shows.
				tvPriceS.setText("￥" + (Double.parseDouble(flightInfoGo.getAllPrice()) + Double.parseDouble(flightInfoBack.getAllPrice())));		
			}catch(Exception ex){
				tvPriceS.setText("价格有误");	
			}
		} else {
			tvDescription.setText(new StringBuilder().append("单程：").append(goDescription).toString());
			tvFlightTypeS.setText("单程：");
			tvPriceS.setText("￥" + flightInfoGo.getAllPrice());
		}
		tvOrder = (TextView) findViewById(R.id.fd_tv_order);
		tvOrder.setOnClickListener(this);
		// Runs last so the measured heights reflect the texts just set.
		handleFloatBackDesc();
	}
	
	/**
	 * Round trips only. measure(0,0) passes UNSPECIFIED specs, giving each view its desired height
	 * before layout; the three heights form the threshold used by showBackTitle.
	 */
	private void handleFloatBackDesc(){
		if (blnNeedBack){
			LinearLayout llDesc = (LinearLayout)findViewById(R.id.fd_ll_desc);
			llDesc.measure(0,0);  
			int intRouteDescHeight = llDesc.getMeasuredHeight();
			HeaderView hv = (HeaderView)findViewById(R.id.fd_hv);
			hv.measure(0,0); 
			int intTitleHeight = hv.getMeasuredHeight();
			llBackDesc = (LinearLayout)findViewById(R.id.fd_ll_back_desc);
			llBackDesc.measure(0,0);  
			int intBackDescHeight = llBackDesc.getMeasuredHeight();			
			intHeaderAndDescHeight = intRouteDescHeight + intTitleHeight + intBackDescHeight;
			llCrdDesc = (LinearLayout)findViewById(R.id.fd_ll_crd_desc);
			sv = (ScrollView)findViewById(R.id.fd_sv);
			// The touch listener checks the position during drags and, on release, starts a thread
			// that keeps checking while a fling is still moving.
			sv.setOnTouchListener(new View.OnTouchListener(){	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_MOVE) {
						// 可被执行多次，主要是拖动过程中
						showBackTitle();
				    } 
					else if(event.getAction() == MotionEvent.ACTION_UP) {
						// 松手后惯性滚动期间持续检查，直到滚动停止
						tShowBackDesc = new Thread(new Runnable(){
							@Override
							public void run() {
								// Posts a check every 200 ms while scrollY keeps changing; the
								// loop ends once a read equals the previous one.
								while (intScrollTop != sv.getScrollY()){
									intScrollTop = sv.getScrollY();
									mHandler.obtainMessage(SHOW_BACK_TITLE).sendToTarget();
									try{
										// An interrupt only cuts the current wait short; the loop
										// still ends through the scroll-position test above.
										Thread.sleep(200);
									}catch(InterruptedException e){
										e.printStackTrace();
									}
								}
							}
						});
						tShowBackDesc.start();
				    }
					// Returning false leaves the event to the ScrollView, so scrolling itself is
					// unaffected.
					return false;
				}  
			});
		}
	}
	
	/**
	 * Reads the return description's y position in the window. Example with a threshold of 300:
	 * y=250 shows the floating header, y=350 hides it, and y=300 changes nothing.
	 */
	private void showBackTitle(){
		int[] point = new int[2];
		llBackDesc.getLocationInWindow(point);
		// The flag check means each direction acts only once per crossing; the poller is
		// interrupted at that moment.
		if (intHeaderAndDescHeight > point[1] && !blnShowBackDesc){
			llCrdDesc.setVisibility(View.VISIBLE);
			blnShowBackDesc = true;
			if (tShowBackDesc != null && tShowBackDesc.isAlive()){
				tShowBackDesc.interrupt();
			}
		}else if(intHeaderAndDescHeight < point[1] && blnShowBackDesc){
			llCrdDesc.setVisibility(View.GONE);
			blnShowBackDesc = false;
			if (tShowBackDesc != null && tShowBackDesc.isAlive()){
				tShowBackDesc.interrupt();
			}
		}
	}
	
	/**
	 * True when the date lies in the window from today to today plus three days, as judged by
	 * Common.checkDateIsSmallerThan with its third argument set to true.
	 */
	private boolean isShowWeather(String date){
		return Common.checkDateIsSmallerThan(today,date,true)
			&& Common.checkDateIsSmallerThan(date,Common.getDate(today, 3),true);
	}
	
	/**
	 * Shows the loading GIF and the two texts, and routes taps on the image and texts to onClick.
	 * The image itself becomes visible only when the handler finds an icon.
	 */
	private void initialWeatherControls(GifView gv,ImageView iv,
										TextView tvWeather,TextView tvDegree){
		gv.setGifImage(R.raw.wait);
		gv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);
		tvWeather.setVisibility(View.VISIBLE);								
		tvWeather.setOnClickListener(this);
		tvDegree.setVisibility(View.VISIBLE);								
		tvDegree.setOnClickListener(this);		
	}
	
	/**
	 * Queries one city for one day on a worker thread, then posts code 1 with the response and the
	 * target view ids, so a single handler case can serve all four weather slots.
	 */
	private void loadWeatherInfo(final String cityCode,final String date,
			final int loading,
			final int image,
			final int degree,
			final int weather){
		new Thread(new Runnable(){
			@Override
			public void run() {	
				// The blocking query runs here, off the UI thread; views are touched only after
				// the post.
				WeatherManager wm = new WeatherManager(FlightDetail.this);
				WeatherInfoResponse response = wm.queryDayWeather(cityCode, date);			
				LoadWeatherInfo weatherInfo = new LoadWeatherInfo();
				weatherInfo.setLoadId(loading);
				weatherInfo.setDegreeId(degree);
				weatherInfo.setImageId(image);
				weatherInfo.setWeatherId(weather);
				weatherInfo.setResponse(response);
				mHandler.obtainMessage(1, weatherInfo).sendToTarget();
			}		
		}).start();	
	}	
	
	/**
	 * Carries a weather response and the ids of the views to update from a worker thread to the
	 * handler; the ids default to 0.
	 */
	class LoadWeatherInfo{		
		private WeatherInfoResponse response;
		private int loadId = 0;
		private int imageId = 0;
		private int degreeId = 0;
		private int weatherId = 0;
		
		public int getLoadId() {
			return loadId;
		}
		public void setLoadId(int loadId) {
			this.loadId = loadId;
		}
		public int getImageId() {
			return imageId;
		}
		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
		public int getDegreeId() {
			return degreeId;
		}
		public void setDegreeId(int degreeId) {
			this.degreeId = degreeId;
		}
		public int getWeatherId() {
			return weatherId;
		}
		public void setWeatherId(int weatherId) {
			this.weatherId = weatherId;
		}
		public WeatherInfoResponse getResponse() {
			return response;
		}
		public void setResponse(WeatherInfoResponse response) {
			this.response = response;
		}	
	}

	/**
	 * 取得折扣比率
	 * 
	 * @param discount
	 * @return
	 */
	private String getDiscount(String discount) {
		// Example: "7.5" gives "7.5折", while "10" or more gives "全价"; text that fails to parse, or
		// null, gives "".
		String s = "";
		try{
			s = Double.parseDouble(discount) >= 10.0 ? "全价" : discount + "折";
		}catch(Exception ex){
			
		}
		return s;
	}

	/**
	 * 得到分隔符右侧的值
	 * 
	 * @param str
	 * @param splitChar
	 * @return
	 */
	private String getSplitValue(String str, String splitChar) {
		// split treats splitChar as a regex and drops trailing empty parts. "a:b" gives "b", "a:"
		// gives "", "a:b:c" gives "b", and text without the separator is returned whole.
		String s = "";
		if (str.indexOf(splitChar) != -1) {
			String[] keyvalue = str.split(splitChar);
			if (keyvalue.length > 1) {
				s = keyvalue[1];
			}
		} else {
			s = str;
		}
		return s;
	}
	
	private void initialParams(){
		// Extra keys "needback", "goFlight" and "backFlight" are the same ones onClick forwards to
		// FlightOrder.
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		if (blnNeedBack){
			flightInfoGo = (FlightSelectedInfo)getIntent().getSerializableExtra("goFlight");
			flightInfoBack = (FlightSelectedInfo)getIntent().getSerializableExtra("backFlight");		
		}else{	
			flightInfoGo = (FlightSelectedInfo)getIntent().getSerializableExtra("goFlight");
		}
	}
	
	/**
	 * Builds the message text and opens the system SMS composer with it prefilled; nothing is sent
	 * until the user acts there.
	 */
	private void sendShortMessage(){
		String strShortMessage = "";
		// The airline text has the flight number removed before it is appended, e.g. "X CA1234"
		// with number "CA1234" becomes "X ". The round-trip text names cities only for the go leg.
		if (blnNeedBack){
			strShortMessage =  new StringBuilder("请帮我在示例旅行预订")
								.append(flightInfoGo.getStartCityName())
								.append("到")
								.append(flightInfoGo.getArriveCityName())
								.append(flightInfoGo.getStartDate())
								.append(flightInfoGo.getAirline().replace(flightInfoGo.getAirlineNo(),""))
								.append(flightInfoGo.getStartTime())
								.append("起飞")
								.append(flightInfoGo.getArriveTime())
								.append("到达的")
								.append(flightInfoGo.getAirlineNo())
								.append("和")
								.append(flightInfoBack.getStartDate())
								.append(flightInfoBack.getAirline().replace(flightInfoBack.getAirlineNo(),""))
								.append(flightInfoBack.getStartTime())
								.append("起飞")
								.append(flightInfoBack.getArriveTime())
								.append("到达的")
								.append(flightInfoBack.getAirlineNo())
								.append("返程航班。示例旅行预订电话：")
								.append(resources.getString(R.string.service_number))
								.append(".").toString();
		}else{
			strShortMessage =  new StringBuilder("请帮我在示例旅行预订")
								.append(flightInfoGo.getStartCityName())
								.append("到")
								.append(flightInfoGo.getArriveCityName())
								.append(flightInfoGo.getStartDate())
								.append(flightInfoGo.getAirline().replace(flightInfoGo.getAirlineNo(),""))
								.append(flightInfoGo.getStartTime())
								.append("起飞")
								.append(flightInfoGo.getArriveTime())
								.append("到达的")
								.append(flightInfoGo.getAirlineNo())
								.append("次航班。示例旅行预订电话：")
								.append(resources.getString(R.string.service_number))
								.append(".").toString();
		}
	    // ACTION_VIEW with the "sms_body" extra and the mms-sms type opens the messaging app's
	    // compose screen.
	    Intent it = new Intent( Intent.ACTION_VIEW ); 
	    it.putExtra( "sms_body", strShortMessage);
	    it.setType( "vnd.android-dir/mms-sms");
	    startActivity(it);	
	}	

	@Override
	public void onClick(View v) {
		// The six go-leg weather ids open the go popup and the six "_b" ids open the return popup;
		// listeners exist only on slots set up by initialWeatherControls.
		switch (v.getId()) {
			case R.id.fd_iv_weather_from:
			case R.id.fd_tv_weather_from:
			case R.id.fd_tv_degree_from:
			case R.id.fd_iv_weather_to:
			case R.id.fd_tv_weather_to:
			case R.id.fd_tv_degree_to:	
				showWeatherDetail(flightInfoGo.getStartCityId(), 
						flightInfoGo.getArriveCityId(), GO_WEATHER_FINISH);
			break;
			case R.id.fd_iv_weather_from_b:
			case R.id.fd_tv_weather_from_b:
			case R.id.fd_tv_degree_from_b:
			case R.id.fd_iv_weather_to_b:
			case R.id.fd_tv_weather_to_b:
			case R.id.fd_tv_degree_to_b:			
				showWeatherDetail(flightInfoBack.getStartCityId(), 
						flightInfoBack.getArriveCityId(), BACK_WEATHER_FINISH);
			break;
			case R.id.fd_iv_send_to_secretary:
				sendShortMessage();
			break;
			case R.id.fd_tv_order:		
				// Forwards the legs under the same extra keys this screen received.
				Intent i = new Intent(this, FlightOrder.class);
				i.putExtra("needback", blnNeedBack);
				i.putExtra("goFlight", flightInfoGo);
				if (blnNeedBack){
					i.putExtra("backFlight", flightInfoBack);
				}
				startActivity(i);
			break;		
		}
	}	
	
	/**
	 * Shows a modal progress dialog that cannot be cancelled, fetches both cities on one worker
	 * thread, then posts requestCode so the handler builds the popup and closes the dialog.
	 */
	private void showWeatherDetail(final String startCityId,final String arriveCityId,
							final int requestCode){
		mProgressdDialog = 
			ProgressDialog.show(FlightDetail.this, "", "请稍候....", true,false);
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Four dates joined by "@": today, then today plus 1, 2 and 3 days, passed to the
				// query as a single date argument.
				String date = new StringBuilder()
				.append(today)
				.append("@")
				.append(Common.getDate(today, 1))
				.append("@")
				.append(Common.getDate(today, 2))
				.append("@")
				.append(Common.getDate(today, 3))
				.toString();
				WeatherManager wm = new WeatherManager(FlightDetail.this);
				// The two queries run one after the other; the fields are written before the
				// message is posted.
				startWeatherRes = wm.queryDayWeather(startCityId, date);
				arriveWeatherRes = wm.queryDayWeather(arriveCityId, date);
				mHandler.obtainMessage(requestCode).sendToTarget();
			}	
		}).start();	
	}	
	
	/**
	 * Inflates the popup and fills its start half and arrive half from the fields set by
	 * showWeatherDetail, so it must be called only after that fetch posts its message.
	 */
	private View getWeatherDetail(String startCityName,String startDate,String arriveCityName,String arriveDate){
		LinearLayout ll =  (LinearLayout)LayoutInflater.from(this).inflate(
				R.layout.flight_weather_detail, null);
		TextView tvStartDate = (TextView)ll.findViewById(R.id.fwd_tv_start_date);
		TextView tvStartCity = (TextView)ll.findViewById(R.id.fwd_tv_startcity);
		TextView tvStartDegree = (TextView)ll.findViewById(R.id.fwd_tv_start_degree);
		TextView tvStartWeather = (TextView)ll.findViewById(R.id.fwd_tv_start_weather);
		TextView tvStartFirstDay = (TextView)ll.findViewById(R.id.fwd_tv_start_first_day);
		TextView tvStartSecondDay = (TextView)ll.findViewById(R.id.fwd_tv_start_second_day);
		TextView tvStartThirdDay = (TextView)ll.findViewById(R.id.fwd_tv_start_third_day);
		TextView tvStartFirstDegree = (TextView)ll.findViewById(R.id.fwd_tv_start_today_degree);
		TextView tvStartFirstWeather = (TextView)ll.findViewById(R.id.fwd_tv_start_today_weather);
		TextView tvStartSecondDegree = (TextView)ll.findViewById(R.id.fwd_tv_start_tomorrow_degree);
		TextView tvStartSecondWeather = (TextView)ll.findViewById(R.id.fwd_tv_start_tomorrow_weather);
		TextView tvStartThirdDegree = (TextView)ll.findViewById(R.id.fwd_tv_start_dat_degree);
		TextView tvStartThirdWeather = (TextView)ll.findViewById(R.id.fwd_tv_start_dat_weather);
		ImageView ivStart = (ImageView)ll.findViewById(R.id.fwd_iv_startcity);
		setWeatherDetail(startWeatherRes, tvStartCity, tvStartDate, startCityName, startDate, 
				 tvStartDegree, tvStartWeather,
				 tvStartFirstDay, tvStartFirstDegree, tvStartFirstWeather,
				 tvStartSecondDay, tvStartSecondDegree, tvStartSecondWeather,
				 tvStartThirdDay, tvStartThirdDegree, tvStartThirdWeather, ivStart);
		TextView tvArriveDate = (TextView)ll.findViewById(R.id.fwd_tv_arrive_date);
		TextView tvArriveCity = (TextView)ll.findViewById(R.id.fwd_tv_arrivecity);
		TextView tvArriveDegree = (TextView)ll.findViewById(R.id.fwd_tv_arrive_degree);
		TextView tvArriveWeather = (TextView)ll.findViewById(R.id.fwd_tv_arrive_weather);
		TextView tvArriveFirstDay = (TextView)ll.findViewById(R.id.fwd_tv_arrive_first_day);
		TextView tvArriveSecondDay = (TextView)ll.findViewById(R.id.fwd_tv_arrive_second_day);
		TextView tvArriveThirdDay = (TextView)ll.findViewById(R.id.fwd_tv_arrive_third_day);
		TextView tvArriveFirstDegree = (TextView)ll.findViewById(R.id.fwd_tv_arrive_today_degree);
		TextView tvArriveFirstWeather = (TextView)ll.findViewById(R.id.fwd_tv_arrive_today_weather);
		TextView tvArriveSecondDegree = (TextView)ll.findViewById(R.id.fwd_tv_arrive_tomorrow_degree);
		TextView tvArriveSecondWeather = (TextView)ll.findViewById(R.id.fwd_tv_arrive_tomorrow_weather);
		TextView tvArriveThirdDegree = (TextView)ll.findViewById(R.id.fwd_tv_arrive_dat_degree);
		TextView tvArriveThirdWeather = (TextView)ll.findViewById(R.id.fwd_tv_arrive_dat_weather);
		ImageView ivArrive = (ImageView)ll.findViewById(R.id.fwd_iv_arrivecity);
		setWeatherDetail(arriveWeatherRes, tvArriveCity, tvArriveDate, arriveCityName, arriveDate, 
			 tvArriveDegree, tvArriveWeather,
			 tvArriveFirstDay, tvArriveFirstDegree, tvArriveFirstWeather,
			 tvArriveSecondDay, tvArriveSecondDegree, tvArriveSecondWeather,
			 tvArriveThirdDay, tvArriveThirdDegree, tvArriveThirdWeather, ivArrive);
		Button btnOK = (Button)ll.findViewById(R.id.fwd_btn_ok);
		// OK dismisses the current popup held in mPopupWindow.
		btnOK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null){
					mPopupWindow.dismiss();
				}
			}
		});
		return ll;
	}
	
	/**
	 * Fills one city's half of the popup. The flight date's entry goes to the main row, and other
	 * entries fill up to three forecast slots.
	 */
	private void setWeatherDetail(WeatherInfoResponse response,TextView tvCity,TextView tvDate,
			   String cityName,String date,TextView tvDegree,TextView tvWeather,
			   TextView tvFirstDay,TextView tvFirstDegree,TextView tvFirstWeather,
			   TextView tvSecondDay,TextView tvSecondDegree,TextView tvSecondWeather,
			   TextView tvThirdDay,TextView tvThirdDegree,TextView tvThirdWeather,ImageView ivWeather){
		// Default icon, kept when the response fails or no matching entry has a known icon.
		ivWeather.setBackgroundResource(R.drawable.mostly_sunny);
		// Success path. City and date header are set from the arguments, and the list is scanned
		// in order.
		if (response != null && "0".equals(response.getCode())){	
			int tag = 0;
			tvCity.setText(cityName);
			tvDate.setText(new StringBuilder().append(date).append(" 星期").append(Common.getDayOfWeek(date)).toString());
 			// Each entry matching the flight date updates the main row; any other entry goes to
 			// the next free slot. A fourth non-matching entry falls through the switch and is
 			// ignored.
 			for (int z = 0; z < response.getWeatherList().size(); z++) {
				WeatherInfoBean bean = (WeatherInfoBean) response.getWeatherList().get(z);
				if (date.equals(bean.getDate())){
	    	    	try{
	    	    		Integer goIcon = Common.getWeatherIcon(FlightDetail.this, bean.getImageUrl());
	    	    		if (goIcon != null){
	    	    			ivWeather.setBackgroundDrawable(resources.getDrawable(goIcon));
	    	    		}
	    	    	}catch(Exception ex){}
					tvDegree.setText(bean.getLowDegree() + "~" + bean.getHighDegree() + "℃");
					tvWeather.setText(bean.getWeatherDesc());
				}else{
					// tag counts the forecast slots filled so far, 0 to 3.
					switch (tag) {
					case 0:
						tvFirstDay.setText(new StringBuilder()
							.append(Common.getDatePart(bean.getDate(), 5, 10))
							.append(":")
							.toString());	
						tvFirstDegree.setText(bean.getLowDegree() + "~" + bean.getHighDegree() + "℃");
						tvFirstWeather.setText(bean.getWeatherDesc());
						tag++;
						break;						
					case 1:
						tvSecondDay.setText(new StringBuilder()
							.append(Common.getDatePart(bean.getDate(), 5, 10))
							.append(":")
							.toString());
						tvSecondDegree.setText(bean.getLowDegree() + "~" + bean.getHighDegree() + "℃");
						tvSecondWeather.setText(bean.getWeatherDesc());
						tag++;
						break;						
					case 2:
						tvThirdDay.setText(new StringBuilder()
							.append(Common.getDatePart(bean.getDate(), 5, 10))
							.append(":")
							.toString());
						tvThirdDegree.setText(bean.getLowDegree() + "~" + bean.getHighDegree() + "℃");
						tvThirdWeather.setText(bean.getWeatherDesc());
						tag++;
						break;
					}	
				}
 			}
 			
			// 未取到天气的日期只显示日期
			switch (tag) {
			// Slots left empty get labels for today plus 1, 2 or 3 days by position. For example,
			// tag 1 leaves slots two and three labelled with today+2 and today+3.
			case 0:
				tvFirstDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 1), 5, 10))
					.append(":")
					.toString());	
				tvSecondDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 2), 5, 10))
					.append(":")
					.toString());
				tvThirdDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 3), 5, 10))
					.append(":")
					.toString());	
			break;	
			case 1:
				tvSecondDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 2), 5, 10))
					.append(":")
					.toString());
				tvThirdDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 3), 5, 10))
					.append(":")
					.toString());
			break;	
			case 2:
				tvThirdDay.setText(new StringBuilder()
					.append(Common.getDatePart(Common.getDate(today, 3), 5, 10))
					.append(":")
					.toString());
			break;	
			}
		}else{
			int tag = 0;
			// Failure path over days today+0 to today+3. Example: a flight date of today+1 sets
			// the header at z=1, and today, +2 and +3 label the three slots. If the date is
			// outside this range, z=0..2 fill the slots and the header is left unset.
			for (int z = 0; z < 4; z++) {
	 			if(date.equals(Common.getDate(today, z))){
	 				tvCity.setText(cityName);
	 				tvDate.setText(new StringBuilder().append(date).append(" 星期").append(Common.getDayOfWeek(date)).toString());
	 			}else{
					switch (tag) {
					case 0:
						tvFirstDay.setText(new StringBuilder()
							.append(Common.getDatePart(Common.getDate(today, z), 5, 10))
							.append(":")
							.toString());	
						tag++;
						break;						
					case 1:
						tvSecondDay.setText(new StringBuilder()
							.append(Common.getDatePart(Common.getDate(today, z), 5, 10))
							.append(":")
							.toString());
						tag++;
						break;						
					case 2:
						tvThirdDay.setText(new StringBuilder()
							.append(Common.getDatePart(Common.getDate(today, z), 5, 10))
							.append(":")
							.toString());
						tag++;
						break;
					}	
				}
	 		}
		}
	}
}
