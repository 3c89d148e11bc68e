/*
 * Shows the member's saved policyholder contacts as a list. The list is loaded once on a worker
 * thread when the shared Constant.DEFAULT_BOARD_LIST is null, and reused directly otherwise. The
 * worker reports back through mHandler with what 1 for success or 2 for an error, and both paths
 * end in initialControls. initialControls binds lBoard to an InfoManagementAdapter and switches
 * between the list and the no-record panel. Taps open InfoManagementBoardDetail for a new or
 * existing contact, and onActivityResult then adds, edits or removes that entry in lBoard in
 * place. The tab buttons finish the screen with a pageIndex result for the caller.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.GuestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保人联系人管理
 * 
 */
public class InformationManagement extends TempusActivity implements
		View.OnClickListener, ListView.OnItemClickListener {

	/**
	 * Backing list for the adapter; when taken from Constant.DEFAULT_BOARD_LIST it is the same
	 * object, so adds and removes here also change the shared list.
	 */
	private List<GuestBean> lBoard;

	private ListView lvBoard;
	private Button btnBoardNew;

	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	private Resources r;
	/**
	 * Position of the last tapped row; the BOARD_EDIT result uses it to find which GuestBean to
	 * update.
	 */
	private int intCurrentBoard = 0;
	private InfoManagementAdapter imaBoard;

	/*
	 * Activity传值参数
	 */
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.pc.pagechange";

	/*
	 * 新增联系人Activity返回状态码
	 */
	public static final int BOARD_NEW = 1;
	
	/*
	 * 修改或删除联系人Activity返回状态码
	 */
	public static final int BOARD_EDIT = 2;
	
	public static final int DELETE = 0;
	public static final int BOARD_FINISH = 5;
	
	private final String BOARD = "board";
	private final String MEMBER_ID = Constant.MEMBER_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_management_info);

		r = this.getResources();

		// Created on the UI thread in onCreate, so handleMessage runs there and may touch views;
		// it must exist before initialParams starts the worker thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Load succeeded: the list is read from the shared constant, and an empty list
				// stands in if it is still null so initialControls can call size() safely.
				case 1:
					mProgressdDialog.cancel();
					
					lBoard = Constant.DEFAULT_BOARD_LIST;
					
					if (lBoard == null) {
						lBoard = new ArrayList<GuestBean>();
					}

					initialControls();

					break;
				// msg.obj carries the error text from loadBoards; no dialog is shown when
				// ObjectIsNull.check flags it.
				case 2:
					mProgressdDialog.cancel();

					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(
								InformationManagement.this, msg.obj.toString(),
								true);
					}

					// The shared list stays null here, so later opens of this screen try the
					// load again.
					lBoard = new ArrayList<GuestBean>();
					initialControls();

					break;
				default:
					break;
				}
			}
		};

		initialParams();
	}

	/**
	 * 显示暂无记录画面
	 */
	private void showNoRecord() {
		((LinearLayout) findViewById(R.id.pmi_ll_no_record))
				.setVisibility(View.VISIBLE);
		lvBoard.setVisibility(View.GONE);
	}

	/**
	 * 显示联系人列表画面
	 */
	private void showRecord() {
		((LinearLayout) findViewById(R.id.pmi_ll_no_record))
				.setVisibility(View.GONE);
		lvBoard.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses between a background load and the cached list; the handler must already be assigned.
	 */
	private void initialParams() {
		//从data中读取投保人联系人列表数据。存在直接显示，不存在则重新加载
		if (Constant.DEFAULT_BOARD_LIST == null) {
			// Not cancelable (last argument false); only the handler closes it, on either result.
			mProgressdDialog = ProgressDialog.show(this, "", "请稍候....",
					true, false);

			new Thread(new Runnable() {
				@Override
				public void run() {
					LoginData ld = new LoginData(InformationManagement.this,
							false);

					String ret = ld.loadBoards();

					// 读取成功。
					if ("".equals(ret)) {
						// An empty string from loadBoards means success, and any other string is
						// passed on as the error message.
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						mHandler.obtainMessage(2, ret).sendToTarget();
					}
				}
			}).start();
		} else {
			lBoard = Constant.DEFAULT_BOARD_LIST;
			initialControls();
		}
	}

	/**
	 * lvBoard is looked up before showNoRecord or showRecord runs, because both set its
	 * visibility.
	 */
	private void initialControls() {
		//新增联系人按钮
		btnBoardNew = (Button) findViewById(R.id.pmi_btn_board_new);
		btnBoardNew.setOnClickListener(this);

		//联系人列表
		lvBoard = (ListView) findViewById(R.id.pmi_lv_board);

		if (lBoard.size() == 0) {
			showNoRecord();
		} else {

			showRecord();
		}

		lvBoard.setOnItemClickListener(this);
		imaBoard = new InfoManagementAdapter(this, BOARD, lBoard);
		lvBoard.setAdapter(imaBoard);

		ListViewHelper listViewHelper = new ListViewHelper(lvBoard, imaBoard);
		listViewHelper.registerAutoHeight();
		// The adapter count is set apart from the list, so every change to lBoard here is followed
		// by setCount and then notifyDataSetChanged.
		imaBoard.setCount(lBoard.size());
		imaBoard.notifyDataSetChanged();

		//跳到个人信息管理
		Button btnPersonal = (Button) findViewById(R.id.pmi_btn_personalinfo);
		btnPersonal.setOnClickListener(this);

		//信息管理
		Button btnInfoManagement = (Button) findViewById(R.id.pmi_btn_info_management);
		btnInfoManagement.setOnClickListener(this);

		//收藏管理
		Button btnFavManagement = (Button) findViewById(R.id.pmi_btn_fav_management);
		btnFavManagement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab buttons return pageIndex "0", "2" or "" for the info-management tab, and leave
		// ExitApplication's registry before finishing.
		case R.id.pmi_btn_personalinfo:
			// 个人信息
			Intent intent1 = new Intent();

			intent1.putExtra("pageIndex", "0");

			setResult(RESULT_OK, intent1);

			ExitApplication.getInstance().remove(this);
			finish();

			break;
		case R.id.pmi_btn_fav_management:
			// 收藏管理
			Intent intent2 = new Intent();

			intent2.putExtra("pageIndex", "2");

			setResult(RESULT_OK, intent2);

			ExitApplication.getInstance().remove(this);
			finish();

			break;
		case R.id.pmi_btn_info_management:
			// 信息管理

			Intent intent3 = new Intent();

			intent3.putExtra("pageIndex", "");

			setResult(RESULT_OK, intent3);

			ExitApplication.getInstance().remove(this);
			finish();

			break;

		case R.id.pmi_btn_board_new:
			// 新增联系人
			Intent i = new Intent(this, InfoManagementBoardDetail.class);
			i.putExtra("type", "new");

			// The reply arrives in onActivityResult under BOARD_NEW.
			startActivityForResult(i, BOARD_NEW);

			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long arg3) {
		Intent i = null;

		switch (parent.getId()) {
		// 点击联系人列表
		case R.id.pmi_lv_board:
			// The detail screen gets the row's fields and its index; it returns that index only
			// when the contact was deleted.
			intCurrentBoard = index;

			GuestBean gb = lBoard.get(index);

			i = new Intent(InformationManagement.this,
					InfoManagementBoardDetail.class);

			i.putExtra("name", gb.getLkxm());
			i.putExtra("idcard", gb.getZjhm());
			i.putExtra("cardType", gb.getZjlx());
			i.putExtra("tel", gb.getSj());
			i.putExtra("id", gb.getClkid());
			i.putExtra("index", index);

			startActivityForResult(i, BOARD_EDIT);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String pageIndex;

		switch (requestCode) {
		case BOARD_NEW:
			if (resultCode == RESULT_OK) {
				// 页签跳转时不更新列表
				pageIndex = data.getStringExtra("pageIndex");

				// A non-null pageIndex means the detail screen was left through a tab button, so
				// the list is left as it is.
				if (pageIndex != null) {
					break;
				}

				GuestBean guest = new GuestBean();
				guest.setClkid(data.getStringExtra("id"));
				guest.setLkxm(data.getStringExtra("name"));
				guest.setZjhm(data.getStringExtra("idcard"));
				guest.setZjlx(data.getStringExtra("cardType"));
				guest.setSj(data.getStringExtra("tel"));

				lBoard.add(guest);

				imaBoard.setCount(lBoard.size());
				imaBoard.notifyDataSetChanged();

				// Going from 0 to 1 entries: the list view was hidden and is shown now, and lBoard
				// is stored as the shared list, which may still be null after a failed load.
				if (lBoard.size() == 1) {
					Constant.DEFAULT_BOARD_LIST = lBoard;

					showRecord();
				}
			}

			break;
		case BOARD_EDIT:
			if (resultCode == RESULT_OK) {
				// 页签跳转时不更新列表
				pageIndex = data.getStringExtra("pageIndex");

				if (pageIndex != null) {
					break;
				}

				// 删除成功
				int index = data.getIntExtra("index", -1);
				// A returned index means delete: for example, index 2 removes the third row, and
				// reaching size 0 brings back the no-record panel.
				if (index != -1) {
					lBoard.remove(index);
					imaBoard.setCount(lBoard.size());
					imaBoard.notifyDataSetChanged();

					if (lBoard.size() == 0) {
						showNoRecord();
					}

					break;
				}

				// Without an index the contact was edited; the bean is updated in place, and its
				// id is kept.
				GuestBean guest = lBoard.get(intCurrentBoard);

				// 修改成功。更新记录
				guest.setLkxm(data.getStringExtra("name"));
				guest.setZjhm(data.getStringExtra("idcard"));
				guest.setZjlx(data.getStringExtra("cardType"));
				guest.setSj(data.getStringExtra("tel"));

				imaBoard.setCount(lBoard.size());
				imaBoard.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}

	}

}
