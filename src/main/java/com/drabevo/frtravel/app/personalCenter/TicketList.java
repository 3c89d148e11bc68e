/*
 * Loads the member's tickets on a worker thread and shows them in a list, or a no-record message.
 * initialParams opens a progress dialog the user cannot cancel and starts a thread that calls
 * TicketManage.queryTicket. The thread posts the outcome to mHandler as message 1 with the voucher
 * list or message 2 with error text. The handler closes the dialog and then builds the list or
 * shows an error dialog. Tapping an item opens TicketDetail, and the three navigation buttons
 * return a pageIndex result and finish.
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
import com.drabevo.frtravel.model.member.TicketBean;
import com.drabevo.frtravel.model.member.TicketResponse;
import com.drabevo.frtravel.net.member.TicketManage;

import java.util.ArrayList;
import java.util.List;

public class TicketList extends TempusActivity implements View.OnClickListener {
	/**
	 * The handler cancels this dialog for both message kinds, so the worker thread must post one
	 * of them or the non-cancelable dialog stays open.
	 */
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	/**
	 * On success this is replaced with the handler's list. That same object is given to
	 * TicketAdapter and indexed on item click.
	 */
	private List<TicketBean> data = new ArrayList<TicketBean>();
	private TempusActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_ticket_list);
		activity = this;
		findViewById(R.id.pptl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.pptl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.pptl_btn_fav_management).setOnClickListener(this);
		// Created in onCreate without a Looper, this Handler binds to the main thread, so
		// handleMessage can update views posted from the worker.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					if (msg.obj != null) {
						// A null voucher list goes to the no-record view instead of the list.
						data = (ArrayList<TicketBean>) msg.obj;
						initialControls();
					} else {
						showNoRecord();
					}
					break;
				case 2:
					mProgressdDialog.cancel();
					// The error dialog appears only when ObjectIsNull.check reports a message;
					// otherwise the progress dialog just closes.
					if (ObjectIsNull.check(msg.obj) == false) {
						DialogHelper.showErrorDialog(activity, msg.obj
								.toString());
					}
					break;
				default:
					break;
				}
			}
		};
		// The worker posts to mHandler, so the handler must exist before this starts the query.
		initialParams();
	}

	private void showNoRecord() {
		TextView tvNoRecord = (TextView) findViewById(R.id.pptl_tv_no_record);
		tvNoRecord.setVisibility(View.VISIBLE);
		ListView lv = (ListView) findViewById(R.id.pptl_lv);
		lv.setVisibility(View.GONE);
	}

	private void initialParams() {
		mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....", true,
				false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					TicketManage query = new TicketManage(activity);
					TicketResponse response = query.queryTicket(Constant.MEMBER_ID);
					// Response codes "0" and "2" both take the list path. For example, code "2"
					// with a null list ends in the no-record view. Any other code sends the
					// response message as an error.
					if ("0".equals(response.getCode()) == false //查询失败
							&& "2".equals(response.getCode()) == false) {
						mHandler.obtainMessage(2, response.getMessage())
								.sendToTarget();
					} else {
						mHandler.obtainMessage(1, response.getVoucherList())
								.sendToTarget();
					}
				} catch (RuntimeException e) {
					// A runtime failure still posts message 2, so the progress dialog is always
					// closed.
					mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}

	private void initialControls() {
		// An empty list shows the same no-record view as a null one.
		if (data.size() == 0) { // 没有代金券记录
			showNoRecord();
		} else {
			ListView lv = (ListView) findViewById(R.id.pptl_lv);
			lv.setAdapter(new TicketAdapter(TicketList.this, data));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long l) {
					// Name, status and validity are read from the clicked row so the detail shows
					// the text the list already formatted. Code, money and times come raw from the
					// bean and are formatted by TicketDetail.
					LinearLayout ll = (LinearLayout) view;
					TicketBean bean = data.get(position);
					Intent i = new Intent(TicketList.this, TicketDetail.class);
					i.putExtra("name", ((TextView) ll
							.findViewById(R.id.pptli_tv_name)).getText()
							.toString());
					i.putExtra("status", ((TextView) ll
							.findViewById(R.id.pptli_tv_status)).getText()
							.toString());
					i.putExtra("vadility", ((TextView) ll
							.findViewById(R.id.pptli_tv_vadility)).getText()
							.toString());
					i.putExtra("code", bean.getCode());
					i.putExtra("money", bean.getMoney());
					i.putExtra("activateTime", bean.getActivationTime());
					i.putExtra("consumeTime", bean.getConsumeTime());
					startActivity(i);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each button returns RESULT_OK with pageIndex "", "1" or "2", removes this activity from
		// ExitApplication's instance and finishes; the caller decides what each index means.
		Intent i = null;
		switch (v.getId()) {
		case R.id.pptl_btn_personalinfo:
			i = new Intent();
			i.putExtra("pageIndex", "");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.pptl_btn_info_management:
			i = new Intent();
			i.putExtra("pageIndex", "1");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.pptl_btn_fav_management:
			i = new Intent();
			i.putExtra("pageIndex", "2");
			setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		default:
			break;
		}
	}
}
