/*
 * Shows the member's saved bank cards and lets the user add one, edit one or leave for another
 * personal-centre page. onCreate sets up a Handler and calls initialParams, which shows a blocking
 * progress dialog and loads the cards on a worker thread. The worker posts what 1 with the card
 * list when the code is "0", and what 2 with the server message otherwise. Both branches cancel
 * the dialog and rebuild the screen through initialControls. Item taps and the new button open
 * BankCardDetail for a result: a returned Intent is passed back to this screen's caller as a
 * pageIndex result, and an OK result with no data reloads the list.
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
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.BankCardBean;
import com.drabevo.frtravel.model.member.BankCardResponse;

import java.util.List;

public class BankCardList extends TempusActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.pc.pagechange";
	/**
	 * Passed as the second argument when the InfoManagementAdapter for the card rows is built.
	 */
	private final String BANK = "bank";
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on BANK_NEW and
	 * BANK_EDIT.
	 */
	public static final int BANK_NEW = 3;
	public static final int BANK_EDIT = 4;
	public static final int BANK_FINISH = 6;
	private TempusActivity activity;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private Resources r;

	private ListView lvBank;
	private Button btnBankNew;
	/**
	 * Holds the last non-null list from a successful load. A failed load or a null list leaves it
	 * untouched, so the redraw that follows shows the previous cards.
	 */
	private List<BankCardBean> lBank;

	private InfoManagementAdapter imaBank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_mi_bankcard_list);
		this.activity = this;
		r = getResources();
		// The no-argument Handler binds to the looper of the thread that creates it, here the UI
		// thread, so handleMessage can touch views posted from the worker thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					// A null list keeps lBank as it was instead of clearing it.
					if (msg.obj != null) {
						lBank = (List<BankCardBean>) msg.obj;
					}
					initialControls();
					break;
				case 2:
					mProgressdDialog.cancel();
					// The error dialog appears only when ObjectIsNull.check reports the message
					// present. The screen is redrawn with the previous list either way.
					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(activity, msg.obj
								.toString());
					initialControls();
					break;
				}
			}
		};
		initialParams();
	}
	
	/**
	 * 显示没有记录
	 */
	private void showNoRecord(){
		((LinearLayout)findViewById(R.id.pmbl_ll_no_record)).setVisibility(View.VISIBLE);
		((ListView)findViewById(R.id.pmbl_lv)).setVisibility(View.GONE);
	}
	
	/**
	 * 显示有记录
	 */
	private void showRecord(){
		((LinearLayout)findViewById(R.id.pmbl_ll_no_record)).setVisibility(View.GONE);
		((ListView)findViewById(R.id.pmbl_lv)).setVisibility(View.VISIBLE);
	}

	private void initialParams() {
		// The dialog is indeterminate and not cancelable, so it stays up until handleMessage
		// cancels it; each branch of the worker posts a message for that reason.
		mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....", true,
				false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginData ld = new LoginData(activity, false);
				BankCardResponse response = ld.loadBankCards();
				// Success is the response code "0". Any other code, for example "1", sends the
				// response message as what 2.
				if (!"0".equals(response.getCode())) {
					mHandler.obtainMessage(2, response.getMessage())
							.sendToTarget();
				} else
					mHandler.obtainMessage(1, response.getBankCardList())
							.sendToTarget();
			}
		}).start();
	}

	/**
	 * Runs after every load, including failed ones and reloads from onActivityResult, and builds a new
	 * adapter each time. A null or empty list shows only the no-record panel.
	 */
	private void initialControls() {
		btnBankNew = (Button) findViewById(R.id.pmbl_btn_new);
		btnBankNew.setOnClickListener(this);

		if (lBank == null || lBank.size() == 0) {
			showNoRecord();
		} else {
			showRecord();
			lvBank = (ListView) findViewById(R.id.pmbl_lv);
			lvBank.setOnItemClickListener(this);
			// A new adapter is built over lBank on every redraw. Its count is set to the list size
			// before it is notified.
			imaBank = new InfoManagementAdapter<BankCardBean>(this, BANK, lBank);
			lvBank.setAdapter(imaBank);
			imaBank.setCount(lBank.size());
			imaBank.notifyDataSetChanged();
			new ListViewHelper(lvBank, imaBank).registerAutoHeight();
		}

		Button btnPersonal = (Button) findViewById(R.id.pmbl_btn_personalinfo);
		btnPersonal.setOnClickListener(this);

		Button btnInfoManagement = (Button) findViewById(R.id.pmbl_btn_info_management);
		btnInfoManagement.setOnClickListener(this);

		Button btnFavManagement = (Button) findViewById(R.id.pmbl_btn_fav_management);
		btnFavManagement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three navigation buttons end this screen with a pageIndex extra of "0", "" or "2".
		// Each one removes this activity from ExitApplication before finish().
		Intent i;
		switch (v.getId()) {
		case R.id.pmbl_btn_personalinfo:
			i = new Intent();
			i.putExtra("pageIndex", "0");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(activity);
			finish();
			break;
		case R.id.pmbl_btn_info_management:
			i = new Intent();
			i.putExtra("pageIndex", "");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(activity);
			finish();
			break;
		case R.id.pmbl_btn_fav_management:
			i = new Intent();
			i.putExtra("pageIndex", "2");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(activity);
			finish();
			break;
		case R.id.pmbl_btn_new:
			i = new Intent(activity, BankCardDetail.class);
			i.putExtra("type", "new");// new代表新建，edit代表编辑
			startActivityForResult(i, BANK_NEW);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		Intent i = null;
		BankCardBean bb = null;
		switch (parent.getId()) {
		case R.id.pmbl_lv:
			// index points straight into lBank because the adapter was built from the same list.
			bb = lBank.get(index);
			i = new Intent(activity, BankCardDetail.class);
			// Each card field is copied into its own extra, and "type" is set to edit.
			i.putExtra("type", "edit");
			i.putExtra("bankName", bb.getBankName());
			i.putExtra("accountName", bb.getAccountName());
			i.putExtra("idCard", bb.getIdCard());
			i.putExtra("cvv1", bb.getCvv1());
			i.putExtra("cvv2", bb.getCvv2());
			i.putExtra("cardno", bb.getCardNo());
			i.putExtra("cardtype", bb.getCardType());
			i.putExtra("province", bb.getProvince());
			i.putExtra("city", bb.getCity());
			i.putExtra("year", bb.getValidYear());
			i.putExtra("month", bb.getValidMonth());
			i.putExtra("branch", bb.getBranch());
			i.putExtra("state", bb.getState());
			i.putExtra("id", bb.getId());

			startActivityForResult(i, BANK_EDIT);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes are handled the same way. A result other than RESULT_OK, such as the
		// user backing out, leaves the list unchanged.
		switch (requestCode) {
		case BANK_NEW:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					toTabHome(data.getStringExtra("pageIndex"));
				} else
					initialParams();
			}
			break;
		case BANK_EDIT:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					toTabHome(data.getStringExtra("pageIndex"));
				} else
					initialParams();
			}
			break;
		}
	}
	
	/**
	 * Forwards the detail screen's pageIndex to this screen's caller. If that extra is missing,
	 * the value passed on is null.
	 */
	private void toTabHome(String pageIndex){
		Intent i = new Intent();
		i.putExtra("pageIndex", pageIndex);
		this.setResult(RESULT_OK, i);
		ExitApplication.getInstance().remove(activity);
		finish();
	}
}
