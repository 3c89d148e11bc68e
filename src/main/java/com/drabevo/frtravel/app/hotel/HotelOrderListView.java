/*
 * Shows the rooms and rate products of one hotel for a stay and lets the user change the dates or
 * book a product. onCreate reads the search values from the launching intent, builds the header
 * and list, and starts a query on a worker thread. That thread fills the shared room list and
 * hotel fields, then posts message 1 or 2 to mHandler on the main thread to refresh the adapter or
 * show an error. The adapter gets the same handler, and the REHEIGHT and ORDER codes it receives
 * toggle a product row's expansion or open the booking screen with the chosen product.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.hotel.HotelOrderProduct;
import com.drabevo.frtravel.model.hotel.HotelQueryRequest;
import com.drabevo.frtravel.model.hotel.HotelRoomInfo;
import com.drabevo.frtravel.model.hotel.HotelRoomInfoList;
import com.drabevo.frtravel.model.hotel.HotelSuretyInfo;
import com.drabevo.frtravel.model.hotel.HotelTraffic;
import com.drabevo.frtravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;

public class HotelOrderListView extends Activity implements View.OnClickListener{
	/**
	 * Values of msg.what handled by mHandler; the handler is also passed to HotelOrderAdapter, so
	 * the adapter and this screen must agree on them.
	 */
	public static final int REHEIGHT=10;//view有展开或收起
	public static final int ORDER=5;//下单
	/**
	 * Action of the broadcast sent after the first successful room query, carrying the hotel's
	 * facilities, traffic and coordinates.
	 */
	public static final String HOTEL_DETAIL="com.drabevo.frtravel.app.hotel.detail";
	public static final String HOTEL_LOCATION="com.drabevo.frtravel.app.hotel.location";
	/**
	 * Request codes for DateSelector, told apart in onActivityResult.
	 */
	private	final int LIVE_IN_DATE=0;//入住日期
	private	final int LIVE_OUT_DATE=1;//离店日期
	/**
	 * Rows asked for in one query; only page 0 is ever requested, so at most this many room types
	 * are loaded.
	 */
	private	final int PAGE_MAX_ROWS=50;//每页行数
	private HotelOrderAdapter hoa;
	/**
	 * Written by the worker thread in bindHotelRooms and read on the main thread in the handler
	 * after message 1 is posted.
	 */
	private ArrayList<HotelRoomInfo> hotelRoomList;
	private ArrayList<HotelTraffic> hotelTrafficList;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	private EditText etLivein;
	private EditText etLiveout;
	private Button btnModify;
	private Resources r;
	private TextView tvHotel;
	private LinearLayout llStar;
	private ListView lv;
	/**
	 * These defaults are overwritten in initialParams, and getStringExtra yields null for any key
	 * the intent lacks.
	 */
	private String strCheckInDate="";
	private String strCheckOutDate="";
	private String strCityId="";
	private String strCityName="";
	private String strHotelId="";
	private String strHotelName="";
	private String strHotelTel="";
	private String strHotelStar="";
	private String strDiningFacilities="";
	private String strFeatures="";
	private String strHotelFacilities="";
	private String strLatitude="";
	private String strLongitude="";
	private String strPayCards="";
	private String strRecreationFacilities="";
	private String strStar="";
	private String strAdminRegionName="";
	private String strCommercial="";
	/**
	 * Keeps the detail broadcast to one per activity even when Modify reloads the rooms.
	 */
	private boolean blnSentHotelDetail=false;
	/**
	 * First visible row when scrolling last stopped, restored after each expand or collapse.
	 */
	private int lastLvPosition=0;
	//防止第二次点击一个展开view时第一次的展开参数还存在而无法收缩问题变量
	private int lastExpandR=-100;
	/**
	 * -100 means no product row is expanded.
	 */
	private int lastExpandP=-100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_listview);
		this.r=this.getResources();
		
		mHandler=new Handler(){

            // Runs on the main thread, because the Handler was created in onCreate without an
            // explicit Looper.
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case 1:
                    	mProgressdDialog.cancel();
                    	ObjectIsNull.check(msg.obj);
                    	//绑定酒店房型列表
                    	hoa.setHotelRoomList(hotelRoomList);
                    	// The night count comes from the current date strings, which Modify
                    	// updates before reloading, so prices follow the new stay.
                    	hoa.setDays(Common.daysBetween(strCheckInDate, strCheckOutDate));
                    	hoa.setCount(hotelRoomList.size());
                        hoa.notifyDataSetChanged();
                        break;
                    case 2:
                    	mProgressdDialog.cancel();	
                    	if(!ObjectIsNull.check(msg.obj))
                    		DialogHelper.showErrorDialog(HotelOrderListView.this, msg.obj.toString(), true);
                    	break;
                    // Example: arg1=2, arg2=1 with nothing open expands product 1 of room 2. The
                    // same pair again collapses it back to -100. Then arg1=3, arg2=0 moves the
                    // expansion there instead.
                    case REHEIGHT: 
                    	//重置view高度
                    	if(lastExpandR==msg.arg1&&lastExpandP==msg.arg2){
                    		//判断上次展开的与此次要操作展开的是否相同，如果相同则收缩
	                    	hoa.setExpandIndexR(-100);
	                    	hoa.setExpandIndexP(-100);
	                    	lastExpandR=-100;
	                    	lastExpandP=-100;
                    	}else{
                    		//展开选定项
                    		hoa.setExpandIndexR(msg.arg1);
	                    	hoa.setExpandIndexP(msg.arg2);
	                    	lastExpandR=msg.arg1;
	                    	lastExpandP=msg.arg2;
                    	}
                    	hoa.notifyDataSetChanged();
                    	// notifyDataSetChanged can move the list, so the row saved by the scroll
                    	// listener is selected again.
                    	lv.setSelection(lastLvPosition);
                    	break;
                    // arg1 indexes hotelRoomList and arg2 indexes that room's product list, so a
                    // room list must already be loaded.
                    case ORDER:
                    	final int indexR=msg.arg1;
                    	final int indexP=msg.arg2;
                    	//下单操作
                    	HotelRoomInfo hri=hotelRoomList.get(indexR);
                    	HotelOrderProduct hop=hri.getRoomProductList().get(indexP);
                    	//存储选择的产品的保证金信息
            			HotelSuretyInfo hsi=null;
            			// Surety details are copied only when the product flag is exactly "Y";
            			// otherwise the suretyInfo extra is null.
            			if("Y".equals(hop.getIsHasSuretyInfo())){
            				hsi=new HotelSuretyInfo();
            				hsi.setArriveEndTime(hop.getSurety_ArriveEndTime());
            				hsi.setArriveStatTime(hop.getSurety_ArriveStartTime());
            				hsi.setChangeRule(hop.getChangeRule());
            				hsi.setDateType(hop.getDateType());
            				hsi.setDayNum(hop.getDayNum());
            				hsi.setDescription(hop.getSurety_Description());
            				hsi.setEndDate(hop.getSurety_EndDate());
            				hsi.setGage(hop.getGage());
            				hsi.setGaranteeRulesTypeCode(hop.getGrTypeCode());
            				hsi.setHourNum(hop.getHourNum());
            				hsi.setIsArriveTimeVouch(hop.getIsArriveTimeVouch());
            				hsi.setIsChange(hop.getIsChange());
            				hsi.setIsHaveBreakFast(hop.getBreakfast());
            				hsi.setIsRoomCountVouch(hop.getIsRoomCountVouch());
            				hsi.setIsTomorrow(hop.getIsTomorrow());
            				hsi.setRemark(hop.getRemark());
            				hsi.setRoomCount(hop.getNeedGrCount());
            				hsi.setStartDate(hop.getSurety_StartDate());
            				hsi.setTimeNum(hop.getTimeNum());
            				hsi.setVouchMoneyType(hop.getVouchMoneyType());
            				hsi.setWeekSet(hop.getWeekset());
            			}
            			// Hotel name and phone come from the last successful query, and the dates
            			// from the last ones used to load the list.
            			Intent i=new Intent(HotelOrderListView.this,HotelOrder.class);
            			i.putExtra("suretyInfo", hsi);
            			i.putExtra("checkInDate", strCheckInDate);
            			i.putExtra("checkOutDate", strCheckOutDate);
            			i.putExtra("cityId", strCityId);
            			i.putExtra("cityName", strCityName);
            			i.putExtra("hotelID", strHotelId);
            			i.putExtra("hotelName", strHotelName);
            			i.putExtra("hotelTel", strHotelTel);
            			i.putExtra("ratePlanID", hop.getRoomPlanId());
            			i.putExtra("roomID", hop.getId());
            			i.putExtra("roomName", hop.getName());
            			i.putExtra("productName", hop.getPlanName());
            			i.putExtra("price", hop.getSalesPrice());
            			i.putExtra("isHasSuretyInfo", hop.getIsHasSuretyInfo());
            			i.putExtra("suretyDescription", hop.getSurety_Description());
           				i.putExtra("suretyArriveEndTime", hop.getSurety_ArriveEndTime());
            			i.putExtra("suretyArriveStartTime", hop.getSurety_ArriveStartTime());
            			i.putExtra("suretyEndDate", hop.getSurety_EndDate());
            			i.putExtra("suretyStartDate", hop.getSurety_StartDate());
            			i.putExtra("grTypeCode", hop.getGrTypeCode());
            			i.putExtra("isArriveTimeVouch", hop.getIsArriveTimeVouch());
            			i.putExtra("isRoomCountVouch", hop.getIsRoomCountVouch());
            			i.putExtra("needGrCount", hop.getNeedGrCount());
            			i.putExtra("weekset", hop.getWeekset());
            			i.putExtra("dateType",hop.getDateType());
            			i.putExtra("backAmount", hop.getBackAmount());
            			i.putExtra("backRates", hop.getBackPortion());
           			   	startActivity(i);
                    default:
                    	break;
                }
            }
		};
		// Order matters: the controls use the dates and star value read from the intent, and the
		// query uses the adapter and list built by initialControls.
		initialParams();
		initialControls();
		this.bindHotelRooms();
	}
	/**
	 * 初始化参数
	 */
	private void initialParams(){
		// Intent keys differ from field names ("in", "out", "hotelid"), so callers must use these
		// exact keys.
		this.strCityId=this.getIntent().getStringExtra("cityId");
		this.strCheckInDate=this.getIntent().getStringExtra("in");
		this.strCheckOutDate=this.getIntent().getStringExtra("out");
		this.strHotelId=this.getIntent().getStringExtra("hotelid");
		this.strCityName=this.getIntent().getStringExtra("cityName");
		this.strCommercial=this.getIntent().getStringExtra("commercial");
		this.strHotelStar=this.getIntent().getStringExtra("hotelStar");
		this.strStar=this.getIntent().getStringExtra("star");
	}
	/**
	 * 初始化控件
	 */
	private void initialControls(){
		this.etLivein=(EditText)this.findViewById(R.id.holr_livein);
		this.etLiveout=(EditText)this.findViewById(R.id.holr_liveout);
		this.etLivein.setText(this.strCheckInDate);
		this.etLiveout.setText(this.strCheckOutDate);
		this.etLivein.setOnClickListener(this);
		this.etLiveout.setOnClickListener(this);
		this.btnModify=(Button)this.findViewById(R.id.hol_btn_modify);
		this.btnModify.setOnClickListener(this);
		this.tvHotel=(TextView)this.findViewById(R.id.hol_tv_hotelname);
		// The header name comes from the "hotel" extra, not from the name the query returns.
		this.tvHotel.setText(this.getIntent().getStringExtra("hotel"));
		this.llStar=(LinearLayout)this.findViewById(R.id.hol_ll_star);
		try{
			// A null or non-numeric star value throws NumberFormatException and shows no stars;
			// zero or a negative value adds none. A value of "4" adds four star images.
			int star=Integer.parseInt(this.strStar);
			for(int i=0;i<star;i++){
				ImageView ivTemp=new ImageView(this);
				ivTemp.setBackgroundDrawable(this.r.getDrawable(R.drawable.star));
				ivTemp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				this.llStar.addView(ivTemp);
			}
		}catch(Exception ex){
			//星级无效时不显示星星
		}
		this.lv=(ListView)this.findViewById(R.id.holv_lv_room);
		// The night count starts from the intent dates; each loaded room list sets it again.
		this.hoa=new HotelOrderAdapter(this,mHandler,new ArrayList<HotelRoomInfo>(),Common.daysBetween(this.strCheckInDate, this.strCheckOutDate));
		this.hoa.setMaxRoomNameWidth(this.getRoomNameMaxWidth());
		this.lv.setAdapter(this.hoa);
		// onScroll is left empty; only the idle state is used to record the first visible row.
		this.lv.setOnScrollListener(new AbsListView.OnScrollListener(){

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Recording only when scrolling stops avoids saving positions in the middle of a
				// fling.
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					lastLvPosition=view.getFirstVisiblePosition();
				}
			}
			
		});
	}
	/**
	 * 获取房型名称的最大显示宽度
	 */
	private int getRoomNameMaxWidth(){
		// Measures a fixed seven-character sample text with no size limit, and the adapter uses
		// that pixel width as the room name column width.
		TextView tvText=(TextView)this.findViewById(R.id.holv_tv_test_width);
		tvText.setText("豪华复式套房房");
		tvText.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED); 
		return tvText.getMeasuredWidth();
	}
	/**
	 * 绑定酒店房型信息
	 */
	private void bindHotelRooms(){
		// Shown indeterminate and not cancelable, so the user waits until the handler cancels it
		// on message 1 or 2.
		mProgressdDialog=ProgressDialog.show(this,"", "请稍候....", true,false);
        new Thread(new Runnable(){
        	public void run(){
        		try{
	        		// Only hotel, city, dates and star filter are set; price bounds of 0, empty
	        		// filters and page 0 with PAGE_MAX_ROWS ask for this one hotel's rooms.
	        		HotelQueryRequest request = new HotelQueryRequest();
	            	request.setCheckInDate(strCheckInDate);
					request.setCheckOutDate(strCheckOutDate);
					request.setCityID(strCityId);
					request.setDistrictID("");
					request.setHighestPrice(0);
					request.setHotelID(strHotelId);
	            	request.setHotelName("");
	            	request.setHotelStar(strHotelStar);
					request.setLowestPrice(0);
					request.setOrder_type("");
					request.setOrderby("");
					request.setPageIndex(0);
					request.setPageMaxRows(PAGE_MAX_ROWS);
					request.setQueryType("");
					HotelQueryDAO query=new HotelQueryDAO(HotelOrderListView.this);
					HotelRoomInfoList hrilk=query.getHotelRoomList(request);
					// An empty message means success; any other text is replaced by the
					// holv_room_error resource on message 2.
					if("".equals(hrilk.getMessage())){
						hotelRoomList=hrilk.getHotelRoomList();
						//赋值给界面顶栏所要的数据
						strHotelName=hrilk.getHotelName();
						strHotelTel=hrilk.getHotelTel();
						strDiningFacilities=hrilk.getDiningFacilities();
						strFeatures=hrilk.getFeatures();
						strHotelFacilities=hrilk.getHotelFacilities();
						strLatitude=hrilk.getLatitude();
						strLongitude=hrilk.getLongitude();
						strPayCards=hrilk.getPayCards();
						strRecreationFacilities=hrilk.getRecreationFacilities();
						strAdminRegionName=hrilk.getArea();
						hotelTrafficList=hrilk.getTrafficList();
						if(!blnSentHotelDetail){
							// Sent from the worker thread, with the commercial value from the
							// intent rather than from the query.
							Intent iDetial=new Intent(HOTEL_DETAIL);
							iDetial.putExtra("diningFacilities", strDiningFacilities);//餐厅设施
							iDetial.putExtra("features", strFeatures);//酒店特点
							iDetial.putExtra("hotelFacilities", strHotelFacilities);//酒店设施
							iDetial.putExtra("payCards", strPayCards);//支持付款的信用卡
							iDetial.putExtra("recreationFacilities", strRecreationFacilities);//娱乐设施
							iDetial.putExtra("adminRegionName",strAdminRegionName);//所在地
							iDetial.putExtra("commercial", strCommercial);
							String traffic="";
							// Builds one line per traffic entry. Example: entries A at 1.2 and B
							// at 3 give "距 A 1.2公里\n距 B 3公里\n".
							for(int y=0;y<hotelTrafficList.size();y++){
								traffic+="距 "+hotelTrafficList.get(y).getTrafficName()+" "+
										hotelTrafficList.get(y).getDistance()+"公里\n";
							}
							iDetial.putExtra("traffic", traffic);
							iDetial.putExtra("latitude", strLatitude);
							iDetial.putExtra("longitude", strLongitude);
	    					sendBroadcast(iDetial);
	    					blnSentHotelDetail=true;
						}
						
						// Posted after every field above is assigned, so the handler sees the
						// complete new room list.
						mHandler.obtainMessage(1,hrilk.getMessage()).sendToTarget();
					}
					else{
						mHandler.obtainMessage(2,r.getString(R.string.holv_room_error)).sendToTarget();
					}
        		}
        		catch(RuntimeException ex){
        			mHandler.obtainMessage(2,ex.toString()).sendToTarget();
        		}
    		}
        }).start();
	}
	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		// The date fields open DateSelector with their current text. Picked dates only change the
		// edit texts until Modify copies them into the query fields.
		switch(v.getId()){
			case R.id.holr_livein://入住日期
				Intent i=new Intent(this,DateSelector.class);
				i.putExtra("selectedDate", this.etLivein.getText().toString());
				i.putExtra("pageSource", "hotel");
				startActivityForResult(i,this.LIVE_IN_DATE);
				break;
			case R.id.holr_liveout://离店日期
				Intent j=new Intent(this,DateSelector.class);
				j.putExtra("selectedDate", this.etLiveout.getText().toString());
				j.putExtra("pageSource", "hotel");
				startActivityForResult(j,this.LIVE_OUT_DATE);
				break;
			case R.id.hol_btn_modify://修改酒店订单信息
				this.strCheckInDate=this.etLivein.getText().toString();
				this.strCheckOutDate=this.etLiveout.getText().toString();
				// Starts a new worker and progress dialog. The old room list stays shown until
				// message 1 arrives.
				this.bindHotelRooms();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case LIVE_IN_DATE:
				// Picking a check-in date also rewrites check-out as Common.getDate(ret, 1),
				// replacing any check-out chosen earlier.
				if(resultCode==RESULT_OK&&this.etLivein!=null){
					String ret=data.getStringExtra("result");
					this.etLivein.setText(ret);
					this.etLiveout.setText(Common.getDate(ret, 1));
				}
				break;
			case LIVE_OUT_DATE:
				// Both branches test etLivein, which initialControls sets before any date picker
				// can be opened.
				if(resultCode==RESULT_OK&&this.etLivein!=null){
					String ret=data.getStringExtra("result");
					this.etLiveout.setText(ret);
				}
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            
        }
		// Returns false for every key without calling the superclass handler, so the key is
		// reported as not handled here.
		return false;
	}
	
	
}
