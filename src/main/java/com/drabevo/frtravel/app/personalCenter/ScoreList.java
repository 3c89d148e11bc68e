/*
 * Lists the member's score records 10 per page. Each page is fetched on a background thread
 * through ScoreManage and handed to mHandler, whose handleMessage runs on the UI thread. The first
 * page builds the list. After that, ListViewHelper posts LOAD_DATA to fetch the next page and
 * REMOVE_FOOTER to drop the loading footer, and each later page is appended to the same list the
 * adapter holds. Tapping a row opens ScoreDetail, and the tab buttons return a "pageIndex" result
 * the same way PersonalInfo does.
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

import com.ant.liao.GifView;
import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.ScoreBean;
import com.drabevo.frtravel.model.member.ScoreInputBean;
import com.drabevo.frtravel.model.member.ScoreResponse;
import com.drabevo.frtravel.net.member.ScoreManage;

import java.util.ArrayList;

public class ScoreList extends TempusActivity implements View.OnClickListener{
	private View vFooter;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	/**
	 * These message codes must differ from 1 (page loaded) and 2 (error), which the worker thread
	 * posts.
	 */
	private final int LOAD_DATA=8;
	private final int REMOVE_FOOTER=9;
	/**
	 * Pages are numbered from 1. The page number is increased before each further request.
	 */
	private int intCurrentPage=1;
	/**
	 * Set on the worker thread and read in initialControls after message 1 arrives.
	 */
	private int intAllCount=0;
	private ListView lv;
	private ScoreAdapter sa;
	private ArrayList<ScoreBean> scoreList=new ArrayList<ScoreBean>();
	/**
	 * True until the first page has been handled. It decides whether a page replaces the list or
	 * is appended to it.
	 */
	private boolean blnInitial = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_pi_score_list);
		findViewById(R.id.ppsl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppsl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppsl_btn_fav_management).setOnClickListener(this);
		
		// Created in onCreate on the main thread, so messages posted from the worker thread are
		// handled on the UI thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					ArrayList<ScoreBean> temp = (ArrayList)msg.obj;
					// The first page replaces the empty list and builds the controls. Later pages
					// are appended to the list the adapter already shares.
					if(blnInitial){
						mProgressdDialog.cancel();
						scoreList = temp;
						initialControls();
						blnInitial = false;
					}
					else{
						scoreList.addAll(temp);
						sa.setCount(scoreList.size()); 
						sa.notifyDataSetChanged();
					}
					
					break;
				case 2:
					// The dialog is cancelled here too, so a failed first load does not leave the
					// spinner up. A null message shows no dialog.
					mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(ScoreList.this, msg.obj.toString());
					}

					break;
				case LOAD_DATA:
					intCurrentPage++;
					bindScoreList();
					break;
				case REMOVE_FOOTER:
					lv.removeFooterView(vFooter);
				}
			}
		};
		initialParams();
	}

	private void initialParams(){
		// Indeterminate and not cancelable, so it stays up until message 1 or 2 arrives.
		mProgressdDialog = ProgressDialog.show(this,"", "请稍候....",true,false);
		bindScoreList();
	}
	
	private void bindScoreList() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					ScoreInputBean request = new ScoreInputBean();
					request.setHyid(Constant.MEMBER_ID);
					// The page size of 10 must match the 10 used for the footer test in
					// initialControls.
					request.setPageNum(String.valueOf(intCurrentPage));
					request.setCountNum(String.valueOf(10));
					
					ScoreManage query = new ScoreManage(ScoreList.this);
					ScoreResponse response = query.queryScore(request);
					// Response codes "0" and "3" are both treated as success. Any other code posts
					// message 2 with the response message.
					if("0".equals(response.getCode()) || "3".equals(response.getCode())) {
						try {
							// A missing or unparseable total becomes 0, so no footer is added.
							intAllCount = Integer.parseInt(response.getTotalCount());
						}
						catch(Exception e) {
							intAllCount = 0;
						}
						mHandler.obtainMessage(1,response.getScoreList()).sendToTarget();
					}else {
						mHandler.obtainMessage(2,response.getMessage()).sendToTarget();
					}
				}
				catch(RuntimeException e) {
					mHandler.obtainMessage(2,e.getMessage()).sendToTarget();
				}
			}
			
		}).start();
	}
	
	private void initialControls(){

		lv = (ListView) findViewById(R.id.ppsl_lv);

		// An empty first page shows the no-record text and hides the list. No adapter or auto-load
		// is set up in that case.
		if(scoreList.size()==0){
			TextView tvNoRecord = (TextView) findViewById(R.id.ppsl_tv_no_record);
			tvNoRecord.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else{
			sa = new ScoreAdapter(this,scoreList);
			ListViewHelper lvHelper = new ListViewHelper(lv, sa);
			lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
			lvHelper.setAllRecordCount(intAllCount);
			// The footer is added only when there is more than one page. Example: a total of 25
			// adds it, and a total of exactly 10 does not.
			if(10<intAllCount){
				vFooter =View.inflate(this, R.layout.listview_load_wait,null);
				((GifView) vFooter.findViewById(R.id.gif_1))
				.setGifImage(R.raw.wait);
				// Added before setAdapter, which older Android versions require for footer views.
				lv.addFooterView(vFooter);
			}
		
			lv.setAdapter(sa);
			lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {

					// the loading footer is not a score entry
					if(index >= scoreList.size()){
						return;
					}
					LinearLayout ll = (LinearLayout) arg1;
					ScoreBean bean = scoreList.get(index);
					Intent i = new Intent(ScoreList.this,ScoreDetail.class);
					i.putExtra("scoreDate", bean.getScoreDate());
					i.putExtra("orderType", bean.getOrderType());
					i.putExtra("orderNo", bean.getOrderNo());
					// The two scores are read from the row's displayed text, so ScoreDetail
					// receives the values already converted by ScoreAdapter.
					i.putExtra("score", 
							((TextView) ll.findViewById(R.id.ppsl_tv_score)).getText().toString());
					i.putExtra("availScore", 
							((TextView) ll.findViewById(R.id.ppsl_tv_avail_score)).getText().toString());
					i.putExtra("validity", bean.getValidity());
					startActivity(i);
				}
			});
			sa.setCount(scoreList.size()); 
			sa.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ppsl_btn_personalinfo:
			Intent intent = new Intent();
			intent.putExtra("pageIndex", "");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppsl_btn_info_management:
			intent = new Intent();
			intent.putExtra("pageIndex", "1");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.ppsl_btn_fav_management:
			intent = new Intent();
			intent.putExtra("pageIndex", "2");
			setResult(RESULT_OK,  intent);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}
}
