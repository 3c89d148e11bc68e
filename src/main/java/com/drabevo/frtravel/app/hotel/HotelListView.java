/*
 * Shows a paged hotel search result, built from the search criteria passed in the starting intent.
 * Each page of ten is fetched on a background thread through HotelQueryDAO and handed to the main
 * thread as mHandler messages: the first page builds the list and adapter, and later pages are
 * appended to the same list. While the screen is in front, broadcasts open the filter screen or a
 * new search, or, in price-sort mode, flip the sort direction and query again. intQueryId tags
 * each query so that results from a search replaced by research() are dropped.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.hotel.HotelInfo;
import com.drabevo.frtravel.model.hotel.HotelInfoList;
import com.drabevo.frtravel.model.hotel.HotelQueryRequest;
import com.drabevo.frtravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;

public class HotelListView extends Activity {
	/**
	 * Used both as the handler code for delivered results and as the request code for the filter
	 * screen.
	 */
	private final int FILTER = 1;
	private final int LOAD_DATA = 8;
	private final int REMOVE_FOOTER = 9;
	private final int NO_RECORD = 10;
	/**
	 * Action of the broadcast sent after each delivered page, which carries the total hotel count
	 * in the "recordcount" extra.
	 */
	public static final String RECORD_COUNT_BOARDCAST = "com.drabevo.frtravel.app.hotel.recordcount";
	//显示酒店个数的广播名称
	private ProgressDialog mProgressdDialog;
	private Resources r;
	private String strPrice = "";
	private String strRank = "";
	private String strCityID = "";
	private String strCityName = "";
	private String strAdminRegionId = "";
	private String strAdminRegionName = "";
	private String strCheckInDate = "";
	private String strCheckOutDate = "";
	private String strHotelName = "";
	private String strHotelID = "";
	private String strType = "";
	private int intLowestPrice = 0;
	private int intHighestPrice = 0;
	private ListViewHelper lvHelper;
	/**
	 * Total number of matching hotels reported by the server; it is written on the worker thread
	 * and passed to ListViewHelper and the footer decision.
	 */
	private int intAllCount = 0;
	/**
	 * 1-based page index sent with each query; it is incremented before each auto-load and reset
	 * to 1 by research().
	 */
	private int intCurrentPage = 1;
	private String strOrderType = "ASC";			//排序类型（升序or降序）
	private String strOrderby = "Default";			//排序方式（默认排序or价格排序）
	/**
	 * True until the first page of the current query arrives; it decides whether delivered results
	 * replace hotelList or extend it.
	 */
	private boolean blnInitial = true;
	/**
	 * Generation counter: each query captures the value when it starts, and results or messages
	 * carrying an older value are ignored. It is volatile because the worker thread reads it.
	 */
	private volatile int intQueryId = 0;
	private ArrayList<HotelInfo> hotelList = new ArrayList<HotelInfo>();
	private ListView lv;
	private HotelListAdapter hla;
	private View vFooter;
	private String strHotelCount = "";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_listview);
		r = getResources();
		// All UI updates run here on the main thread; the worker thread only posts messages.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_DATA:
					// LOAD_DATA is posted by the auto-load registered with ListViewHelper; the
					// page number is advanced before fetching, so the next ten rows are requested.
					intCurrentPage++;
					bindHotel();
					break;
				case REMOVE_FOOTER:
				{	
					lv.removeFooterView(vFooter);					
					break;
				}
				case FILTER:
					// Results of a superseded query are discarded.
					if (msg.arg1 != intQueryId) break;
					@SuppressWarnings("unchecked")
					ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>)msg.obj;
					// The first page replaces hotelList and builds the controls; later pages are
					// appended to the list the adapter already holds, and the adapter count is
					// raised to match.
					if(blnInitial == true)
					{
						mProgressdDialog.cancel();
						hotelList = temp;
						initialControls();
						blnInitial = false;
					}
					else
					{
						hotelList.addAll(temp);					
						hla.setCount(hotelList.size());
						hla.notifyDataSetChanged();
					}
					//广播酒店个数
					Intent countIntent = new Intent(RECORD_COUNT_BOARDCAST);
					countIntent.putExtra("recordcount", strHotelCount);
					sendBroadcast(countIntent);					
					break;
				case NO_RECORD:
					if (msg.arg1 != intQueryId) break;
					mProgressdDialog.cancel();					
					DialogHelper.showErrorDialog(HotelListView.this, r.getString(R.string.hl_no_hotel));
					break;
				// Code 2 carries an error message from the worker; when ObjectIsNull.check flags
				// the message, only the progress dialog is closed.
				case 2:
					if (msg.arg1 != intQueryId) break;
					mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj))
					{
						DialogHelper.showErrorDialog(HotelListView.this,msg.obj.toString());
					}
					break;
				}
			}
		};
		
		// strType selects price-sort mode in registerReceiver, initialParams, onResume and
		// onPause, so it has to be read before any of them run.
		strType = HotelListView.this.getIntent().getStringExtra("type");
		//注册广播
		registerReceiver();
		initialParams();
		

	}
	
	private IntentFilter filterF;
	private BroadcastReceiver receiverF;
	private IntentFilter filterR;
	private BroadcastReceiver receiverR;
	private IntentFilter filterPS;
	private BroadcastReceiver receiverPS;
	
	private void registerReceiver()
	{
		filterF = new IntentFilter("com.drabevo.frtravel.app.hotel.hotel.filter");
		receiverF = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				Intent filterIntent = new Intent(HotelListView.this,
						HotelFilter.class);
				filterIntent.putExtra("cityid", strCityID);
				filterIntent.putExtra("price", strPrice);
				filterIntent.putExtra("star", strRank);
				filterIntent.putExtra("adminRegionName",strAdminRegionName);
				filterIntent.putExtra("district", HotelListView.this.getIntent().getStringArrayExtra("district"));
				filterIntent.putExtra("districtId", HotelListView.this.getIntent().getStringArrayExtra("districtId"));
				// The result comes back through onActivityResult with request code FILTER.
				startActivityForResult(filterIntent,FILTER);

			}
		};
		
		filterR = new IntentFilter("com.drabevo.frtravel.app.hotel.hotel.research");
		receiverR = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				Intent searchIntent = new Intent(HotelListView.this,
						HotelSearch.class);
				startActivity(searchIntent);
			}
		};
		
		// The price-sort receiver is created only in price-sort mode; onResume and onPause repeat
		// the same test, so they never touch a receiver that was not created.
		if(r.getString(R.string.hl_price_sort).equals(strType))
		{
			filterPS = new IntentFilter("com.drabevo.frtravel.app.hotel.hotel.pricesort");
			receiverPS = new BroadcastReceiver() {
	
				public void onReceive(Context context, Intent intent) {
					// Each broadcast toggles between ASC and DESC and restarts the query from page
					// one.
					if("ASC".equals(strOrderType))
					{
						strOrderType = "DESC";
					}
					else
					{ 
						strOrderType = "ASC";
					}
	
					//重新查询
					research();
				}
			};
		} 		
	}
	

	/**
	 * Copies the search criteria from the starting intent, chooses the ordering, shows the
	 * progress dialog and starts the first query. Price-sort mode starts ascending by price; any
	 * other mode uses the default order, descending.
	 */
	private void initialParams() {
		strCityID = getIntent().getStringExtra("cityid");
		strCityName = getIntent().getStringExtra("cityname");
		strAdminRegionId = getIntent().getStringExtra("adminregionid");
		strAdminRegionName = getIntent().getStringExtra("adminregionName");
		strCheckInDate = getIntent().getStringExtra("in");
		strCheckOutDate = getIntent().getStringExtra("out");
		strHotelName = getIntent().getStringExtra("hotelname");
		strHotelID = getIntent().getStringExtra("hotelid");
		intLowestPrice = getIntent().getIntExtra("lowestprice", 0);
		intHighestPrice = getIntent().getIntExtra("highestPrice", 0);
		strPrice = getIntent().getStringExtra("price");
		strRank = getIntent().getStringExtra("star");
		
		if(r.getString(R.string.hl_price_sort).equals(strType))
		{
			strOrderby = "Price";
		}
		else
		{
			strOrderby = "Default";
			strOrderType = "DESC";
		}
		

		mProgressdDialog = ProgressDialog.show(HotelListView.this, "",
				"请稍候....", true, false);
		bindHotel();

	}
	
	//绑定数据
	private void initialControls()
	{		
		// Runs on the first delivered page of each query.
		lv = (ListView) findViewById(R.id.hl_lv_hotel);
		hla = new HotelListAdapter(HotelListView.this, hotelList);
		lvHelper = new ListViewHelper(lv,hla);
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		lvHelper.setAllRecordCount(intAllCount);
		//增加自动加载的显示
		if (10 < intAllCount)
		{
			vFooter = View.inflate(HotelListView.this,
					R.layout.listview_load_wait, null);
			GifView gif = (GifView) vFooter.findViewById(R.id.gif_1);
			gif.setGifImage(R.raw.wait);		
			lv.addFooterView(vFooter);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// Clicks at positions past the list, such as the footer, are ignored.
				if (index >= hotelList.size()) return;
				LinearLayout ll = (LinearLayout) arg1;
				TextView tvHotel = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
				TextView tvLocation = (TextView) ll.findViewById(R.id.hli_tv_location);		
				TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
				TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);
				// Sold-out rows, recognised by the adapter's sold-out price text, do not open the
				// order screen.
				if (!"已订完".equals(tvPrice.getText().toString()))
				{
					Intent i = new Intent(HotelListView.this, HotelOrderList.class);
					i.putExtra("hotel", hotelList.get(index).getName());
					i.putExtra("location", hotelList.get(index).getAddress());
					i.putExtra("hotelid", hotelList.get(index).getId());
					i.putExtra("in", strCheckInDate);
					i.putExtra("out", strCheckOutDate);
					i.putExtra("cityName", strCityName);
					i.putExtra("cityId", strCityID);
					i.putExtra("hotelStar", getHotelStar());
					i.putExtra("adminRegionName",strAdminRegionName);
					i.putExtra("commercial", hotelList.get(index).getCommercial());
					// The score passed on is the random value shown in this row.
					i.putExtra("score", tvScore.getText());
					i.putExtra("star", hotelList.get(index).getStar());
					i.putExtra("thumbImage", hotelList.get(index).getThumbImage());
					startActivity(i);
				}
			}
		});
		
		lv.setAdapter(hla);
		// The count must be set here, because the adapter reports no rows until it is told.
		hla.setCount(hotelList.size());
		hla.notifyDataSetChanged();
	}
	
	private void bindHotel() {
		// The query id is captured before the thread starts, so a research() call in between makes
		// this thread's results stale.
		final int intQuery = intQueryId;
		new Thread(new Runnable() {
			public void run() {
				try
				{
					HotelQueryRequest request = new HotelQueryRequest();
					request.setCheckInDate(strCheckInDate);
					request.setCheckOutDate(strCheckOutDate);
					request.setCityID(strCityID);
					request.setDistrictID(strAdminRegionId);
					request.setHighestPrice(intHighestPrice);
					request.setHotelID(strHotelID);
					request.setHotelName(strHotelName);
					request.setHotelStar(getHotelStar());
					request.setLowestPrice(intLowestPrice);
					request.setOrder_type(strOrderType);
					request.setOrderby(strOrderby);
					request.setPageIndex(intCurrentPage);
					// The page size of 10 matches the more-than-ten test that adds the loading
					// footer.
					request.setPageMaxRows(10);
					request.setQueryType("");
					HotelQueryDAO query = new HotelQueryDAO(HotelListView.this);
					HotelInfoList hotelInfoList = query.getHotelList(request);
					// The response is dropped if a newer query started while this one was in
					// flight.
					if (intQuery != intQueryId) return;
					
					// A non-empty message from the DAO is treated as an error and reported with
					// code 2.
					if (!"".equals(hotelInfoList.getMessage()))
					{
						mHandler.obtainMessage(2, intQuery, 0, hotelInfoList.getMessage()).sendToTarget();
					}
					else
					{						
						strHotelCount = hotelInfoList.getHotelCount();
						try
						{
							intAllCount = Integer.parseInt(strHotelCount);
							// A zero total or an empty page reports that no hotels were found; an
							// unparsable count is taken as 0, but the page is still delivered.
							if (intAllCount == 0 || hotelInfoList.getHotelList().size() == 0)
							{
								mHandler.obtainMessage(NO_RECORD, intQuery, 0).sendToTarget();
								return;
							}
						}
						catch (Exception ex)
						{
							intAllCount = 0;
						}
						mHandler.obtainMessage(FILTER, intQuery, 0, hotelInfoList.getHotelList()).sendToTarget();
					}
				} catch (RuntimeException e) {
					// Runtime failures during the request, including an unparsable star value, are
					// reported with code 2 and the exception message.
					mHandler.obtainMessage(2, intQuery, 0, e.getMessage()).sendToTarget();
				}
			}

		}).start();	
	}
	
	//获取酒店级别
	private String getHotelStar()
	{
		// Maps the star choice to the query value: "0" and values flagged by ObjectIsNull.check
		// give an empty string, "1" gives "1,2", and any other number n gives n+1, so "3" becomes
		// "4".
		String hotelStar = "";
		if ("0".equals(strRank))
		{
			hotelStar = "";
		}
		else if ("1".equals(strRank))
		{
			hotelStar = "1,2";
		}
		else if (!ObjectIsNull.check(strRank))
		{
			hotelStar = String.valueOf((Integer.parseInt(strRank) + 1));
		}
		
		return hotelStar;
	}
	
	//查询条件变更后，重新查询
	private void research()
	{
		mProgressdDialog = ProgressDialog.show(HotelListView.this, "",
				"请稍候....", true, false);
		// Resets the paging state, the list, the adapter count and the footer before fetching
		// again, so the next delivered page rebuilds the controls. The count is zeroed before the
		// shared list is cleared.
		blnInitial = true;
		if (hla != null) hla.setCount(0);
		hotelList.clear();
		intCurrentPage = 1;
		// Incrementing the id invalidates any results and messages still arriving for the previous
		// query.
		intQueryId++;
		if (vFooter != null)
		{
			lv.removeFooterView(vFooter);
			vFooter = null;
		}
		bindHotel();
	}	
	
	private Handler mHandler;

	//处理客户对快捷查询的修改
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case FILTER:
			if (resultCode == RESULT_OK) {
				// The filter screen's choices replace the current criteria before the query is run
				// again.
				strPrice = data.getStringExtra("price");
				strRank = data.getStringExtra("star");
				strAdminRegionId = data.getStringExtra("adminRegionId");
				strAdminRegionName = data.getStringExtra("adminRegionName");
				intLowestPrice = data.getIntExtra("lowestprice", 0);
				intHighestPrice = data.getIntExtra("highestPrice", 0);
				research();
			}
			break;
		}

	}
	
	@Override
	protected void onResume() {
		// Receivers are active only while the activity is in front; onPause unregisters the same
		// set.
		registerReceiver(receiverF, filterF);
		registerReceiver(receiverR, filterR);
		if(r.getString(R.string.hl_price_sort).equals(strType))
		{
			registerReceiver(receiverPS, filterPS);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(receiverF);
		unregisterReceiver(receiverR);
		if(r.getString(R.string.hl_price_sort).equals(strType))
		{
			unregisterReceiver(receiverPS);
		}
		super.onPause();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
		}
		return false;
	}
}
