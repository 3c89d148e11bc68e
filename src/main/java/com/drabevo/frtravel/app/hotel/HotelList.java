/*
 * Hosts the hotel results as tabs: two tabs show HotelListView with the same search conditions and
 * a different "type" extra, and a third tab opens the filter. Conditions come from the launching
 * intent and are copied into each tab's intent, with the weekday text stripped from the dates. The
 * third tab never stays selected; picking it returns to the last list tab and broadcasts
 * RECORD_FILTER. Tapping the price tab while it is shown broadcasts PRICE_SORT and flips the sort
 * arrow. A broadcast receiver, active only between onResume and onPause, shows the result count.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusTabActivity;
import com.drabevo.frtravel.app.util.Common;

public class HotelList extends TempusTabActivity {
	
	
	// 重新查询的标识符
	public static final String RECORD_RESEARCH = "com.drabevo.frtravel.app.hotel.hotel.research";
	// 筛选的标识符
	public static final String RECORD_FILTER = "com.drabevo.frtravel.app.hotel.hotel.filter";
	// 价格排序的标识符
	public static final String PRICE_SORT = "com.drabevo.frtravel.app.hotel.hotel.pricesort";
	
	private TextView tvCity, tvDate, tvRecordCount;
	private TabHost myTabhost;
	private TabWidget tw;
	/**
	 * The last list tab shown, which selection returns to when the filter tab is picked.
	 */
	private int lastTabIndex = 0;
	// 价格排序的升序降序
	private boolean blnAsc = false;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);

		r = getResources();
		
		registerReceiver();
		initiali();
		bindTabs();
	}

	/**
	 * The receiver is only built here and is registered in onResume; it writes the received
	 * recordcount followed by "家".
	 */
	private void registerReceiver(){
		filter = new IntentFilter("com.drabevo.frtravel.app.hotel.recordcount");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent i) {
				tvRecordCount.setText(i.getStringExtra("recordcount") + "家");
				
			}};
	}
	
	/**
	 * The header shows the city and the two dates without their weekday text.
	 */
	private void initiali(){
		tvCity = (TextView) findViewById(R.id.hl_tv_city);
		tvDate = (TextView) findViewById(R.id.hl_tv_date);
		tvCity.setText(getIntent().getStringExtra("cityname"));
		tvDate.setText("入：" + Common.getDateWithoutWeekday(getIntent().getStringExtra("in"),3) + "  离：" + Common.getDateWithoutWeekday(getIntent().getStringExtra("out"),3));
		
		tvRecordCount = (TextView)findViewById(R.id.hl_tv_resultcount);
	}
	
	private void bindTabs(){
		myTabhost = this.getTabHost();
		
		// 获取TabWidget,主要用于改变Tab上文字的颜色
		tw = (TabWidget) findViewById(android.R.id.tabs);
	
		// "腾邦推荐"
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("腾邦推荐");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		// Each list tab gets its own copy of the conditions, and the "type" extra marks which list
		// it is.
		Intent iRecommand = new Intent(this, HotelListView.class);
		getConditionIntent(iRecommand);
		iRecommand.putExtra("type", "腾邦推荐");
		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
				.setIndicator(tabIndicator1).setContent(iRecommand);
		myTabhost.addTab(mTabHot1);
	
		// "价格排序"
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotellist_tab_indicator_c, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("价格排序");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		Intent iPrice = new Intent(this, HotelListView.class);
		getConditionIntent(iPrice);
		iPrice.putExtra("type", "价格排序");
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
				.setIndicator(tabIndicator2).setContent(iPrice);
		myTabhost.addTab(mTabHot2);
		// The second child of the price indicator is the arrow that shows the sort direction.
		final ImageView ivSort = (ImageView) tabIndicator2.getChildAt(1);
		tabIndicator2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the price tab only sorts when that tab is already shown; otherwise it
				// just selects the tab. blnAsc starts false, so the first sort tap shows the
				// bottom arrow.
				if (myTabhost.getCurrentTab() == 1) {
					Intent i = new Intent(PRICE_SORT);
					HotelList.this.sendBroadcast(i);
					// 排序是反复切换的,需要每次都取反blnAsc的值
					blnAsc = !blnAsc;
					if (blnAsc) {
						ivSort.setBackgroundDrawable(r
								.getDrawable(R.drawable.arrow_black_bottom));
					} else {
						ivSort.setBackgroundDrawable(r
								.getDrawable(R.drawable.arrow_black_top));
					}
				} else {
					myTabhost.setCurrentTab(1);
				}
			}
	
		});
	
		// "我要筛选"
		LinearLayout tabIndicator3 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_r, tw, false);
		((TextView) tabIndicator3.getChildAt(0)).setText("我要筛选");
		((TextView) tabIndicator3.getChildAt(0)).setTextColor(Color.GRAY);
	
		// The filter tab's content is a blank view because selecting it only triggers the filter
		// broadcast.
		TabHost.TabSpec mTabHot3 = myTabhost.newTabSpec("TAB_3")
				.setIndicator(tabIndicator3).setContent(R.id.hl_ll_blank);
		myTabhost.addTab(mTabHot3);
	
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabTag) {
				int tabId = HotelList.this.myTabhost.getCurrentTab();
				// Only real list tabs recolour the labels (the current one black, the others grey)
				// and update lastTabIndex.
				if (tabId != 2) {
					for (int i = 0; i < tw.getChildCount(); i++) {
						TextView tv = (TextView) ((LinearLayout) tw
								.getChildAt(i)).getChildAt(0);
						int color = Color.GRAY;
						if (i == tabId) {
							color = Color.BLACK;
						}
						tv.setTextColor(color);
					}
					
					lastTabIndex = tabId;
				} else {
					// Switching back fires onTabChanged again with lastTabIndex, which goes
					// through the branch above and keeps the colours right.
					myTabhost.setCurrentTab(lastTabIndex);
					Intent i = new Intent(RECORD_FILTER);
					HotelList.this.sendBroadcast(i);
				}
			}
		});
	}
	
	/**
	 * Copies the search conditions from this activity's intent into a tab intent, stripping the
	 * weekday from the dates.
	 */
	private void getConditionIntent(Intent i){
		i.putExtra("cityid", getIntent().getStringExtra("cityid"));
		i.putExtra("cityname", getIntent().getStringExtra("cityname"));
		i.putExtra("adminregionid", getIntent().getStringExtra("adminregionid"));
		i.putExtra("adminregionName", getIntent().getStringExtra("adminregionName"));
		i.putExtra("district", getIntent().getStringArrayExtra("district"));
		i.putExtra("districtId", getIntent().getStringArrayExtra("districtId"));
		i.putExtra("in", Common.getDateWithoutWeekday(
				getIntent().getStringExtra("in"),3));
		i.putExtra("out", Common.getDateWithoutWeekday(
				getIntent().getStringExtra("out"),3));
		i.putExtra("hotelname", getIntent().getStringExtra("hotelname"));
		i.putExtra("hotelid", Common.ObjectToString(getIntent().getStringExtra("hotelid")));
		// Missing price bounds default to 0, the same "no bound" value HotelFilter uses.
		i.putExtra("lowestprice", getIntent().getIntExtra("lowestprice", 0));
		i.putExtra("highestPrice", getIntent().getIntExtra("highestPrice", 0));
		i.putExtra("price", getIntent().getStringExtra("price"));
		i.putExtra("star", getIntent().getStringExtra("star"));
	}
	
	@Override
	protected void onResume() { 
		// The count receiver is registered on resume and removed on pause, so counts sent while
		// this screen is paused are not shown.
		registerReceiver(receiver, filter);
	    super.onResume(); 
	} 
	
	@Override
	protected void onPause() { 
	    unregisterReceiver(receiver);
	    super.onPause(); 
	} 
}
