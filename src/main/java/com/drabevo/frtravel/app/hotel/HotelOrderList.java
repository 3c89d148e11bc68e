/*
 * Tab container for one hotel. onCreate reads the hotel's extras and adds only the room-list tab.
 * The hotel-info and map tabs are added when a broadcast with action
 * "com.drabevo.frtravel.app.hotel.detail" delivers the detail data. The receiver is registered in
 * onResume and unregistered in onPause, so broadcasts sent while the screen is paused are not
 * received. The receiver also installs a tab-change listener that colours the selected tab's label
 * black and the others grey.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusTabActivity;

public class HotelOrderList extends TempusTabActivity{
	
	private Resources r;
	private TabHost myTabhost;
	private TabWidget tw;
	private final int LIVE_IN_DATE = 0,LIVE_OUT_DATE = 1;
	private String strHotelId="",strHotelName="";
	private String strCityId="",strCityName="";
	private String strHotelStar="";   //酒店星级
	private String strAdminRegionName ="";  //行政区域名
	private String strDescription="",strTraffic="",strService="",
				   strDinning="",strEntertainment="",strCreditCard="";
	private String strLatitude="",strLongitude="";
	private String strScore="",strStar="";
	
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_list);
		r = getResources();
		// This only builds the receiver and its filter; registration happens in onResume, which
		// runs after onCreate.
		registerReceiver();
		initialParams();
		initialControls();
	}
	
	private void registerReceiver(){
		// The sender's intent action must match this string exactly, or the info and map tabs
		// never appear.
		filter = new IntentFilter("com.drabevo.frtravel.app.hotel.detail");
				
		receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent i) {
				strDescription = i.getStringExtra("features");
				strTraffic = i.getStringExtra("traffic");
				strService = i.getStringExtra("hotelFacilities");
				strDinning = i.getStringExtra("diningFacilities");
				strEntertainment = i.getStringExtra("recreationFacilities");
				strCreditCard = i.getStringExtra("payCards");
				strLatitude = i.getStringExtra("latitude");
				strLongitude = i.getStringExtra("longitude");
				
				// "anyType{}" placeholders become "无". For payCards, HotelOrderDetail treats "无"
				// as the signal to show the UnionPay icon.
				strEntertainment = "anyType{}".equals(strEntertainment)?"无":strEntertainment;
				strCreditCard = "anyType{}".equals(strCreditCard)?"无":strCreditCard;
				strDinning = "anyType{}".equals(strDinning)?"无":strDinning;
				strService = "anyType{}".equals(strService)?"无":strService;
				
				//酒店信息
				LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.tab_indicator_c, tw, false);
				((TextView)tabIndicator2.getChildAt(0)).setText("酒店信息");
				((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
				
				// Most extras come from this screen's launch intent or from the fields set above,
				// but "commercial" is taken from the broadcast itself.
				Intent iDetail = new Intent(HotelOrderList.this,HotelOrderDetail.class);
				iDetail.putExtra("thumbImage",getIntent().getStringExtra("thumbImage"));
				iDetail.putExtra("location",getIntent().getStringExtra("location"));
				iDetail.putExtra("commercial",i.getStringExtra("commercial"));
				iDetail.putExtra("score",strScore);
				iDetail.putExtra("diningFacilities",strDinning);
				iDetail.putExtra("features",strDescription);
				iDetail.putExtra("hotelFacilities",strService);
				iDetail.putExtra("payCards",strCreditCard);
				iDetail.putExtra("recreationFacilities",strEntertainment);
				iDetail.putExtra("traffic",strTraffic);
				iDetail.putExtra("hotelid", strHotelId);
				iDetail.putExtra("hotel", strHotelName);
				iDetail.putExtra("cityId",strCityId);
				iDetail.putExtra("cityName",strCityName);
				// Nothing checks whether these tabs already exist, so each received broadcast
				// appends another info and map pair.
				TabHost.TabSpec mTabHot2=myTabhost.newTabSpec("TAB_2").setIndicator(tabIndicator2).setContent(iDetail);
				myTabhost.addTab(mTabHot2);
				
				//地图
				LinearLayout tabIndicator3 = (LinearLayout) LayoutInflater.from(HotelOrderList.this).inflate(R.layout.tab_indicator_r, tw, false);
				((TextView)tabIndicator3.getChildAt(0)).setText("地图");
				((TextView)tabIndicator3.getChildAt(0)).setTextColor(Color.GRAY);
				
				Intent iLocation = new Intent(HotelOrderList.this,ShowLocationOnMap.class);
				iLocation.putExtra("lat", strLatitude);
				iLocation.putExtra("lng", strLongitude);
				iLocation.putExtra("hotelname", strHotelName);
				TabHost.TabSpec mTabHot3=myTabhost.newTabSpec("TAB_3").setIndicator(tabIndicator3).setContent(iLocation);
				myTabhost.addTab(mTabHot3);
				
				// The listener is set here, after all tabs exist, and replaces any listener set by
				// an earlier broadcast.
				myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(final String tabTag) {
						int tabId = myTabhost.getCurrentTab();
						LinearLayout lLayout = null;
						// The loop casts each tab child to LinearLayout and its first child to
						// TextView, which matches the indicators inflated in this class. For
						// example, with three tabs and tab 1 selected, labels 0 and 2 turn grey
						// and label 1 turns black.
						for(int i = 0;i<tw.getChildCount();i++){
							lLayout = (LinearLayout)tw.getChildAt(i);
							((TextView)lLayout.getChildAt(0)).setTextColor(tabId==i?Color.BLACK:Color.GRAY);
						}
					}
				});
			}
		};
	}
	
	private void initialParams(){
	Intent i = getIntent();
 	strHotelId = i.getStringExtra("hotelid");
 	strHotelName = i.getStringExtra("hotel");
 	strCityId = i.getStringExtra("cityId");
 	strCityName = i.getStringExtra("cityName");
 	strHotelStar = i.getStringExtra("hotelStar");
 	strAdminRegionName = i.getStringExtra("adminRegionName");
 	strScore = i.getStringExtra("score");
 	strStar = i.getStringExtra("star");
	}
	
	private void initialControls(){
		//添加选项卡
		bindTags();
	}
	
	/**
	 * 添加选项卡
	 */
	private void bindTags(){
		// The tab widget must come from the layout's android.R.id.tabs view, because the receiver
		// later inflates indicators into it and recolours its children.
		myTabhost = this.getTabHost();
		tw = (TabWidget) findViewById(android.R.id.tabs);
		
		//房型列表
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l, tw, false);
		((TextView)tabIndicator1.getChildAt(0)).setText("全部房型");
		((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		
		Intent iRoomList = new Intent(this,HotelOrderListView.class);
		iRoomList.putExtra("hotelid", strHotelId);
		iRoomList.putExtra("cityId", strCityId);
		iRoomList.putExtra("cityName", strCityName);
		iRoomList.putExtra("in",getIntent().getStringExtra("in"));
		iRoomList.putExtra("out",getIntent().getStringExtra("out"));
		iRoomList.putExtra("hotel", strHotelName);
		iRoomList.putExtra("location",getIntent().getStringExtra("location"));
		iRoomList.putExtra("adminRegionName", strAdminRegionName);
		iRoomList.putExtra("commercial",getIntent().getStringExtra("commercial"));
		iRoomList.putExtra("hotelStar", strHotelStar);
		iRoomList.putExtra("score",strScore);
		iRoomList.putExtra("star", strStar);
		iRoomList.putExtra("thumbImage",getIntent().getStringExtra("thumbImage"));
		// The first tab is tagged with the score string. The tab-change listener uses only the
		// current index, so tags do not affect colouring.
		TabHost.TabSpec mTabHot1=myTabhost.newTabSpec(strScore).setIndicator(tabIndicator1).setContent(iRoomList);
		myTabhost.addTab(mTabHot1);		
	}

	@Override
	protected void onResume() {
		// Registering here and unregistering in onPause keeps the calls paired. Unregistering a
		// receiver that is not registered throws IllegalArgumentException, so the pairing must
		// stay balanced.
		registerReceiver(receiver, filter);
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		
		super.onPause();
	}
	
}
