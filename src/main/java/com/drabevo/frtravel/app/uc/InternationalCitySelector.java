/*
 * Lets the user pick a city from four tabs (hot cities; domestic cities followed by one region;
 * and two more regions) or from a search box, then returns the choice to the caller. onCreate
 * loads every list first and only then builds the tabs and adapters, because the adapters are
 * handed those lists. Hot and domestic lists come from static caches in Constant, which LoginData
 * fills when they are still null, while international cities come from the city XML file. Every
 * pick ends the same way: cityid, citycode and cityname go into the result intent with RESULT_OK,
 * and the activity finishes.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.XmlParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InternationalCitySelector extends TabActivity implements OnItemClickListener{

	private Resources r;
	private Toast t;
	private AutoCompleteTextView actvCity;
	private TextView tvTitle;
	/**
	 * Labels from a string array resource. Index 0 titles the hot tab, and indices 1 to 3 are both
	 * the header names looked up by getRegion and the titles for tabs 1 to 3, so the array needs
	 * at least four entries.
	 */
	private String[] citySelector;
	private TabHost myTabhost;
	private TabWidget tw;
	private XmlParser xmlParser;

	private final String HOT="hot";//热门城市
	private final String DOMESTIC_FH="domestic_both";//国内飞机和酒店城市
	private final String DOMESTIC_F="domestic_f";//国内飞机城市
	private final String DOMESTIC_H="domestic_h";//国内酒店城市
	private final String OTHER="other";//国际城市

	private String strFirstLetter="";
	private ArrayList<LinkedHashMap<String, String>> dataHot=new ArrayList<LinkedHashMap<String,String>>();
	private ArrayList<LinkedHashMap<String, String>> dataDomestic=new ArrayList<LinkedHashMap<String,String>>();
	private ArrayList<LinkedHashMap<String, String>> dataOther=new ArrayList<LinkedHashMap<String,String>>();		
	/**
	 * Holds only selectable cities, with header rows dropped, for the search box: domestic ones
	 * first, then international.
	 */
	private ArrayList<LinkedHashMap<String, String>> dataSearch=new ArrayList<LinkedHashMap<String,String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_city_selector);

		r =getResources();

		initialParams();		
		initialControls();
	}

	private void initialParams() {
		citySelector=r.getStringArray(R.array.international_city_selector);		
		xmlParser=new XmlParser(this, r.getString(R.string.city_filename));

		dataHot=getCityHot();
		dataDomestic=getFlightCityDomestic();
		dataOther=xmlParser.getCityInfoByType(OTHER);

		// Clearing first stops a repeated call from appending the same cities twice.
		dataSearch.clear();
		// Rows whose cityspell is "-1" are section headers, not cities, so they are left out of
		// the suggestions.
		for(int i=0;i<dataDomestic.size();i++){
			if(!"-1".equals(dataDomestic.get(i).get("cityspell").toString())){
				dataSearch.add(dataDomestic.get(i));

			}
		}
		for(int i=0;i<dataOther.size();i++){
			if(!"-1".equals(dataOther.get(i).get("cityspell"))){
				dataSearch.add(dataOther.get(i));
			}
		}
	}

	//获取国内飞机城市数据，未加载时先加载
	private ArrayList<LinkedHashMap<String, String>> getFlightCityDomestic(){
		// LoginData is asked to fill the cache only while it is still null; otherwise the cached
		// list is returned as it is.
		if(Constant.FLIGHT_CITY_DOMESTIC==null){
			LoginData ld=new LoginData(this, true);
			ld.loadFlightCityDomestic();
		}
		return Constant.FLIGHT_CITY_DOMESTIC;
	}

	private ArrayList<LinkedHashMap<String, String>> getHotelCityDomestic(){
		if(Constant.HOTEL_CITY_DOMESTIC==null){
			LoginData ld=new LoginData(this, true);
			ld.loadHotelCityDomestic();
		}
		return Constant.HOTEL_CITY_DOMESTIC;
	}


	//获取热门城市 ArrayList<LinkedHashMap<cityid,citycode,cityname>>
	private ArrayList<LinkedHashMap<String, String>> getCityHot(){
		if(Constant.CITY_HOT==null){
			LoginData ld=new LoginData(this, true);
			ld.loadCityHot();
		}

		return Constant.CITY_HOT;
	}

	//一个洲的国际城市：从 cityname 为洲名的标题行（cityspell 为 -1）到下一个标题行之前
	private List<LinkedHashMap<String, String>> getRegion(String region){
		List<LinkedHashMap<String, String>> list=new ArrayList<LinkedHashMap<String,String>>();
		boolean inRegion=false;
		for(LinkedHashMap<String, String> city:dataOther){
			if("-1".equals(city.get("cityspell"))){
				inRegion=region.equals(city.get("cityname"));
			}
			if(inRegion){
				list.add(city);
			}
		}
		return list;
	}

	private void initialControls() {
		bindTabs();

		//热门城市
		ListView lv1=(ListView) findViewById(R.id.ics_lv_hotcity);
		SimpleAdapter adapter=new SimpleAdapter(this, dataHot, R.layout.common_list_item,
				new String[]{"cityname"}, new int[]{R.id.cli_tv_name}); 
		lv1.setAdapter(adapter);
		lv1.setOnItemClickListener(this);

		//亚洲大洋洲
		ListView lv2=(ListView) findViewById(R.id.ics_lv_ao_city);
		// Copied into a new list so that appending the region does not grow the cached Constant
		// list that dataDomestic points to.
		List<LinkedHashMap<String, String>> dataAo=new ArrayList<LinkedHashMap<String,String>>(dataDomestic);
		dataAo.addAll(getRegion(citySelector[1]));
		lv2.setAdapter(new DomesticCityAdapter(this, dataAo));
		lv2.setOnItemClickListener(this);

		//欧洲非洲
		ListView lv3=(ListView) findViewById(R.id.ics_lv_ea_city);
		lv3.setAdapter(new DomesticCityAdapter(this, getRegion(citySelector[2])));
		lv3.setOnItemClickListener(this);

		//美洲
		ListView lv4=(ListView) findViewById(R.id.ics_lv_am_city);
		lv4.setAdapter(new DomesticCityAdapter(this, getRegion(citySelector[3])));
		lv4.setOnItemClickListener(this);

		actvCity=(AutoCompleteTextView) findViewById(R.id.ics_actv_city);
		SimpleAdapter adapter4=new SimpleAdapter(this, dataSearch, R.layout.common_list_item,
				new String[]{"cityname","cityspell"}, new int[]{R.id.cli_tv_name, R.id.cli_tv_spell});
		actvCity.setAdapter(adapter4);
		actvCity.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
				// Read from the adapter, not from dataSearch, because after filtering the index
				// refers to the filtered suggestions.
				LinkedHashMap<String, String> data=(LinkedHashMap<String, String>)  parent.getAdapter().getItem(index);
				Intent i=new Intent();
				i.putExtra("cityid", data.get("cityid"));
				i.putExtra("citycode", data.get("citycode"));
				i.putExtra("cityname", data.get("cityname"));

				setResult(RESULT_OK, i);
				actvCity.setText(data.get("cityname"));
				finish();
			}		

		});     	    	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
		// The four lists are told apart by view id, since this activity listens for clicks on all
		// of them.
		switch(parent.getId()){
		case R.id.ics_lv_hotcity:
			Intent i=new Intent();
			// The index can be used on dataHot directly because lv1's SimpleAdapter shows that
			// very list in the same order.
			i.putExtra("cityid", dataHot.get(index).get("cityid"));
			i.putExtra("citycode", dataHot.get(index).get("citycode"));
			i.putExtra("cityname", dataHot.get(index).get("cityname"));

			setResult(RESULT_OK, i);
			finish();					
			break;
		case R.id.ics_lv_ao_city:
		case R.id.ics_lv_ea_city:
		case R.id.ics_lv_am_city:
			// Region lists mix in header rows, so the row is read back from the adapter. A click
			// on a header does nothing and leaves the selector open.
			LinkedHashMap<String, String> city=(LinkedHashMap<String, String>) parent.getAdapter().getItem(index);
			if(!"-1".equals(city.get("cityspell"))){
				Intent i2=new Intent();
				i2.putExtra("cityid", city.get("cityid"));
				i2.putExtra("citycode", city.get("citycode"));
				i2.putExtra("cityname", city.get("cityname"));

				setResult(RESULT_OK, i2);
				finish();					
			}
			break;
		}
	}

	private void bindTabs() {
		getResources();

		tvTitle=(TextView) findViewById(R.id.ics_tv_title);
		myTabhost = this.getTabHost();
		tw=(TabWidget) findViewById(android.R.id.tabs);
		// Each indicator below is inflated from tab_city, and its first child is the TextView that
		// onTabChanged recolours.
		tw.setOrientation(TabWidget.VERTICAL);

		//热门城市
		LinearLayout tabIndicator1 = (LinearLayout)(LayoutInflater.from(this)
				.inflate(R.layout.tab_city, tw, false));
		((TextView)tabIndicator1.getChildAt(0)).setText("热门");
		((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);	
		// Only the first tab's text is set black here, because it is the current tab on opening.
		// The others keep the layout's colour until the first tab change.
		TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
				.setIndicator(tabIndicator1)
				.setContent(R.id.ics_lv_hotcity);
		myTabhost.addTab(mTabHot1);

		//亚洲
		LinearLayout tabIndicator2 = (LinearLayout)(LayoutInflater.from(this)
				.inflate(R.layout.tab_city, tw, false));
		((TextView)tabIndicator2.getChildAt(0)).setText("亚洲大洋洲");
		TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
				.setIndicator(tabIndicator2)
				.setContent(R.id.ics_lv_ao_city);
		myTabhost.addTab(mTabHot2);

		//欧洲
		LinearLayout tabIndicator3 = (LinearLayout)(LayoutInflater.from(this)
				.inflate(R.layout.tab_city, tw, false));
		((TextView)tabIndicator3.getChildAt(0)).setText("欧洲非洲");
		TabSpec mTabHot3 = myTabhost.newTabSpec("TAB_3")
				.setIndicator(tabIndicator3)
				.setContent(R.id.ics_lv_ea_city);
		myTabhost.addTab(mTabHot3);

		//美洲
		LinearLayout tabIndicator4 = (LinearLayout)(LayoutInflater.from(this)
				.inflate(R.layout.tab_city, tw, false));
		((TextView)tabIndicator4.getChildAt(0)).setText("美洲");
		TabSpec mTabHot4 = myTabhost.newTabSpec("TAB_4")
				.setIndicator(tabIndicator4)
				.setContent(R.id.ics_lv_am_city);
		myTabhost.addTab(mTabHot4);

		myTabhost.setOnTabChangedListener(new OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabTag) {
				int tabId=myTabhost.getCurrentTab();
				// The tab position maps straight onto citySelector, so tab 2 shows
				// citySelector[2], the same name getRegion used to build that tab's list.
				tvTitle.setText(citySelector[tabId]);

				//当前标签文字为黑色，其余为白色
				for(int i=0;i<tw.getChildCount();i++){
					// Relies on every tab widget child being a LinearLayout whose first child is a
					// TextView, which holds for the four indicators added above.
					TextView tv=(TextView) ((LinearLayout)tw.getChildAt(i)).getChildAt(0);
					int color=Color.WHITE;
					if(i==tabId){
						color=Color.BLACK;
					}
					tv.setTextColor(color);
				}
			}
		});
	}

	//国内城市适配器
	class DomesticCityAdapter extends BaseAdapter{
		/**
		 * May include header rows with cityspell "-1". getView styles these differently, and the
		 * click handler ignores them.
		 */
		private List<LinkedHashMap<String, String>> data;
		private Context context;

		public DomesticCityAdapter(Context c,List<LinkedHashMap<String, String>> data) {
			this.context=c;
			this.data=data;
		}

		@Override
		public int getCount() {
			return this.data.size();
		}

		@Override
		public Object getItem(int index) {
			return this.data.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for each call, so header styling set on one row never
			// carries over to a city row.
			LinearLayout ll=(LinearLayout) View.inflate(context, R.layout.common_list_item, null);
			TextView tvName=(TextView) ll.findViewById(R.id.cli_tv_name);

			String spell=data.get(position).get("cityspell");
			// Header rows get the gray background, side padding and black text. City rows keep the
			// default look of common_list_item.
			if("-1".equals(spell)){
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
