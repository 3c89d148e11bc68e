/*
 * Shows the payment screen for a booked flight order, where the user either pays by bank card on
 * the phone or calls a service number, and submits the card payment. initialParams reads the order
 * from the Intent, builds the list of eligible payers, and starts a thread that fetches the mobile
 * discount. That thread reports back to the handler with DISCOUNT_INFO_LOADED or
 * DISCOUNT_INFO_ERROR. The pay button validates the input, asks for confirmation, then runs a
 * second thread that calls PayDAO and posts what 1 or 2 to open the success or failure screen.
 * Price fields written by these threads are read later on the UI thread.
 */
package com.drabevo.frtravel.app.flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.model.pay.PayOrderRequest;
import com.drabevo.frtravel.model.pay.PayOrderResponse;
import com.drabevo.frtravel.model.pay.SegmentsInput;
import com.drabevo.frtravel.net.pay.PayDAO;
import com.drabevo.frtravel.net.staticInterface.StaticInfoManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A single onClick serves the two radio buttons, the instruction text, the pay button and the
 * secretary icon, switching on the view id.
 */
public class FlightOrderPay extends TempusActivity implements View.OnClickListener
{
	private RadioButton rbMobilePay, rbPhonePay;
	private Button btnPay;
	private ImageView ivSendToSecretary;
	private LinearLayout llPayer, llBankCard, llSupportBank;
	private ListView lvPayer;
	private FlightPayerAdapter fpa;
	private EditText etBankCardNo;
	private RadioGroup rgPayMethod;
	private TextView tvHint, tvBackCash, tvInstruction, tvDiscount,
			tvDiscountPrice, tvAllDiscount, tvNeedPay;
	private Resources r;

	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	/**
	 * Public, and mHandler is handed to FlightPayerAdapter in initialControls; a message with this
	 * what must carry a row index of mapList as text in obj.
	 */
	public final static int SELECT_BOARD = 7;
	/**
	 * These codes must stay distinct from 1, 2 and SELECT_BOARD, because all of them share one
	 * handler switch.
	 */
	private final int DISCOUNT_INFO_LOADED = 5, DISCOUNT_INFO_ERROR = 6;

	private Spinner spBank;
	/**
	 * Holds one map per eligible boarding person, with keys name, cardtype and cardno. The same
	 * list object is given to the payer adapter and indexed by SELECT_BOARD messages.
	 */
	private List<LinkedHashMap<String, String>> mapList = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * The selected payer fields start as "", so checkInput fails until a SELECT_BOARD message
	 * fills them. The other fields are overwritten from Intent extras, which may be null.
	 */
	private String strDiscount = "", strDiscountPrice = "",
			strSelectedIdCardNo = "", strSelectedIdMobile = "",
			strSelectedCerType = "", strSelectedName = "", strAllPrice = "",
			strPayDiscountPrice = "", strInsurancePrice = "", strOrderNo = "",
			strPriceDetail = "", strRoute = "", strFlightDate = "",
			strAirlineNo = "", strOrderDate = "", strArriveCityId = "",
			strArriveCityName = "", strPnr = "", strMobile = "",
			strContacterMobile = "", strShortMessage = "", strBackCash = "";
	private SegmentsInput segGo, segBack;
	/**
	 * intNeedPayBeforeDiscount adds whole-unit parts. intDiscountPriceByMobile stays -1 until the
	 * discount thread succeeds, and setTwoPrice treats -1 as no data.
	 */
	private int intNeedPayBeforeDiscount = 0, intDiscountPriceByMobile = -1;

	/**
	 * Logos are added to llSupportBank in this array order.
	 */
	private int[] supportBank = new int[] { R.drawable.bank_gs,
			R.drawable.bank_xy, R.drawable.bank_zs, R.drawable.bank_ms,
			R.drawable.bank_js, R.drawable.bank_pf, R.drawable.bank_sfz,
			R.drawable.bank_gf, R.drawable.bank_jt };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pay);

		r = getResources();

		// Created on the UI thread with no explicit Looper, so it binds to that thread. Worker
		// threads post here, and all view updates and screen changes run on the UI thread.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				Intent i;
				switch (msg.what)
				{
				// Success; strAllPrice and strPriceDetail were set by the pay thread before it
				// posted this message, so they arrive updated.
				case 1:
					mProgressdDialog.cancel();
					i = new Intent(FlightOrderPay.this,
							FlightOrderSubmitOK.class);
					i.putExtra("orderno", strOrderNo);
					i.putExtra("allPrice", strAllPrice);
					i.putExtra("priceDetail", strPriceDetail);
					i.putExtra("route", strRoute);
					i.putExtra("flightDate", strFlightDate);
					i.putExtra("airlineno", strAirlineNo);
					i.putExtra("orderDate", strOrderDate);
					i.putExtra("payDate", Common.getTodayWithTime());
					i.putExtra("arriveCityId", strArriveCityId);
					i.putExtra("arriveCityName", strArriveCityName);
					i.putExtra("discountPrice", strDiscountPrice);
					i.putExtra("backCash", strBackCash);
					startActivity(i);
					break;

				// obj holds the server or exception text; when ObjectIsNull.check reports it as
				// empty, a fixed message is used instead.
				case 2:
					mProgressdDialog.cancel();
					i = new Intent(FlightOrderPay.this,
							FlightOrderSubmitFail.class);
					if (!ObjectIsNull.check(msg.obj))
						i.putExtra("message", msg.obj.toString());
					else
						i.putExtra("message", "支付过程中遇到问题，请稍后重试");
					startActivity(i);
					break;

				// The index is parsed from text, so obj must be a number within mapList's range.
				// The picked payer is what checkInput later requires.
				case SELECT_BOARD:
					int index = Integer.parseInt(msg.obj.toString());
					strSelectedIdCardNo = mapList.get(index).get("cardno");
					strSelectedCerType = mapList.get(index).get("cardtype");
					strSelectedName = mapList.get(index).get("name");
					break;

				// Discount texts were filled by the discount thread; setTwoPrice then refreshes
				// the total saving and amount to pay.
				case DISCOUNT_INFO_LOADED:
					mProgressdDialog.cancel();
					tvDiscount.setText(strDiscount);
					tvDiscountPrice.setText(strDiscountPrice);
					setTwoPrice();
					break;

				case DISCOUNT_INFO_ERROR:
					mProgressdDialog.cancel();
					tvDiscount.setText("(无数据)");
					tvDiscountPrice.setText("(无数据)");
					tvAllDiscount.setText("(无数据)");
					tvNeedPay.setText("(无数据)");
					break;

				default:
					break;
				}

			}
		};
		// Order matters: initialParams fills mapList and finds tvDiscount and the radio buttons,
		// and initialControls dereferences them.
		initialParams();
		initialControls();

	}

	private void initialParams()
	{
		// The board text holds persons separated by ';', each as name, certificate type index and
		// certificate number separated by ','; for example "A,1,X;B,0,Y" gives two persons.
		String strBoard = getIntent().getStringExtra("board");
		strBackCash = getIntent().getStringExtra("backCash");
		strShortMessage = getIntent().getStringExtra("shortMessage");
		strMobile = getIntent().getStringExtra("mobile");
		strContacterMobile = getIntent().getStringExtra("contacterMobile");
		strInsurancePrice = getIntent().getStringExtra("insurancePrice");
		strOrderNo = getIntent().getStringExtra("orderno");
		strPriceDetail = getIntent().getStringExtra("priceDetail");
		strRoute = getIntent().getStringExtra("route");
		strFlightDate = getIntent().getStringExtra("flightDate");
		strAirlineNo = getIntent().getStringExtra("airlineno");
		strOrderDate = getIntent().getStringExtra("orderDate");
		strArriveCityId = getIntent().getStringExtra("arriveCityId");
		strArriveCityName = getIntent().getStringExtra("arriveCityName");
		strPnr = getIntent().getStringExtra("pnr");

		segGo = (SegmentsInput) getIntent().getSerializableExtra("flightGo");
		// Each part is truncated before summing: a go leg of 1200.8, a return of 800.5 and
		// insurance of 20 give 1200 + 800 + 20 = 2020.
		intNeedPayBeforeDiscount += (int) Double.parseDouble(segGo.getTotalPrice());

		// The return leg is optional; obj is also read by the discount thread to decide whether
		// the return fare counts.
		Serializable obj = getIntent().getSerializableExtra("flightBack");
		if (obj != null)
		{
			segBack = (SegmentsInput) obj;
			intNeedPayBeforeDiscount += (int) Double.parseDouble(segBack
					.getTotalPrice());
		}

		intNeedPayBeforeDiscount += (int) Double.parseDouble(strInsurancePrice);

		// A missing board extra or a person with fewer than three fields throws here, during
		// onCreate.
		String[] strPersons = strBoard.split(";");

		for (int i = 0; i < strPersons.length; i++)
		{
			String[] strPersonInfo = strPersons[i].split(",");
			// Persons whose type index maps to "" in FLIGHT_PAY_CERFITICATE_TYPE are left out. If
			// all are left out, mapList is empty and initialControls disables mobile pay.
			if (!"".equals(Constant.FLIGHT_PAY_CERFITICATE_TYPE[Integer
					.parseInt(strPersonInfo[1])]))
			{

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("name", strPersonInfo[0]);
				map.put(
						"cardtype",
						Constant.FLIGHT_PAY_CERFITICATE_TYPE[Integer
								.parseInt(strPersonInfo[1])]);
				map.put("cardno", strPersonInfo[2]);
				mapList.add(map);

			}

		}

		// These views are looked up here because the discount handler cases and setTwoPrice can
		// touch them as soon as the thread below finishes.
		tvDiscount = (TextView) findViewById(R.id.fop_tv_discount);
		tvDiscountPrice = (TextView) findViewById(R.id.fop_tv_discount_price);
		tvAllDiscount = (TextView) findViewById(R.id.fop_tv_all_discount);
		tvNeedPay = (TextView) findViewById(R.id.fop_tv_need_pay);

		rbMobilePay = (RadioButton) findViewById(R.id.fop_rb_mobile_pay);
		rbPhonePay = (RadioButton) findViewById(R.id.fop_rb_phone_pay);

		// The dialog cannot be cancelled by the user; only DISCOUNT_INFO_LOADED or
		// DISCOUNT_INFO_ERROR closes it.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				double dblAllTicketPrice = 0;
				// The lookup runs on this worker thread, not the UI thread.
				String strTempDiscount = new StaticInfoManager(
						FlightOrderPay.this).getFlightDiscount("");
				try
				{
					// The discount is based on each leg's pm price, while the amount to pay is
					// built from total prices.
					dblAllTicketPrice += Double.parseDouble(segGo.getPmPrice());
					if (null != obj)
						dblAllTicketPrice += Double.parseDouble(segBack
								.getPmPrice());
					// The rate is the fraction kept. The amount taken off is rounded up and
					// stored. For example, a fare of 1001 at rate 0.75 gives ceil(250.25) = 251,
					// so 251 is stored and shown as "75.0%" and "￥251". Any parse failure sends
					// DISCOUNT_INFO_ERROR and leaves intDiscountPriceByMobile at -1.
					double dblTempDiscount = Double.parseDouble(strTempDiscount);
					double dblDiscountAll = Math.ceil((1 - dblTempDiscount)
									* dblAllTicketPrice);
					intDiscountPriceByMobile = (int) dblDiscountAll;
					strDiscount = 100 * dblTempDiscount + "%";
					strDiscountPrice = "￥"
							+ String.valueOf((int) dblDiscountAll);
					mHandler.obtainMessage(DISCOUNT_INFO_LOADED).sendToTarget();
				} catch (Exception e)
				{
					mHandler.obtainMessage(DISCOUNT_INFO_ERROR).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * With mobile pay, saving = back cash + mobile discount and amount to pay =
	 * intNeedPayBeforeDiscount − discount; otherwise back cash alone is the saving and the full
	 * amount is paid. For example, back cash "30", discount 251 and a before-discount amount of
	 * 2020 give 281 and 1769 for mobile pay, and 30 and 2020 for phone pay.
	 */
	private void setTwoPrice()
	{
		if (intDiscountPriceByMobile != -1)
		{
			int allDiscount;
			try
			{
				if (rbMobilePay.isChecked())
					allDiscount = (int) Double.parseDouble(strBackCash)
							+ intDiscountPriceByMobile;
				else
					allDiscount = (int) Double.parseDouble(strBackCash);

				tvAllDiscount.setText("￥" + String.valueOf(allDiscount));

			} catch (Exception e)
			{
				tvAllDiscount.setText("(无数据)");
			}
			
			try{
				int needPay;
				if (rbMobilePay.isChecked())
					needPay = intNeedPayBeforeDiscount
							- intDiscountPriceByMobile;
				else
					needPay = intNeedPayBeforeDiscount;

				tvNeedPay.setText("￥" + String.valueOf(needPay));
			}catch(Exception e)
			{
				tvNeedPay.setText("(无数据)");
			}
		} else
		{
			tvAllDiscount.setText("(无数据)");
			tvNeedPay.setText("(无数据)");
		}
	}

	private void initialControls()
	{
		ivSendToSecretary = (ImageView) findViewById(R.id.fop_iv_send_to_secretary);

		ivSendToSecretary.setOnClickListener(this);

		tvHint = (TextView) findViewById(R.id.fop_tv_hint);
		tvHint.setText(r.getString(R.string.fop_hint));

		tvBackCash = (TextView) findViewById(R.id.fop_tv_backcash);

		// A back cash of zero, or one that cannot be parsed (including a null extra), hides the
		// row. The instruction text is wired only when the row is shown.
		try
		{
			if (Double.parseDouble(strBackCash) == 0)
			{
				((LinearLayout) findViewById(R.id.fop_ll_backcash))
						.setVisibility(View.GONE);
			} else
			{

				tvBackCash.setText("￥" + strBackCash);

				tvInstruction = (TextView) findViewById(R.id.fop_tv_comment);
				tvInstruction.setText(Common.getParticalClickableText(
						r.getString(R.string.fop_comment), 1, 3, this));
				tvInstruction.setOnClickListener(this);

			}
		} catch (Exception e)
		{

			((LinearLayout) findViewById(R.id.fop_ll_backcash))
					.setVisibility(View.GONE);
		}

		llPayer = (LinearLayout) findViewById(R.id.fop_ll_payer);
		llBankCard = (LinearLayout) findViewById(R.id.fop_ll_bankcard);
		etBankCardNo = (EditText) findViewById(R.id.fop_et_card_no);
		btnPay = (Button) findViewById(R.id.fop_btn_pay);
		btnPay.setOnClickListener(this);
		lvPayer = (ListView) findViewById(R.id.fop_lv_payer);

		// The adapter shares mapList and mHandler, so row selections reach the SELECT_BOARD case.
		fpa = new FlightPayerAdapter(FlightOrderPay.this, mHandler, mapList);
		new ListViewHelper(lvPayer, fpa).registerAutoHeight();

		lvPayer.setAdapter(fpa);
		fpa.notifyDataSetChanged();

		spBank = (Spinner) findViewById(R.id.fop_sp_bank);
		new SpinnerHelper(spBank, getResources().getStringArray(R.array.bank),
				this).bindSpinner();

		rbMobilePay.setOnClickListener(this);
		rbPhonePay.setOnClickListener(this);

		// With no eligible payer, phone pay is forced, the mobile option and its discount labels
		// are disabled and greyed, and the payer and card sections are hidden.
		if (mapList.size() == 0)
		{
			rbPhonePay.setChecked(true);
			rbMobilePay.setChecked(false);
			rbMobilePay.setEnabled(false);
			rbMobilePay.setTextColor(Color.GRAY);
			tvDiscount.setTextColor(Color.GRAY);
			tvDiscountPrice.setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.fop_tv_discount_c))
					.setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.fop_tv_discount_price_c))
					.setTextColor(Color.GRAY);
			llPayer.setVisibility(View.GONE);
			llBankCard.setVisibility(View.GONE);

		}

		llSupportBank = (LinearLayout) findViewById(R.id.fop_ll_support_bank);

		// A 10×1 spacer follows each logo, including the last.
		for (int i = 0; i < supportBank.length; i++)
		{
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(supportBank[i]);
			llSupportBank.addView(iv);
			View v = new View(this);
			v.setLayoutParams(new ViewGroup.LayoutParams(10, 1));
			llSupportBank.addView(v);
		}

	}

	/**
	 * Used only for mobile pay. A payer must be picked first, then the trimmed card number must
	 * pass CheckInput.isBankCard. Either failure shows an error dialog and returns false.
	 */
	private boolean checkInput()
	{
		if (!"".equals(strSelectedIdCardNo) && !"".equals(strSelectedName)
				&& !"".equals(strSelectedCerType))
		{

			if (!CheckInput.isBankCard((etBankCardNo.getText().toString()
					.trim())))
			{
				DialogHelper.showErrorDialog(this, getResources().getString(
						R.string.pm_bank)
						+ getResources().getString(R.string.format_error),
						true);
				return false;
			} else
				return true;
		} else
		{

			DialogHelper.showErrorDialog(this,
					getResources().getString(R.string.fop_payer), true);
			return false;
		}
	}

	/**
	 * Opens the SMS composer with strShortMessage prefilled through the sms_body extra.
	 */
	private void sendShortMessage()
	{

		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("sms_body", strShortMessage);
		it.setType("vnd.android-dir/mms-sms");
		startActivity(it);

	}

	/**
	 * The positive button has an empty listener, so it only closes the dialog.
	 */
	private void showInstruction()
	{
		AlertDialog.Builder ins = new AlertDialog.Builder(this);
		ins.setTitle(r.getString(R.string.instruction));
		ins.setMessage(r.getString(R.string.fop_instruction));

		ins.setPositiveButton(r.getString(R.string.ok),
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});

		ins.create().show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		// The radio buttons are kept exclusive here by unchecking the other one. The payer and
		// card sections are toggled, and prices are recomputed for the new mode.
		case R.id.fop_rb_mobile_pay:
			rbPhonePay.setChecked(false);
			llPayer.setVisibility(View.VISIBLE);
			llBankCard.setVisibility(View.VISIBLE);
			setTwoPrice();
			break;

		case R.id.fop_rb_phone_pay:
			rbMobilePay.setChecked(false);
			llPayer.setVisibility(View.GONE);
			llBankCard.setVisibility(View.GONE);
			setTwoPrice();
			break;

		case R.id.fop_tv_comment:
			showInstruction();
			break;

		// Phone pay skips checkInput; both modes still go through the confirmation dialog.
		case R.id.fop_btn_pay:
			if (rbMobilePay.isChecked())
			{
				if (!checkInput())
				{
					return;
				}
			}

			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.ensure_pay_order));

			ab.setPositiveButton(r.getString(R.string.ok),
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The mode is read again when OK is pressed, to choose between the
							// card payment and the phone call.
							if (rbMobilePay.isChecked())
							{

								mProgressdDialog = ProgressDialog.show(
										FlightOrderPay.this, "", "请稍候....",
										true, false);

								new Thread(new Runnable()
								{

									@Override
									public void run()
									{
										// Only RuntimeException is caught, and it is reported
										// through message 2.
										try
										{

											PayDAO payManager = new PayDAO(
													FlightOrderPay.this);
											PayOrderRequest request = new PayOrderRequest();
											request.setBankCardNo(etBankCardNo
													.getText().toString()
													.trim());
											request.setCertNo(strSelectedIdCardNo);
											request.setCertType(strSelectedCerType);
											request.setOrdAmt(strInsurancePrice);
											request.setPayerMobNo(strContacterMobile);
											request.setPayerName(strSelectedName);
											request.setPayType("21");
											request.setPrdOrdNo(strOrderNo);
											request.setRemark("");
											request.setPnrNo(strPnr);
											request.setImei(Common.getIMEICode(FlightOrderPay.this));
											request.setMobile(strMobile);
											request.setPid(Common.getChannelId(FlightOrderPay.this));
											// The go leg is always sent; the return leg is added
											// only when one was passed in.
											List<SegmentsInput> segList = new ArrayList<SegmentsInput>();
											segList.add(segGo);
											if (segBack != null)
											{
												segList.add(segBack);
											}
											request.setSegmentsInput(segList);
											request.setWhichProduct("frlx");
											PayOrderResponse response = payManager
													.addAndPayOrder(request);
											// Any code other than "0000000000" counts as failure,
											// and the response message is forwarded to the failure
											// screen.
											if (!"0000000000".equals(response
													.getCode()))
											{
												mHandler.obtainMessage(
														2,
														response.getMessage())
														.sendToTarget();
											} else
											{
												// On success the message holds the total amount. The
												// ticket price is that total minus both taxes of
												// each leg and the insurance; for example, 1220 − 30
												// − 20 − 20 = 1150 replaces the "ticketPrice"
												// placeholder. If parsing fails, an error text goes
												// there instead, and message 1 is posted either way.
												try
												{
													strAllPrice = response
															.getMessage();
													double dblDiscountPrice = Double
															.parseDouble(strAllPrice);
													double dblTicketPrice = dblDiscountPrice
															- Double.parseDouble(segGo
																	.getjJTax())
															- Double.parseDouble(segGo
																	.getrYTax())
															- Double.parseDouble(strInsurancePrice);
													if (segBack != null)
													{
														dblTicketPrice = dblTicketPrice
																- Double.parseDouble(segBack
																		.getjJTax())
																- Double.parseDouble(segBack
																		.getrYTax());
													}
													strPriceDetail = strPriceDetail
															.replace(
																	"ticketPrice",
																	String.valueOf(dblTicketPrice));
												} catch (Exception e)
												{
													strPriceDetail = strPriceDetail
															.replace(
																	"ticketPrice",
																	"获取数据异常");
												}
												mHandler.obtainMessage(1)
														.sendToTarget();

											}
										} catch (RuntimeException e)
										{
											// An empty exception message is replaced by the
											// fop_pay_fail string.
											mHandler.obtainMessage(
													2,
													ObjectIsNull.check(e
															.getMessage()) ? r.getString(R.string.fop_pay_fail)
															: e.getMessage())
													.sendToTarget();
										}
									}

								}).start();
							} else if (rbPhonePay.isChecked())
							{
								// ACTION_CALL dials the service number directly, without showing
								// the dialer first.
								startActivity(new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ getResources()
														.getString(
																R.string.service_number))));
							}
						}
					});

			ab.setNegativeButton(r.getString(R.string.cancel),
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{

						}
					});
			ab.create().show();
			break;

		// Sends the order text by SMS through the composer.
		case R.id.fop_iv_send_to_secretary:
			sendShortMessage();
			break;

		}

	}

}
