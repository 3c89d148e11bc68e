/*
 * Lists the member's hotel orders. initialParams shows a progress dialog and fetches the orders on
 * a worker thread through HotelOrderDAO. It then posts message 1 (success) or 2 (failure) to
 * mHandler, which runs on the main thread; on success with at least one order, initialControls
 * builds the list. Tapping a row opens OrderHotelDetail for a result. A non-empty pageIndex that
 * comes back is rebroadcast as PAGE_CHANGE so the enclosing tab screen can switch tabs.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.hotel.HotelOrder;
import com.drabevo.frtravel.model.hotel.HotelOrderList;
import com.drabevo.frtravel.net.hotel.HotelOrderDAO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class OrderHotelList extends Activity
{
	private Resources r;
	
	/** 线程处理 */
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	
	/** 控件 */
	private ListView lv;
	private OrderHotelAdapter oha;
	
	/**
	 * Request code for OrderHotelDetail, matched in onActivityResult.
	 */
	private final int DETAIL_RETURN = 0;
	
	/**
	 * Action that OrderManagement registers its tab-switching receiver for.
	 */
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.order.pagechange";
	private final String MEMBER_ID = Constant.MEMBER_ID;
	
	/** 列表数据 */
	private List<HotelOrder> hotelOrderList = new ArrayList<HotelOrder>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/** Called when the activity is first created. */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_om_hotel_list);
        r = getResources();
        
        // Created on the main thread, so handleMessage runs on the UI thread. It must exist before
        // initialParams starts the worker that posts to it.
        mHandler = new Handler()
        {
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					/** 成功 */
					case 1:
						mProgressdDialog.cancel();
						// For an empty result, an error dialog replaces the list, and
						// initialControls is never called.
						if(hotelOrderList.size() == 0)
						{
							DialogHelper.showErrorDialog(OrderHotelList.this, r.getString(R.string.result_empty), true);
							break;
						}
						initialControls();
						break;
					
					/** 失败 */
					case 2:
						mProgressdDialog.cancel();
						// A failure with a null obj only dismisses the progress dialog and shows
						// no message.
						if (!ObjectIsNull.check(msg.obj))
						{
							DialogHelper.showErrorDialog(OrderHotelList.this, msg.obj.toString(), true);
						}
						break;
				}
			}
		};
        initialParams();
	}
	
	private void initialControls()
	{
		lv = (ListView) findViewById(R.id.pohl_lv);
		oha = new OrderHotelAdapter(this,hotelOrderList);
		oha.setCount(hotelOrderList.size());
		lv.setAdapter(oha);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3)
			{
				Intent i = new Intent(OrderHotelList.this,OrderHotelDetail.class);
				// The clicked position indexes hotelOrderList directly; this matches because the
				// adapter was built from the same list.
				HotelOrder ho = hotelOrderList.get(index);
				// These keys must match those read in OrderHotelDetail.initialParams. cityName is
				// sent but never read there.
				i.putExtra("hotelOrderId", ho.getHotelOrderId());
		        i.putExtra("cityName", ho.getCityName());
		        i.putExtra("hotelName", ho.getHotelName());
		        i.putExtra("roomName", ho.getRoomName());
		        i.putExtra("roomNum", ho.getRoomNum());
		        i.putExtra("guestNames", ho.getGuest_name());
		        i.putExtra("checkInDate", ho.getCheckInDate());
		        i.putExtra("checkOutDate", ho.getCheckOutDate());
		        i.putExtra("price", ho.getTotalPrice());
		        i.putExtra("backMoney", ho.getBackMoney());
		        i.putExtra("orderStatus", ho.getOrderStatus());
		        i.putExtra("payType", ho.getPayType());
		        i.putExtra("orderDate", ho.getOrderDate());
		        i.putExtra("hotelAddress", ho.getHotelAddress());
		        i.putExtra("hotelTel", ho.getHotelTel());
		        i.putExtra("latestArrive", ho.getArriveLatestTime());
		        i.putExtra("contactName", ho.getContacter_Name());
		        i.putExtra("contactMobile", ho.getContacter_Mobile());
		        startActivityForResult(i,DETAIL_RETURN);
			}
		});
	}
	
	private void initialParams()
	{
		// The last two arguments make the dialog indeterminate and not cancelable, so it stays
		// until the handler cancels it.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,false);
		new Thread(new Runnable()
		{
			public void run()
			{
				HotelOrderDAO orderManage = new HotelOrderDAO(OrderHotelList.this);
		    	HotelOrderList hol = orderManage.getOrderListByMemberId(MEMBER_ID);
		    	// Any non-empty message counts as failure. If getMsg returned null,
		    	// "".equals(null) is false, so it also takes the failure path with a null obj.
		    	if( !"".equals( hol.getMsg()) )
		    	{
		    		mHandler.obtainMessage(2,hol.getMsg()).sendToTarget();
		    	}
		    	else
		    	{
		    		// Assigned on the worker thread before message 1 is sent; the handler reads it
		    		// only after that message arrives.
		    		hotelOrderList = hol.getOrderList();
		    		mHandler.obtainMessage(1).sendToTarget();
		    	}		    	
			}
		}).start();
		
	}
	
	@Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
    	 switch(requestCode)
    	 {
	  		case DETAIL_RETURN:
	  			
			  	if(resultCode == Activity.RESULT_OK)
			  	{
			  		String pageIndex = data.getExtras().getString("pageIndex");
			  		// "0" comes from the flight button and is broadcast. "" comes from the hotel
			  		// button and sends nothing.
			  		if(!"".equals(pageIndex))
			  		{
				  		Intent i = new Intent(PAGE_CHANGE);
				  		i.putExtra("pageIndex", pageIndex);
				  		sendBroadcast(i);
			  		}
			  	}
			  	
	  		break;
	     }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
		}
		// Every key, Back included, is reported as not handled, and super.onKeyDown is never
		// called.
		return false;
	}
}
