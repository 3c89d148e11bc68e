/*
 * Lets the user pick a city from tabbed lists or a search field, then returns that city's id, code
 * and name to the caller through setResult and closes. onCreate loads the data before building the
 * views: the hot-city list always, and a domestic list chosen by the "source" extra. Domestic rows
 * whose cityspell is "-1" become grey, unclickable rows and are left out of the search list. City
 * lists live in static fields of Constant and are loaded through LoginData only while still null.
 * Every selection path puts the same three extras ("cityid", "citycode", "cityname") into the
 * result Intent.
 */
package com.drabevo.frtravel.app.uc;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CitySelector extends TabActivity implements AdapterView.OnItemClickListener {
	private TabHost myTabhost;
	private TabWidget tabWidget;
	private TextView tvTitle;
	private AutoCompleteTextView actvCity;
	
	/**
	 * Rows are maps read through the keys "cityid", "citycode", "cityname" and "cityspell".
	 * initialParams replaces dataHot and dataDomestic with the shared static lists from Constant.
	 */
	private ArrayList<LinkedHashMap<String, String>> dataHot = new ArrayList<LinkedHashMap<String, String>>();
	private ArrayList<LinkedHashMap<String, String>> dataDomestic = new ArrayList<LinkedHashMap<String, String>>();
	private ArrayList<LinkedHashMap<String, String>> dataOther = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * Filled in place with only the selectable domestic rows, so the autocomplete never offers a
	 * "-1" row.
	 */
	private ArrayList<LinkedHashMap<String, String>> dataSearch = new ArrayList<LinkedHashMap<String, String>>();
	
	private Resources resources;
	/**
	 * Tab titles indexed by tab position, read by the tab-change listener.
	 */
	private String[] citySelector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_selector);
		
		resources = getResources();
		// Must run before initialControls: the adapters keep the list references that exist when
		// they are built, so reassigning a list afterwards would not reach them.
		initialParams();
		initialControls();
	}
	
	private void initialParams() {
		String source = getIntent().getStringExtra("source");
		
		loadHeaderImage();
		
		citySelector = resources.getStringArray(R.array.city_selector);
		
		dataHot = getCityHot();
		
		// Any other or missing source leaves dataDomestic as the empty list it was created as, so
		// the domestic tab and the search field show nothing.
		if("flight".equals(source)) {
			dataDomestic = getFlightCityDomestic();
		} else if("hotel".equals(source)) {
			dataDomestic = getHotelCityDomestic();
		}
		
		dataSearch.clear();
		for(int i=0; i<dataDomestic.size(); i++) {
			// Each domestic row must carry a cityspell value here, because toString is called on
			// it directly.
			if("-1".equals(dataDomestic.get(i).get("cityspell").toString()))
				continue;
			dataSearch.add(dataDomestic.get(i));
		}
	}
	
	private void loadHeaderImage() {
		HeaderView hv = (HeaderView)findViewById(R.id.cs_hv);

		String pageSource = Common.ObjectToString(getIntent().getStringExtra("pageSource"));
		// Any other pageSource leaves the header image unchanged.
		if ("hotel".equals(pageSource)) {
			hv.setHeaderImage(getResources().getDrawable(R.drawable.top_hotel));
		} else if ("setting".equals(pageSource)) {
			hv.setHeaderImage(getResources().getDrawable(R.drawable.top_setting));
		}
	}
	
	private ArrayList<LinkedHashMap<String, String>> getFlightCityDomestic() {
		// The cache is static, so the load happens at most while the field is null. Later openings
		// of the screen reuse the list, and the method returns whatever Constant holds after the
		// load.
		if(Constant.FLIGHT_CITY_DOMESTIC==null) {
			LoginData ld = new LoginData(this, true);
			ld.loadFlightCityDomestic();
		}
		return Constant.FLIGHT_CITY_DOMESTIC;
	}
	
	private ArrayList<LinkedHashMap<String, String>> getHotelCityDomestic() {
		if(Constant.HOTEL_CITY_DOMESTIC==null) {
			LoginData ld = new LoginData(this, true);
			ld.loadHotelCityDomestic();
		}
		return Constant.HOTEL_CITY_DOMESTIC;
	}
	
	private ArrayList<LinkedHashMap<String, String>> getCityHot() {
		if(Constant.CITY_HOT==null) {
			LoginData ld = new LoginData(this, true);
			ld.loadCityHot();
		}
		return Constant.CITY_HOT;
	}
	
	private void initialControls() {
		// Bind Tab
		bindTabs();
				
		ListView hotCityList = (ListView)findViewById(R.id.cs_lv_hotcity);
		SimpleAdapter hotAdapter = new SimpleAdapter(this, 
				dataHot, 
				R.layout.common_list_item, 
				new String[]{"cityname"}, 
				new int[]{R.id.cli_tv_name});
		hotCityList.setAdapter(hotAdapter);
		hotCityList.setOnItemClickListener(this);
		
		ListView domesticCityList = (ListView)findViewById(R.id.cs_lv_domestic_city);
		// A custom adapter is needed here, unlike the plain SimpleAdapters, so "-1" rows can get
		// their own styling.
		DomesticCityAdapter domesticCityAdapter = new DomesticCityAdapter(this, dataDomestic);
		domesticCityList.setAdapter(domesticCityAdapter);
		domesticCityList.setOnItemClickListener(this);
		domesticCityList.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		ListView otherCityList = (ListView)findViewById(R.id.cs_lv_othercity);
		SimpleAdapter otherAdapter = new SimpleAdapter(this, 
				dataOther, 
				R.layout.common_list_item, 
				new String[]{"cityname"}, 
				new int[]{R.id.cli_tv_name});
		otherCityList.setAdapter(otherAdapter);
		otherCityList.setOnItemClickListener(this);
		
		actvCity = (AutoCompleteTextView)findViewById(R.id.cs_actv_city);
		// Both name and spell are bound, and SimpleAdapter's filter matches typed text against
		// each bound value, so a city can be found by either.
		SimpleAdapter searchAdapter = new SimpleAdapter(this, 
				dataSearch, 
				R.layout.common_list_item, 
				new String[]{"cityname", "cityspell"}, 
				new int[]{R.id.cli_tv_name, R.id.cli_tv_spell});
		actvCity.setAdapter(searchAdapter);
		actvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
				// Reads from the adapter and not from dataSearch, because the index is a position
				// in the filtered results. For example, index 0 after filtering may be any row of
				// dataSearch.
				LinkedHashMap<String, String> dataItem = (LinkedHashMap<String, String>)parent.getAdapter().getItem(index);
				
				Intent i = new Intent();
				i.putExtra("cityid", dataItem.get("cityid"));
				i.putExtra("citycode", dataItem.get("citycode"));
				i.putExtra("cityname", dataItem.get("cityname"));
				CitySelector.this.setResult(RESULT_OK, i);
				
				actvCity.setText(dataItem.get("cityname"));
				finish();
			}		
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The activity listens to three lists, so the tapped list's view id picks which data list
		// the index refers to.
		switch(parent.getId()) {
		case R.id.cs_lv_hotcity:
			Intent i = new Intent();
			i.putExtra("cityid", dataHot.get(index).get("cityid"));
			i.putExtra("citycode", dataHot.get(index).get("citycode"));
			i.putExtra("cityname", dataHot.get(index).get("cityname"));
			CitySelector.this.setResult(RESULT_OK, i);
			finish();
			break;
		case R.id.cs_lv_domestic_city:
			// Tapping a "-1" row does nothing and the screen stays open.
			if(!"-1".equals(dataDomestic.get(index).get("cityspell"))) {
				Intent cd_i = new Intent();
				cd_i.putExtra("cityid", dataDomestic.get(index).get("cityid"));
				cd_i.putExtra("citycode", dataDomestic.get(index).get("citycode"));
				cd_i.putExtra("cityname", dataDomestic.get(index).get("cityname"));
				CitySelector.this.setResult(RESULT_OK, cd_i);
				finish();
			}	
			break;
		case R.id.cs_lv_othercity:
			Intent oth = new Intent();
			oth.putExtra("cityid", dataOther.get(index).get("cityid"));
			oth.putExtra("citycode", dataOther.get(index).get("citycode"));
			oth.putExtra("cityname", dataOther.get(index).get("cityname"));
			CitySelector.this.setResult(RESULT_OK, oth);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void bindTabs() {
		resources = getResources();
		// Find and initiate Object
		tvTitle = (TextView)findViewById(R.id.cs_tv_title);
		myTabhost = getTabHost();
		tabWidget = (TabWidget)findViewById(android.R.id.tabs);
		// Stacks the tab indicators vertically.
		tabWidget.setOrientation(LinearLayout.VERTICAL);
		
		// Hot City
		LinearLayout tabIndicator = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_city, tabWidget, false);
		((TextView) tabIndicator.getChildAt(0)).setText("热点城市");
		((TextView) tabIndicator.getChildAt(0)).setTextColor(Color.BLACK);
		
		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1").setIndicator(tabIndicator).setContent(R.id.cs_lv_hotcity);
		myTabhost.addTab(mTabHot1);
		
		// Domestic City
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_city, tabWidget, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("国内城市");
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2").setIndicator(tabIndicator2).setContent(R.id.cs_lv_domestic_city);
		myTabhost.addTab(mTabHot2);
		
		// Registered after both tabs are added, so it does not fire for the first tab's initial
		// selection. That is why the first indicator's text was set to black by hand.
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabTag) {
				int tabId = myTabhost.getCurrentTab();
				
				// citySelector needs at least one entry per tab (two here), or this index goes out
				// of bounds.
				tvTitle.setText(citySelector[tabId]);
				
				// The selected tab's label turns black and every other label white. Each indicator
				// is expected to be a LinearLayout whose first child is a TextView, as inflated
				// above.
				for(int i=0; i<tabWidget.getChildCount(); i++) {
					TextView tv = (TextView)((LinearLayout)tabWidget.getChildAt(i)).getChildAt(0);
					tv.setTextColor((i==tabId)?Color.BLACK:Color.WHITE);
				}
			}
		});
	}
	
	/**
	 * Draws domestic rows. A row whose cityspell is "-1" gets a grey background, padding and black
	 * text.
	 */
	class DomesticCityAdapter extends BaseAdapter {
		private Context context;
		private List<LinkedHashMap<String, String>> data;
		
		public DomesticCityAdapter(Context context, List<LinkedHashMap<String, String>> data) {
			this.context = context;
			this.data = data;
		}
		
		public int getCount() {
			return data.size();
		}

		public Object getItem(int index) {
			return data.get(index);
		}

		/**
		 * The position doubles as the id, since rows carry no separate numeric key.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new view is inflated on every call and convertView is ignored, so the header
			// styling of one row can never carry over to an ordinary row through reuse.
			LinearLayout ll = (LinearLayout)View.inflate(context, R.layout.common_list_item, null);
			
			TextView tvName = (TextView)ll.findViewById(R.id.cli_tv_name);
			
			String spell = data.get(position).get("cityspell");
			if("-1".equals(spell)) {
				ll.setBackgroundColor(context.getResources().getColor(R.color.tempus_city_gray));
				ll.setPadding(10, 0, 10, 0);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				tvName.setTextColor(Color.BLACK);
			}
			tvName.setText(data.get(position).get("cityname"));
			
			return ll;
		}
	}
}
