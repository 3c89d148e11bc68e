/*
 * Lets the member withdraw part of the available balance to a bank card. onCreate starts a balance
 * query on a worker thread, and results return to mHandler; BALANCE_SUCCESS then builds the
 * controls. The apply button shows the real name and email, first opening
 * MyCashImprovePersonalInfo if either is empty, and then loads the bank cards. Picking a card in
 * MyCashAdapter posts SELECT_CARD with the row index, which sets strBankId and strAccountName. The
 * OK button runs checkInput, which stores the fee and the payout in fields, and after confirmation
 * doApplyGetCash sends them as a GetCashApplyBean. RETURN_MONEY_DETAIL_TAB also serves as the
 * failure message for every background call.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.BalanceResponse;
import com.drabevo.frtravel.model.member.BankCardBean;
import com.drabevo.frtravel.model.member.BankCardResponse;
import com.drabevo.frtravel.model.member.GetCashApplyBean;
import com.drabevo.frtravel.net.member.MemberManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请返现画面
 * 
 */
public class MyCash extends TempusActivity implements View.OnClickListener {

	/**
	 * Same as this; the anonymous handler, thread and dialog classes use it as their context.
	 */
	private TempusActivity activity;
	private Resources r;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	
	private EditText etAmount;
	private LinearLayout llGCInfo;
	private ListView lvBankCard;
	private MyCashAdapter mca;

	/**
	 * Available balance from the server; stays 0.0 when the server value cannot be parsed.
	 */
	private double dblRestAmount = 0.0;
	/**
	 * Payout and fee are written by checkInput and read later by the confirm thread, so checkInput
	 * must succeed before doApplyGetCash runs.
	 */
	private double dblActualCash = 0.0;
	private double dblCharger = 0.0;
	/**
	 * An empty id means no card has been picked yet, and checkInput rejects it.
	 */
	private String strBankId = "";
	private String strAccountName = "";
	
	/**
	 * Shared by reference with MyCashAdapter; it is cleared and refilled in place so the adapter
	 * sees the new cards.
	 */
	private List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();

	/*
	 * Activity传值常量
	 */
	public static final int APPLY_CASH = 0;
	public static final int ADD_BANKCARD = 1;
	/**
	 * Used both as the request code for BackCashList and as the handler's failure message; request
	 * codes and message codes do not collide because they are handled in separate places.
	 */
	public static final int RETURN_MONEY_DETAIL_TAB = 2;

	public static final int SELECT_CARD = 7;
	public static final int BALANCE_SUCCESS = 8;
	public static final int BANKCARD_SUCCESS = 9;
	public static final int APPLY_SUCCESS = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_pi_my_cash);

		activity = this;
		r = this.getResources();
		findViewById(R.id.ppmc_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.ppmc_btn_info_management).setOnClickListener(this);
		findViewById(R.id.ppmc_btn_fav_management).setOnClickListener(this);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				View v;
				
				
				switch (msg.what) {
				case SELECT_CARD:
					// msg.obj holds the tapped row index, read through toString so either a String
					// or an Integer works.
					int index = Integer.parseInt(msg.obj.toString());
					
					BankCardBean bean = bankCardList.get(index);
					
					strBankId = bean.getId();
					strAccountName = bean.getAccountName();
					break;
				//web服务调用。查询可用余额成功
				case BALANCE_SUCCESS:
					mProgressdDialog.cancel();

					try {
						// A bad balance value falls back to 0.0 with an error dialog, but the
						// controls are still built.
						dblRestAmount = Double.parseDouble(msg.obj.toString());
					} catch (Exception e) {
						dblRestAmount = 0.0;

						DialogHelper.showErrorDialog(activity, "可用余额数据有误！");
					}
					
					initialControls();
					
					break;
				//web服务调用。查询银行卡成功
				case BANKCARD_SUCCESS:
					mProgressdDialog.cancel();
					
					// A null list keeps the cards already shown.
					if (msg.obj != null) {
						bankCardList.clear();
						bankCardList.addAll((List<BankCardBean>)msg.obj);
						// mca exists by now: each path to loadBankCard starts from a button wired
						// in initialControls, which runs only after the balance loads.
						mca.notifyDataSetChanged();
					}
					
					TextView tvNoCardHint = (TextView)findViewById(R.id.ppmc_tv_no_card);
					TextView tvChooseCard = (TextView)findViewById(R.id.ppmc_tv_choose_card);
					v = findViewById(R.id.ppmc_v_bankcard_space);
					LinearLayout llBankCard = (LinearLayout)findViewById(R.id.ppmc_ll_bankcard);
					
					// With no cards, a hint and spacer replace the card list and its heading.
					if (bankCardList.size() == 0) {
						tvNoCardHint.setVisibility(View.VISIBLE);
						tvChooseCard.setVisibility(View.GONE);
						v.setVisibility(View.VISIBLE);
						llBankCard.setVisibility(View.GONE);
					} else {
						tvNoCardHint.setVisibility(View.GONE);
						tvChooseCard.setVisibility(View.VISIBLE);
						v.setVisibility(View.GONE);
						llBankCard.setVisibility(View.VISIBLE);
					}
					
					break;
				//web服务调用。申请返现成功
				case APPLY_SUCCESS:
					mProgressdDialog.cancel();
					
					ToastMessage.showToast(activity, r.getString(R.string.pc_mc_gc_apply_success));
					ExitApplication.getInstance().remove(activity);
					finish();
					
					break;
				//web服务调用。某个web服务调用失败
				case RETURN_MONEY_DETAIL_TAB:
					mProgressdDialog.cancel();

					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(activity,
								msg.obj.toString(), true);
					}

					break;
				default:
					break;
				}
			}
		};

		initialParams();
	}

	/**
	 * 加载可用余额
	 */
	private void initialParams() {
		mProgressdDialog = ProgressDialog.show(activity, "",
				"请稍候....", true, false);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MemberManage query = new MemberManage(activity);
					
					BalanceResponse response = query.queryBalance(Constant.MEMBER_ID);
					
					// Code "0" is success, and any other code sends the server message as the
					// error; a RuntimeException is reported the same way.
					if (!"0".equals(response.getCode())) {
						mHandler.obtainMessage(
								RETURN_MONEY_DETAIL_TAB,
								response.getMessage()).sendToTarget();
					} else {
						mHandler.obtainMessage(BALANCE_SUCCESS, response.getBalance()).sendToTarget();
					}
				} catch (RuntimeException e) {
					mHandler.obtainMessage(
							RETURN_MONEY_DETAIL_TAB,
							e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}

	private void initialControls() {
		// 可用余额
		TextView tvRest = (TextView) findViewById(R.id.ppmc_tv_rest_amount);
		// 去掉小数点后面的0
		tvRest.setText(Common.getIntStrFromDoubleStr(String
				.valueOf(dblRestAmount)) + "元");

		// 合计返现明细
		Button btnShowBackCashDetail = (Button) findViewById(R.id.ppmc_btn_show_detail);
		btnShowBackCashDetail.setOnClickListener(this);

		// 申请提现按钮
		Button btnApply = (Button) findViewById(R.id.ppmc_btn_apply_gc);
		btnApply.setOnClickListener(this);

		// 提现金额
		etAmount = (EditText) findViewById(R.id.ppmc_et_input_amount);

		// 添加银行卡
		LinearLayout llAddBankCard = (LinearLayout) findViewById(R.id.ppmc_ll_add_bankcard);
		ImageView ivAddBankCard = (ImageView) findViewById(R.id.ppmc_iv_add_bankcard);
		TextView tvAddBankCard = (TextView) findViewById(R.id.ppmc_tv_add_bankcard);

		llAddBankCard.setOnClickListener(this);
		ivAddBankCard.setOnClickListener(this);
		tvAddBankCard.setOnClickListener(this);

		// 确定申请按钮
		Button btnGetCash = (Button) findViewById(R.id.ppmc_btn_ok);
		btnGetCash.setOnClickListener(this);

		// 显示实际姓名和邮箱的布局
		llGCInfo = (LinearLayout) findViewById(R.id.ppmc_ll_getcash);

		// 银行卡列表
		lvBankCard = (ListView) findViewById(R.id.ppmc_lv);
		// The adapter gets mHandler so that a card tap can post SELECT_CARD back to this screen.
		mca = new MyCashAdapter(activity, mHandler, bankCardList);
		lvBankCard.setAdapter(mca);

		ListViewHelper listViewHelper = new ListViewHelper(lvBankCard, mca);
		listViewHelper.registerAutoHeight();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		
		
		switch (v.getId()) {
		case R.id.ppmc_btn_personalinfo:
			// 个人信息管理
			i = new Intent();

			i.putExtra("pageIndex", "");

			setResult(RESULT_OK, i);

			ExitApplication.getInstance().remove(activity);
			finish();
			
			break;
		case R.id.ppmc_btn_info_management:
			// 信息管理
			i = new Intent();

			i.putExtra("pageIndex", "1");

			setResult(RESULT_OK, i);

			ExitApplication.getInstance().remove(activity);

			finish();
			
			break;
		case R.id.ppmc_btn_fav_management:
			// 收藏管理
			i = new Intent();

			i.putExtra("pageIndex", "2");

			setResult(RESULT_OK, i);

			ExitApplication.getInstance().remove(activity);
			finish();
			
			break;
		case R.id.ppmc_btn_show_detail:
			// 返现明细
			startActivityForResult(new Intent(activity, BackCashList.class),
					RETURN_MONEY_DETAIL_TAB);

			break;
		case R.id.ppmc_btn_apply_gc:
			// 申请提现
			if (llGCInfo.getVisibility() == View.GONE) {
				applyGetCash();
			}

			break;
		case R.id.ppmc_ll_add_bankcard:
		case R.id.ppmc_iv_add_bankcard:
		case R.id.ppmc_tv_add_bankcard:
			// 新增银行卡
			i = new Intent(activity, BankCardDetail.class);
			i.putExtra("type", "new");

			startActivityForResult(i, ADD_BANKCARD);

			break;
		case R.id.ppmc_btn_ok:
			// 确定申请
			if (checkInput()) {
				doApplyGetCash();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 校验录入项
	 */
	private boolean checkInput() {
		boolean result = false;
		
		if (CheckInput.isEmpty(etAmount.getText().toString().trim())) {
			DialogHelper.showErrorDialog(activity,
					r.getString(R.string.pc_mc_gc_amount_c)
							+ r.getString(R.string.cannot_empty), true);
		} else {
			double amount = 0.0;
			
			try {
				amount = Double.parseDouble(etAmount.getText().toString().trim());
			} catch (Exception e) {
				DialogHelper.showErrorDialog(activity,
						r.getString(R.string.pc_mc_gc_amount_c)
								+ r.getString(R.string.must_int), true);
				
				return false;
			}
			
			
			// Fee rule: under 30 costs 2, otherwise free. For example, 20 gives fee 2 and payout
			// 18, and 30 gives fee 0 and payout 30.
			if (amount < 30) {
				dblCharger = 2;
			} else {
				dblCharger = 0;
			}

			// Written as a negation so that NaN, which parseDouble accepts, also fails; 1.5 fails
			// because it is not above the fee of 2.
			if (!(amount > dblCharger)) {
				DialogHelper.showErrorDialog(activity, "提现金额必须大于手续费，提现失败", true);
			} else if (amount > dblRestAmount) {
				DialogHelper.showErrorDialog(activity, "当前可用余额不足，提现失败", true);	
			} else {
				//提现金额=实际到账金额+手续费
				dblActualCash = amount - dblCharger;
				
				if ("".equals(strBankId)) {
					DialogHelper.showErrorDialog(activity,
							r.getString(R.string.pc_mc_select_bankcard), true);
				} else if("".equals(strAccountName) || !strAccountName.equals(Constant.NAME)) {
					DialogHelper.showErrorDialog(activity,
							r.getString(R.string.pc_mc_name_equals_amountname), true);
				} else {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 显示实际姓名和邮箱
	 */
	private void applyGetCash() {
		// Both the name and the email must be non-empty; otherwise the member fills them in first,
		// and the APPLY_CASH result continues with showDetail.
		if (!"".equals(Constant.NAME) && !"".equals(Constant.MEMBER_EMAIL)) {
			showDetail();
		} else {
			startActivityForResult(
					new Intent(activity, MyCashImprovePersonalInfo.class),
					APPLY_CASH);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 新增实际姓名和邮箱
		case APPLY_CASH:
			if (resultCode == RESULT_OK) {
				showDetail();
			}

			break;
		case ADD_BANKCARD:
			if (resultCode == RESULT_OK) {
				// No data means the card was saved, so the list is reloaded.
				if (data == null) {
					loadBankCard();
					
					break;
				}
				
				String pageIndex = data.getStringExtra("pageIndex");

				// A tab jump from the card screen is passed on with its index mapped: "" becomes
				// "1", "0" becomes "", and any other value such as "2" passes unchanged.
				if ("".equals(pageIndex)) {
					pageIndex = "1";
				} else if ("0".equals(pageIndex)) {
					pageIndex = "";
				}

				toTabHome(pageIndex);
			}

			break;
		case RETURN_MONEY_DETAIL_TAB:
			if (resultCode == RESULT_OK) {
				// BackCashList's tab choice is passed on unchanged.
				toTabHome(data.getStringExtra("pageIndex"));
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 返回到首页
	 */
	private void toTabHome(String selectPage) {
		// Hands the tab index to the caller and closes this screen.
		Intent i = new Intent();

		i.putExtra("pageIndex", selectPage);

		setResult(RESULT_OK, i);

		ExitApplication.getInstance().remove(activity);
		finish();
	}

	/**
	 * 显示实际姓名和邮箱
	 */
	private void showDetail() {
		TextView tvActualName = (TextView) findViewById(R.id.ppmc_tv_actual_name);
		tvActualName.setText(Constant.NAME);

		TextView tvEmail = (TextView) findViewById(R.id.ppmc_tv_email);
		tvEmail.setText(Constant.MEMBER_EMAIL);
		
		// The card load starts before the panel is shown; a visible panel also blocks the apply
		// button from running applyGetCash again.
		loadBankCard();
		
		llGCInfo.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载银行卡
	 */
	private void loadBankCard() {
		mProgressdDialog = ProgressDialog.show(
				activity, "",
				"请稍候....", true, false);

		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginData ld = new LoginData(activity,
						false);
				
				BankCardResponse response = ld.loadBankCards();
				
				if (!"0".equals(response.getCode())) {
					mHandler.obtainMessage(RETURN_MONEY_DETAIL_TAB, response.getMessage()).sendToTarget();
				} else {
					mHandler.obtainMessage(BANKCARD_SUCCESS, response.getBankCardList()).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 申请提现
	 */
	private void doApplyGetCash() {
		// Nothing is sent until the member confirms; cancel only closes the dialog.
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);

		ab.setTitle(r.getString(R.string.hint));
		ab.setMessage(r.getString(R.string.pc_mc_gc_ensure_apply));

		ab.setPositiveButton(r.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgressdDialog = ProgressDialog.show(activity, "", "请稍候....",
								true, false);

						new Thread(new Runnable() {
							@Override
							public void run() {
								GetCashApplyBean bean = new GetCashApplyBean();
								// Example: balance 100 and amount 20 give fee 2, payout 18, money
								// 20 and remaining balance 80.
								bean.setBalance(String.valueOf(dblRestAmount - dblActualCash - dblCharger));
								bean.setBankId(strBankId);
								bean.setCharger(String.valueOf(dblCharger));
								bean.setMemberId(Constant.MEMBER_ID);
								bean.setMoney(String.valueOf(dblActualCash + dblCharger));
								bean.setMoneySJ(String.valueOf(dblActualCash));
								bean.setRate("0");
								bean.setRemark("");
								
								MemberManage manager = new MemberManage(activity);
								String result = manager.applyGetCash(bean);
										
								// An empty string from applyGetCash means success, and anything
								// else is shown as the error.
								if (!"".equals(result)) {
									mHandler.obtainMessage(RETURN_MONEY_DETAIL_TAB, result).sendToTarget();
								} else {
									// On success the handler shows a toast and finishes without
									// setting a result.
									mHandler.obtainMessage(APPLY_SUCCESS).sendToTarget();
								}
							}
						}).start();
					}
				});

		ab.setNegativeButton(r.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		ab.create().show();
	}
}
