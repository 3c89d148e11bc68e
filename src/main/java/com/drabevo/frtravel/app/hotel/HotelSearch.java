/*
 * Hosts hotel search as two tabs: a regular search embedding HotelCommonSearch, and a "my hotel"
 * tab embedding HotelFastSearch. Each tab is launched from an intent carrying some of the city,
 * hotel and check-in extras this activity received. Tab labels show the current tab in black and
 * the other in grey, kept in step by a tab-change listener. When ObjectIsNull.check rejects
 * neither the city ID nor the hotel ID, the second tab opens first.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusTabActivity;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.ObjectIsNull;

public class HotelSearch extends TempusTabActivity{
	private TabHost myTabhost;
	private TabWidget tw;
	private String strCityName = "";// 城市名称
	private String strCityId = "";// 城市ID
	private String strHotelName = "";// 酒店名称
	private String strHotelId = "";// 酒店ID
	private String strLiveinDate = "";// 入住日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search);
		initialParams();
		intialControls();
		
	}

	private void initialParams() {
		// All five extras are optional; each passes through Common.ObjectToString before it is
		// stored.
		strCityId = Common.ObjectToString(getIntent().getStringExtra("cityId"));
		strCityName = Common.ObjectToString(getIntent().getStringExtra(
				"cityName"));
		strHotelId = Common
				.ObjectToString(getIntent().getStringExtra("hotelId"));		
		strHotelName = Common.ObjectToString(getIntent().getStringExtra(
				"hotelName"));
		strLiveinDate = Common.ObjectToString(getIntent().getStringExtra(
				"liveinDate"));
	}

	private void intialControls() {
		myTabhost = this.getTabHost();
		tw = (TabWidget) this.findViewById(android.R.id.tabs);

		// Indicators are inflated against the TabWidget without being attached to it; the listener
		// below relies on each being a LinearLayout whose first child is the label TextView.
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_l,
						tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("常规查询");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		// The first tab gets the city and check-in date but no hotel; the second tab gets the
		// hotel and city but no date.
		Intent iCommon = new Intent(this,
				HotelCommonSearch.class);
		iCommon.putExtra("cityId", strCityId);
		iCommon.putExtra("cityName", strCityName);
		iCommon.putExtra("liveinDate", strLiveinDate);
		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
				.setIndicator(tabIndicator1).setContent(iCommon);

		myTabhost.addTab(mTabHot1);
		
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_r,
						tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("我的酒店");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		Intent i = new Intent(this,
				HotelFastSearch.class);
		i.putExtra("hotelId", strHotelId);
		i.putExtra("hotelName", strHotelName);
		i.putExtra("cityId", strCityId);
		i.putExtra("cityName", strCityName);
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
				.setIndicator(tabIndicator2).setContent(i);
		myTabhost.addTab(mTabHot2);

		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabTag) {
				// Recolours by position: child i turns black only when it is the current tab, so
				// any added tab needs the same LinearLayout-with-TextView indicator shape.
				int tabId = myTabhost.getCurrentTab();
				for (int i = 0; i < tw.getChildCount(); i++) {
					TextView tv = (TextView) ((LinearLayout) tw.getChildAt(i))
							.getChildAt(0);					
					tv.setTextColor(i == tabId ? Color.BLACK : Color.GRAY);					
				}
			}
		});
		// The switch happens after the listener is registered, and the explicit recolouring below
		// matches the colours the listener gives when tab 1 is current.
		if(!ObjectIsNull.check(strCityId) && !ObjectIsNull.check(strHotelId)){
			myTabhost.setCurrentTab(1);
			((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
			((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.BLACK);
			
		}
	}
}
