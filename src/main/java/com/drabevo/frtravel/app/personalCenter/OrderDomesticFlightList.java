/*
 * Lists the member's domestic flight orders. onCreate shows a progress dialog and fetches orders
 * on a worker thread. On success the shared orderList is replaced, and message 1 tells the handler
 * to set the adapter's count and refresh. Otherwise message 2 shows the server's message or a
 * fallback text. Tapping a row opens OrderDomesticDetail for a result, and a RESULT_OK carrying a
 * pageIndex is rebroadcast under the PAGE_CHANGE action.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrderList;
import com.drabevo.frtravel.model.flight.OrderListInfo;
import com.drabevo.frtravel.model.flight.OutQueryOrderListBean;
import com.drabevo.frtravel.net.flight.FlightDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 - 订单列表(国内机票)
 * 
 */
public class OrderDomesticFlightList extends Activity {

	/**
	 * Action of the broadcast that passes a detail screen's pageIndex on to receivers.
	 */
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.order.pagechange";
	
	private final int DETAIL_RETURN = 0;
	
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;

	private List<OrderListInfo> orderList = new ArrayList<OrderListInfo>();
	private OrderDomesticAdapter oda;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_om_dticket_list);

		// initialHandler must run before initialParams, because the worker thread started there
		// posts to mHandler.
		initialHandler();
		initialParams();
		initialControls();
	}

	private void initialControls() {
		lv = (ListView) findViewById(R.id.podl_lv);
		oda = new OrderDomesticAdapter(this, orderList);
		lv.setAdapter(oda);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes orderList directly, since the adapter draws row n
				// from element n.
				OrderListInfo order = orderList.get(arg2);
				Intent i = new Intent(OrderDomesticFlightList.this, OrderDomesticDetail.class);
				i.putExtra("orderno", order.getOrderid());
				i.putExtra("state", order.getPaystate());
				i.putExtra("orderdate", order.getOrderdate());
				i.putExtra("flightdate", order.getFlightdate());
				OrderDomesticFlightList.this.startActivityForResult(i, DETAIL_RETURN);
			}
		});
	}

	private void initialHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					// The adapter's count is raised only here, on the UI thread, after the worker
					// has finished filling orderList.
					oda.setCount(orderList.size());
					oda.notifyDataSetChanged();
					break;
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(OrderDomesticFlightList.this, msg.obj.toString(),true);
					}
					break;
				}
			}
		};
	}

	private void initialParams() {
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				FlightDAO flightManager = new FlightDAO(OrderDomesticFlightList.this);
				InputQueryTicketOrderList request = new InputQueryTicketOrderList();
				request.setMemberCardNo(Constant.MEMBER_ID);
				// The query covers the range from Common.getDate(today, -3, 2) up to today, for
				// the logged-in member's card number.
				request.setOrderTimebegin(Common.getDate(Common.getToday(), -3, 2));
				request.setOrderTimeend(Common.getToday());
				OutQueryOrderListBean response = flightManager.getOrderList(request);
				// Any retcode other than "0" is a failure. The fallback text is used when
				// ObjectIsNull.check flags the response message as empty.
				if (!"0".equals(response.getRetcode())) {
					mHandler.obtainMessage(2,
							ObjectIsNull.check(response.getMsg())?"无法获取机票订单列表，请稍后再试" :response.getMsg()).sendToTarget();
				} else {
					orderList.clear();
					orderList.addAll(response.getOrderinfoInfos());
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DETAIL_RETURN:
			if(resultCode==RESULT_OK){
				String pageIndex = data.getExtras().getString("pageIndex");
				// An empty pageIndex means no page change, so nothing is broadcast.
				if(!"".equals(pageIndex)){
					Intent i = new Intent(PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		}
	}

	/**
	 * 监听 按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so this override reports no key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}
}
