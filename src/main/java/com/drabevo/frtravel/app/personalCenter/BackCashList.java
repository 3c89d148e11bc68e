/*
 * Loads the member's cashback history into a list and opens a detail screen for each entry.
 * onCreate creates mHandler on the UI thread before initialParams starts the worker thread,
 * because the worker reports only through it. Message 1 carries the list on success and message 2
 * carries an error text. The three tab buttons close this screen and pass a pageIndex back to the
 * caller through setResult, leaving the page choice to the caller.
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
import com.drabevo.frtravel.model.member.BackCashBean;
import com.drabevo.frtravel.model.member.BackCashResponse;
import com.drabevo.frtravel.net.member.MemberManage;

import java.util.List;

public class BackCashList extends TempusActivity implements View.OnClickListener{

    /**
     * Receives the worker thread's results on the UI thread, where the dialog and the views are
     * touched.
     */
    private Handler mHandler;
    private ProgressDialog mProgressdDialog;
    /**
     * This is the same object as this screen, kept so the anonymous thread and handler classes can
     * pass the screen as a context.
     */
    private TempusActivity activity;

    /**
     * Set only from a success message. initialControls and the item clicks read it.
     */
    private List<BackCashBean> data;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_backcash_list);
		this.activity = this;
		findViewById(R.id.ppbl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppbl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppbl_btn_fav_management).setOnClickListener(this);
		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    mProgressdDialog.cancel();
                    // A success reply with a null list is handled like an empty one and shows the
                    // no-record text.
                    if(msg.obj!=null){
                    	// The cast is unchecked. It relies on the worker sending getBackCashList()
                    	// under what 1.
                    	data = (List<BackCashBean>) msg.obj;
                    	initialControls();
                    }else{
                    	showNoRecord();
                    }
                    break;
                case 2:
                	mProgressdDialog.cancel();
                    // The error text is shown only when ObjectIsNull.check(msg.obj) is false.
                    // Otherwise the message just closes the progress dialog.
                    if (!ObjectIsNull.check(msg.obj)) {
                        DialogHelper.showErrorDialog(activity, msg.obj.toString());
                    }
                    break;
				}        		
			}
		};            
		
		initialParams();
	}
	
	/**
	 * Shows the no-record text and hides the list.
	 */
	private void showNoRecord(){
		TextView tvNoRecord = (TextView) findViewById(R.id.ppbl_tv_no_record);
		tvNoRecord.setVisibility(View.VISIBLE);
		ListView lv = (ListView) findViewById(R.id.ppbl_lv);
		lv.setVisibility(View.GONE);
	}
	
	private void initialParams(){
        mProgressdDialog = ProgressDialog.show(this.activity, "", "请稍候....", true,false);
        new Thread(new Runnable() {
            public void run() {
                try {
                	MemberManage query = new MemberManage(activity);
                	BackCashResponse response = query.queryReturnMoney(Constant.MEMBER_ID);
                    // Code "0" means success, and any other code sends the server message as an
                    // error. A RuntimeException thrown by the query is also sent as an error, with
                    // its message.
                    if(!"0".equals(response.getCode())){
                        mHandler.obtainMessage(2,response.getMessage()).sendToTarget();
                    }else{
                        mHandler.obtainMessage(1,response.getBackCashList()).sendToTarget();
                    }
                } catch (RuntimeException e) {
                    mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
                }
            }
        }).start();
	}
	
	private void initialControls(){
		// An empty list leads to the same no-record view as a null one.
		if(data.size()==0){
			showNoRecord();
		}else{
			ListView lv = (ListView) findViewById(R.id.ppbl_lv);
			lv.setAdapter(new BackCashAdapter(this,data));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					BackCashBean bean = data.get(position);
					// The clicked view is cast to LinearLayout because BackCashAdapter builds each
					// row from a LinearLayout root. Date, business type, income and balance are
					// read from the row's displayed texts, so the detail screen gets the already
					// formatted values. Consume type, order id and remark come raw from the bean.
					LinearLayout ll = (LinearLayout) arg1;
					Intent i = new Intent(BackCashList.this,BackCashDetail.class);
					i.putExtra("exchargeDate",((TextView)ll.findViewById(R.id.ppbl_tv_date)).getText().toString());
					i.putExtra("businessType",((TextView)ll.findViewById(R.id.ppbl_tv_business_type)).getText().toString());
					i.putExtra("consumeType",bean.getConsumeType());
					i.putExtra("orderId",bean.getOrderId());
					i.putExtra("income",((TextView)ll.findViewById(R.id.ppbl_tv_income)).getText().toString());
					i.putExtra("balance",((TextView)ll.findViewById(R.id.ppbl_tv_balance)).getText().toString());
					i.putExtra("remark",bean.getRemark());
					startActivity(i);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab returns RESULT_OK with pageIndex "", "1" or "2". It then removes this screen
		// from the ExitApplication instance and finishes.
		switch (v.getId()) {
		case R.id.ppbl_btn_personalinfo:
			Intent i = new Intent();
			i.putExtra("pageIndex", "");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppbl_btn_info_management:
			Intent i1 = new Intent();
			i1.putExtra("pageIndex", "1");
			setResult(RESULT_OK, i1);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppbl_btn_fav_management:
			Intent i2 = new Intent();
			i2.putExtra("pageIndex", "2");
			setResult(RESULT_OK, i2);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}

}
