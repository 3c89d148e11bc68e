/*
 * Fetches records for Constant.MEMBER_ID through MemberManage.queryGetCash on a worker thread and
 * shows them in a list through GetCashAdapter. The worker never touches views. It posts message 1
 * with the list, or message 2 with an error text, to mHandler, which runs on the main thread. The
 * handler cancels the progress dialog, then fills the list, shows the no-record notice or shows an
 * error dialog. Tapping a row opens GetCashDetail, and each of the three header buttons closes the
 * screen with a pageIndex result for the caller.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.GetCashBean;
import com.drabevo.frtravel.model.member.GetCashResponse;
import com.drabevo.frtravel.net.member.MemberManage;

import java.util.List;

public class GetCashList extends TempusActivity implements View.OnClickListener{
	private TempusActivity activity;
	private List<GetCashBean> data;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_get_cash_list);
		activity = this;
		findViewById(R.id.ppgl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppgl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppgl_btn_fav_management).setOnClickListener(this);
		// The handler is created in onCreate, so it is tied to the main thread's looper and every
		// message from the worker is handled where views may be changed.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					mProgressdDialog.cancel();
					if (msg.obj != null) {
						// Message 1 carries the list from a successful response; a null list is
						// treated like an empty one and shows the no-record notice.
						data = (List<GetCashBean>) msg.obj;
						initialControls();
					}else {
						showNoRecord();
					}					
					break;
				}
				case 2:{
					mProgressdDialog.cancel();
					// Failure codes and caught exceptions both arrive here; when
					// ObjectIsNull.check reports the text as empty, only the progress dialog is
					// dismissed.
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(activity, msg.obj.toString());
					}
					break;
				}
				default:
					break;
				}
			}
		};
		initialParams();
	}
	private void showNoRecord(){
		TextView tvNoRecord = (TextView) findViewById(R.id.ppgl_tv_no_record);
		tvNoRecord.setVisibility(View.VISIBLE);
		ListView lv = (ListView) findViewById(R.id.ppgl_lv);
		lv.setVisibility(View.GONE);
	}
	private void initialParams(){
		// The dialog is indeterminate and not cancelable, so the user waits until the handler
		// cancels it on message 1 or 2. It must exist before the thread starts because both
		// handler branches cancel it.
		mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				try {
					MemberManage query = new MemberManage(activity);
					GetCashResponse response = query.queryGetCash(Constant.MEMBER_ID);
					// Code "0" marks success; any other code sends the response message as an
					// error.
					if(!"0".equals(response.getCode())){
						mHandler.obtainMessage(2, response.getMessage()).sendToTarget();
					}else{
						mHandler.obtainMessage(1, response.getGetCashList()).sendToTarget();
					}					
				} catch (RuntimeException e) {
					// Only RuntimeException is caught; its message still goes out as message 2, so
					// the progress dialog is dismissed even on failure.
					mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}
	private void initialControls(){
		// data is non-null here because the handler calls this only after checking msg.obj.
		if(data.size() == 0){
			showNoRecord();
		}else{
			ListView lv = (ListView) findViewById(R.id.ppgl_lv);
			lv.setAdapter(new GetCashAdapter(GetCashList.this, data));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View item,
						int index, long id) {
					LinearLayout ll = (LinearLayout) item;
					// The row index maps straight into data because the adapter was built from the
					// same list.
					GetCashBean bean = data.get(index);
					Intent i = new Intent(GetCashList.this, GetCashDetail.class);
					i.putExtra("bankName", bean.getBankName());
					i.putExtra("cardNo", bean.getCardNo());
					// Date, amount and status are taken from the row's text views rather than the
					// bean, so the detail screen gets the same text the row shows.
					i.putExtra("applyDate", ((TextView) ll.findViewById(R.id.ppgli_tv_date)).getText().toString());
					i.putExtra("applyAmount", ((TextView) ll.findViewById(R.id.ppgli_tv_amount)).getText().toString());
					i.putExtra("charger", bean.getCharger());
					i.putExtra("rate", bean.getRate());
					i.putExtra("moneySJ", bean.getMoneySJ());
					i.putExtra("status", ((TextView) ll.findViewById(R.id.ppgli_tv_status)).getText().toString());
					i.putExtra("remark", bean.getRemark());
					startActivity(i);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Each button finishes with RESULT_OK and a pageIndex of "", "1" or "2", and removes this
		// activity from ExitApplication before finishing.
		case R.id.ppgl_btn_personalinfo:
			Intent i = new Intent();
			i.putExtra("pageIndex", "");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppgl_btn_info_management:
			Intent i2 = new Intent();
			i2.putExtra("pageIndex", "1");
			setResult(RESULT_OK, i2);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppgl_btn_fav_management:
			Intent i3 = new Intent();
			i3.putExtra("pageIndex", "2");
			setResult(RESULT_OK, i3);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}
}
