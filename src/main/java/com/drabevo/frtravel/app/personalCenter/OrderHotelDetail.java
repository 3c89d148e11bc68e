/*
 * Shows the details of one hotel order on a read-only screen. onCreate caches resources, then
 * initialParams copies the launching intent's string extras into fields, trimming dates and times,
 * and initialControls writes those fields into text views. The order matters: initialParams needs
 * r for the room suffix, and initialControls reads the fields that initialParams fills. The cancel
 * text is tappable only while the current time is before check-in date plus latest arrival time;
 * tapping it dials the service number. Both order buttons return a pageIndex result to the caller
 * and close the screen.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ObjectIsNull;

public class OrderHotelDetail extends TempusActivity implements View.OnClickListener,View.OnTouchListener
{
	/**
	 * Set in onCreate before initialParams, which uses it to append the q_room string to the room
	 * count.
	 */
	private Resources r;
	
	/** 控件*/
	private Button btnFlightOrder,btnHotelOrder;	//机票订单和酒店订单按钮
	
	private	TextView tvOrderId,tvHotel,tvRoomName,tvRoomNum,tvGuestName,tvCheckInDate,tvCheckOutDate,tvPrice,
		tvReturnMoney,tvOrderStatus,tvPayType,tvOrderDate,tvHotelAddress,tvHotelTel,tvLatestArrive,
		tvContactName,tvContactMobile,tvCancel;
	
	/** Intent带过来的参数*/
	private String 	strOrderId,		//订单号
					strHotel,		//酒店名称
					strRoomName,	//房间名称
					strRoomNum,		//房间数目
					strGuestName,	//客人姓名
					strCheckInDate,	//入住日期
					strCheckOutDate,//离店日期
					strPrice,		//订单价格
					strReturnMoney,	//返现金额
					strOrderStatus,	//订单状态
					strPayType,		//付款方式
					strOrderDate,	//订单日期
					strHotelAddress,//酒店地址
					strHotelTel,	//酒店电话
					strLatestArrive,//最晚到店时间
					strContactName,	//联系人
					strContactMobile;//联系人电话
	
	/**
	 * Displayed pay type; initialParams replaces any payType extra with this value.
	 */
	private final String PAY_TYPE = "面付";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/** Called when the activity is first created. */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_om_hotel_detail);
        r		= getResources();
        // Must run after r is assigned and before initialControls, which reads every string field
        // this fills.
        initialParams();
        initialControls();
	}

	private void initialControls()
	{
		
		tvOrderId = (TextView)findViewById(R.id.pohd_tv_order_no);		//订单号
		tvOrderId.setText(strOrderId);
		
		tvHotel = (TextView)findViewById(R.id.pohd_tv_hotel);			//酒店名称
		tvHotel.setText(strHotel);
		
		tvRoomName = (TextView)findViewById(R.id.pohd_tv_roomtype);		//房间名称
		tvRoomName.setText(strRoomName);
		
		tvRoomNum = (TextView)findViewById(R.id.pohd_tv_number);			//房间数目
		tvRoomNum.setText(strRoomNum);
		
		tvGuestName = (TextView)findViewById(R.id.pohd_tv_live_person);	//客人姓名
		tvGuestName.setText(strGuestName);
		
		tvCheckInDate = (TextView)findViewById(R.id.pohd_tv_livein_date);	//入住日期
		tvCheckInDate.setText(strCheckInDate);
		
		tvCheckOutDate = (TextView)findViewById(R.id.pohd_tv_leave_date);	//离店日期
		tvCheckOutDate.setText(strCheckOutDate);
		
		tvPrice = (TextView)findViewById(R.id.pohd_tv_order_price);		//订单金额
		// The cashback field is never empty here: initialParams swaps in "0" when
		// ObjectIsNull.check flags it, so it then shows as ￥0.
		tvPrice.setText("￥" + strPrice);
		
		tvReturnMoney = (TextView)findViewById(R.id.pohd_tv_return_money);	//返现金额
		tvReturnMoney.setText("￥" + strReturnMoney);
		
		tvOrderStatus = (TextView)findViewById(R.id.pohd_tv_order_status);	//订单状态
		tvOrderStatus.setText(strOrderStatus);
		
		tvPayType = (TextView)findViewById(R.id.pohd_tv_order_pay_type);	//付款方式
		tvPayType.setText(strPayType);
		
		tvOrderDate = (TextView)findViewById(R.id.pohd_tv_order_date);		//订单日期
		tvOrderDate.setText(strOrderDate);
		
		tvHotelAddress = (TextView)findViewById(R.id.pohd_tv_hotel_address);	//酒店地址
		tvHotelAddress.setText(strHotelAddress);
		
		tvHotelTel = (TextView)findViewById(R.id.pohd_tv_hotel_tel);		//酒店电话
		tvHotelTel.setText(strHotelTel);
		
		tvLatestArrive = (TextView)findViewById(R.id.pohd_tv_latest_arrive);	//最晚到店时间
		tvLatestArrive.setText(strLatestArrive);
		
		tvContactName = (TextView)findViewById(R.id.pohd_tv_contact_person);	//联系人
		tvContactName.setText(strContactName);
		
		tvContactMobile = (TextView)findViewById(R.id.pohd_tv_contact_mobile);	//联系人电话
		tvContactMobile.setText(strContactMobile);
		
		tvCancel = (TextView)findViewById(R.id.pohd_tv_cancel);			//退改签
		String nowDate = Common.getTodayWithTime();
		// Joins the 10-character date and the HH:mm time from initialParams into a date-time with
		// seconds set to 00. This is the cut-off used to decide whether cancellation is still
		// offered.
		String compareDate = strCheckInDate + " " + strLatestArrive + ":00";
		boolean b = Common.checkDateTimeIsSmallerThan(nowDate, compareDate, false);
		// Past the cut-off, the cancel text is greyed and gets no click listener, so tapping it
		// does nothing.
		if(!b)
		{
			tvCancel.setTextColor(Color.GRAY);
		}
		else
		{
			tvCancel.setOnClickListener(this);			
		}
		
		btnFlightOrder = (Button)findViewById(R.id.pohd_btn_flight_order);	//机票订单
		btnFlightOrder.setOnClickListener(this);
		btnHotelOrder = (Button)findViewById(R.id.pohd_btn_hotel_order);		//酒店订单
		btnHotelOrder.setOnClickListener(this);
		
	}
	
	private void initialParams()
	{
		Intent i = getIntent();
		strOrderId 		= Common.ObjectToString(i.getStringExtra("hotelOrderId"));
		strHotel 		= Common.ObjectToString(i.getStringExtra("hotelName"));
		strRoomName 	= Common.ObjectToString(i.getStringExtra("roomName"));
		// The q_room suffix is appended even when the roomNum extra is missing, so the label can
		// show the suffix alone.
		strRoomNum 		= Common.ObjectToString(i.getStringExtra("roomNum")) + r.getString(R.string.q_room);
		strGuestName 	= Common.ObjectToString(i.getStringExtra("guestNames"));
		strCheckInDate 	= Common.ObjectToString(i.getStringExtra("checkInDate"));
		// Keeps the first 10 characters, the date part of a "yyyy-MM-dd HH:mm:ss" value. Shorter
		// strings are left as they are.
		if(strCheckInDate.length() >= 10)
		{
			strCheckInDate = strCheckInDate.substring(0, 10);
		}
		strCheckOutDate	= Common.ObjectToString(i.getStringExtra("checkOutDate"));
		if(strCheckOutDate.length() >= 10)
		{
			strCheckOutDate = strCheckOutDate.substring(0, 10);
		}
		strPrice 		= Common.ObjectToString(i.getStringExtra("price"));
		strReturnMoney 	= Common.ObjectToString(i.getStringExtra("backMoney"));
		strReturnMoney 	= ObjectIsNull.check(strReturnMoney)?"0":strReturnMoney;
		
		strOrderStatus 	= Common.ObjectToString(i.getStringExtra("orderStatus"));
		strPayType 		= Common.ObjectToString(i.getStringExtra("payType"));
		try
		{
			// Whatever the payType extra held, strPayType ends up as PAY_TYPE.
			strPayType = PAY_TYPE;
		}
		catch(Exception ex){}
		
		strOrderDate 	= Common.ObjectToString(i.getStringExtra("orderDate"));
		// Keeps the text before the first space, so a "date time" value becomes just the date. An
		// empty string stays empty, because "".split(" ") returns [""].
		strOrderDate 	= strOrderDate.trim().split(" ")[0];
		strHotelAddress = Common.ObjectToString(i.getStringExtra("hotelAddress"));
		strHotelTel 	= Common.ObjectToString(i.getStringExtra("hotelTel"));
		strLatestArrive = Common.ObjectToString(i.getStringExtra("latestArrive"));
		if(strLatestArrive.length() >= 16)
		{
			// From a value of at least 16 characters, takes characters 11 to 15, the HH:mm of
			// "yyyy-MM-dd HH:mm:ss". Shorter values are kept whole and flow as they are into the
			// cancel cut-off.
			strLatestArrive = strLatestArrive.substring(11, 16);
		}
		strContactName 	= Common.ObjectToString(i.getStringExtra("contactName"));
		strContactMobile = Common.ObjectToString(i.getStringExtra("contactMobile"));
	}

	public void onClick(View v)
	{
		Intent i;
		switch(v.getId())
		{
			/** 机票订单 */
			case R.id.pohd_btn_flight_order:
				i = new Intent();
				// OrderHotelList.onActivityResult rebroadcasts "0" as PAGE_CHANGE, so
				// OrderManagement switches to tab 0, the flight orders.
				i.putExtra("pageIndex", "0");
				setResult(Activity.RESULT_OK,i);
				// Drops this activity from the ExitApplication instance before it finishes.
				ExitApplication.getInstance().remove(this);
				finish();
				break;
	
			/** 酒店订单 */
			case R.id.pohd_btn_hotel_order:
				i = new Intent();
				// An empty pageIndex makes OrderHotelList skip the broadcast, so the hotel tab
				// stays selected.
				i.putExtra("pageIndex", "");
				setResult(Activity.RESULT_OK,i);
				ExitApplication.getInstance().remove(this);
				finish();
				break;
			
			/** 退改签 */	
			case R.id.pohd_tv_cancel:
				// ACTION_CALL places the call directly rather than opening the dialer, which needs
				// the CALL_PHONE permission.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + r.getString(R.string.service_number))));//打电话
				break;
			
			default:
				break;
		}
	}

	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		// Returning false leaves the touch unconsumed. The shown code never registers this
		// listener on any view.
		return false;
	}
}
