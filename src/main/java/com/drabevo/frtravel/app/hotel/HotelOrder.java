/*
 * Runs the hotel booking form: it takes the room, dates and guarantee rules from the launching
 * Intent, looks up the total price on a worker thread, and builds one guest-name field per booked
 * room. It also decides whether the credit-card guarantee section must be shown, then validates
 * the form and submits the order on a second worker thread. Both workers report back through
 * mHandler, which updates the screen or opens the success or failure activity. The fields
 * liveinPerson, lastestArriveTime and dblTotalPrice are shared by the UI code and the workers.
 * onCreate must look up views in bindSpinner and read extras in initialParams before
 * initialControls uses them.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.uc.NineGridSelector;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.FormatValidate;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.RadioGroupHelper;
import com.drabevo.frtravel.app.util.SingleListItemAdapter;
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.model.hotel.ElongRoomInput;
import com.drabevo.frtravel.model.hotel.ElongRoomOutput;
import com.drabevo.frtravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frtravel.model.hotel.HotelOrderSubmitResponse;
import com.drabevo.frtravel.model.hotel.HotelSuretyInfo;
import com.drabevo.frtravel.net.hotel.HotelOrderDAO;
import com.drabevo.frtravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;
import java.util.List;

public class HotelOrder extends TempusActivity implements View.OnClickListener {
	private ProgressDialog mProgressdDialog;
	/**
	 * Request code passed to startActivityForResult for the room-count picker and matched in
	 * onActivityResult.
	 */
	private final int SELECT_ROOM_COUNT = 0;
	/**
	 * What codes sent to mHandler; submit success and failure use the literal codes 1 and 2
	 * instead of named constants.
	 */
	private final int GOT_ELONG_PRICE = 9;
	private final int ELONG_PRICE_ERROR = 10;
	private final int REG_ERROR = 15;
	private boolean specialVisible = false;
	private Resources r;
	/**
	 * Number of rooms booked, which is also the number of guest-name EditTexts in llLivein, with
	 * ids 0 to liveinPerson-1; it starts at 0 so the first layout pass builds everything from
	 * scratch.
	 */
	private int liveinPerson = 0;
	/**
	 * Either a plain hour such as "17" or the two-character next-day prefix followed by an hour,
	 * such as "次日0"; isDateGuarantee and submitOrder both parse this form.
	 */
	private String lastestArriveTime = "";
	private LinearLayout llLastestArrive;
	private TextView tvLastestArrive;
	private LinearLayout llRoomCount;
	private TextView tvRoomCount;
	private Dialog dBoardCount;
	private Button btnSample;
	private Spinner spYear, spMonth, spCertType;
	private TextView tvHotelName, tvRoomType, tvProduct, tvLivein, tvLiveout,
			tvAllPrice, tvSpecial;

	/**
	 * Defaults that initialParams overwrites from the Intent; getBackMoney parses strBackAmount.
	 */
	private String strBackAmount = "0", strBackRates = "0.01";
	private String strHotelName = "", strHotelTel = "", strCheckInDate = "",
			strCheckOutDate = "", strCityId = "", strCityName = "",
			strHotelID = "", strRatePlanID = "", strRoomID = "",
			strRoomName = "", strPlanName = "", strLatestArrive = "",
			strRoomNumber = "";
	/**
	 * Guarantee-rule values, read only when isHasSuretyInfo is "Y"; left empty, they make
	 * isNeedGuarantee return false.
	 */
	private String strIsHasSuretyInfo = "",
			strContacterMobile = "", strContacterName = "",
			strSuretyDescription = "", strGaranteeRulesTypeCode = "",
			strIsArriveTimeVouch = "", strIsRoomCountVouch = "",
			strNeedGuaranteeRoomCount = "", strWeekSet = "", strDateType = "",
			strSuretyArriveEndTime = "", strSuretyArriveStartTime = "",
			strSuretyEndDate = "", strSuretyStartDate = "", strSpecial = "";
	/**
	 * Price for one room over the stay; it is displayed and submitted multiplied by liveinPerson.
	 */
	private double dblTotalPrice = 0.0;
	/**
	 * Becomes true only after a price parses, and checkInput refuses to submit until then.
	 */
	private boolean blnGotElongPrice = false;
	private HotelSuretyInfo suretyInfo;
	private EditText etCardNo, etCheckCode, etCardHolder, etCeitificateNo,
			etContacterEmail, etSpecial, etContacterMobile, etContacterName;
	private ImageView ivSpecial;
	private Button btnSubmit;
	private LinearLayout llSpecial;
	private String strMemberId = "", strMobile = "", strGrade = "";
	private RadioGroup rg;
	private RelativeLayout rlGuaranteePage;
	private TextView tvGuarantee;
	private LinearLayout llLivein;
	private CheckBox cbEnsureType;

	/**
	 * Built on the UI thread, so handleMessage runs there and can touch views for results posted
	 * by the worker threads.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Order accepted: passes the summary to the success screen, including strLatestArrive,
			// which the submit worker set, and the price for all rooms.
			case 1:
				mProgressdDialog.cancel();
				HotelOrderSubmitResponse response = (HotelOrderSubmitResponse) msg.obj;
				Intent i = new Intent(HotelOrder.this, HotelOrderSubmitOK.class);
				i.putExtra("orderno", response.getHotelOrderId());
				i.putExtra("cityId", strCityId);
				i.putExtra("cityName", strCityName);
				i.putExtra("hotelName", strHotelName);
				i.putExtra("roomName", strRoomName);
				i.putExtra("roomNumber", strRoomNumber);
				i.putExtra("checkInDate", strCheckInDate);
				i.putExtra("checkOutDate", strCheckOutDate);
				i.putExtra("latestArrive", strLatestArrive);
				i.putExtra("score", response.getMemberScore());
				i.putExtra("returnRMB", getBackMoney());
				i.putExtra("allPrice", dblTotalPrice * liveinPerson);
				startActivity(i);
				break;
			case 2:
				mProgressdDialog.cancel();
				// The failure screen opens only when ObjectIsNull does not flag the message.
				if (!ObjectIsNull.check(msg.obj)) {
					Intent intent = new Intent(HotelOrder.this,
							HotelOrderSubmitFail.class);
					intent.putExtra("message",
							Common.ObjectToString(msg.obj));
					startActivity(intent);
				}
				break;
			case GOT_ELONG_PRICE:
				mProgressdDialog.cancel();
				try {
					// A value that does not parse shows the error dialog and leaves
					// blnGotElongPrice false, so submitting stays blocked.
					dblTotalPrice = Double.parseDouble(msg.obj.toString());
					tvAllPrice.setText("￥"
							+ String.valueOf(dblTotalPrice * liveinPerson));
					blnGotElongPrice = true;
				} catch (Exception e) {
					DialogHelper.showErrorDialog(HotelOrder.this,
							r.getString(R.string.ho_get_elong_price_fail));
				}
				break;
			case ELONG_PRICE_ERROR:
				mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj))
					DialogHelper.showErrorDialog(HotelOrder.this,
							msg.obj.toString());
				break;
			case REG_ERROR:
				// Guarded because this code can arrive when no progress dialog has been created
				// yet.
				if (mProgressdDialog != null)
					mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(HotelOrder.this,
							msg.obj.toString(), true);
					Log.d(msg.obj.toString(), msg.obj.toString());
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotel_order);
		r = this.getResources();
		// Must run before initialControls, because it looks up tvLastestArrive and tvRoomCount,
		// which initialControls and calculatePersonNameControls write to.
		bindSpinner();
		// Fills the surety fields that initialControls needs for the default arrival hour and the
		// guarantee check.
		this.initialParams();
		this.initialControls();
		bindTabs();
		RadioGroupHelper.bindRadioGroup(rg,
				r.getStringArray(R.array.order_ensure_method), "", 0, false,
				this);
		if (isNeedGuarantee())
			rlGuaranteePage.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the booking details from the Intent into fields; the surety extras are read only when
	 * isHasSuretyInfo is "Y".
	 */
	private void initialParams() {
		Intent i = this.getIntent();
		strHotelName = i.getStringExtra("hotelName");
		strHotelTel = i.getStringExtra("hotelTel");
		strCheckInDate = i.getStringExtra("checkInDate");
		strCheckOutDate = i.getStringExtra("checkOutDate");
		strCityId = i.getStringExtra("cityId");
		strCityName = i.getStringExtra("cityName");
		strHotelID = i.getStringExtra("hotelID");
		strRatePlanID = i.getStringExtra("ratePlanID");
		strRoomID = i.getStringExtra("roomID");
		strRoomName = i.getStringExtra("roomName");
		strPlanName = i.getStringExtra("productName");
		strContacterMobile = Common.ObjectToString(Constant.MOBILENO);
		strBackAmount = i.getStringExtra("backAmount");
		strBackRates = i.getStringExtra("backRates");

		strIsHasSuretyInfo = i.getStringExtra("isHasSuretyInfo");
		if ("Y".equals(strIsHasSuretyInfo)) {
			strSuretyDescription = i.getStringExtra("suretyDescription");
			strSuretyArriveEndTime = i.getStringExtra("suretyArriveEndTime");
			strSuretyArriveStartTime = i
					.getStringExtra("suretyArriveStartTime");
			strSuretyEndDate = i.getStringExtra("suretyEndDate");
			// Keeps only the first ten characters, so any time part after them takes no part in
			// the later date comparisons.
			strSuretyEndDate = strSuretyEndDate.substring(0, 10);
			strSuretyStartDate = i.getStringExtra("suretyStartDate");
			strSuretyStartDate = strSuretyStartDate.substring(0, 10);
			strGaranteeRulesTypeCode = Common.ObjectToString(i
					.getStringExtra("grTypeCode"));
			strIsArriveTimeVouch = Common.ObjectToString(i
					.getStringExtra("isArriveTimeVouch"));
			strIsRoomCountVouch = Common.ObjectToString(i
					.getStringExtra("isRoomCountVouch"));
			strNeedGuaranteeRoomCount = Common.ObjectToString(i.
					getStringExtra("needGrCount"));
			strWeekSet = Common.ObjectToString(i.getStringExtra("weekset"));
			strDateType = Common.ObjectToString(i.getStringExtra("dateType"));
			// suretyInfo stays null without this extra; it is attached to the order only when the
			// guarantee section is visible.
			if (i.getSerializableExtra("suretyInfo") != null) {
				suretyInfo = (HotelSuretyInfo) i
						.getSerializableExtra("suretyInfo");
			}
		}
	}

	/**
	 * Shows a modal progress dialog that cannot be cancelled, then queries the price on a new
	 * thread. The result is posted as GOT_ELONG_PRICE with the total, or as ELONG_PRICE_ERROR with
	 * a message.
	 */
	private void getPriceFromElong() {
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				ElongRoomInput request = new ElongRoomInput();
				request.setCheckInDate(strCheckInDate);
				request.setCheckOutDate(strCheckOutDate);
				request.setHotelId(strHotelID);
				request.setRoomPlanId(strRatePlanID);
				request.setRoomId(strRoomID);

				HotelQueryDAO hotelManager = new HotelQueryDAO(HotelOrder.this);
				ElongRoomOutput response = hotelManager
						.queryElongRoomPrice(request);
				// An empty message means success; any other message is an error, and when
				// ObjectIsNull flags it the generic failure text is sent instead.
				if ("".equals(response.getMsg())) {
					mHandler.obtainMessage(GOT_ELONG_PRICE,
							response.getElongTotalPrice()).sendToTarget();
				} else
					mHandler.obtainMessage(
							ELONG_PRICE_ERROR,
							ObjectIsNull.check(response.getMsg()) ? r
									.getString(R.string.ho_get_elong_price_fail)
									: response.getMsg()).sendToTarget();
			}
		}).start();

	}

	/**
	 * Binds the views, shows the booking details, picks the default latest-arrival hour, creates
	 * the first guest field, and starts the price lookup last.
	 */
	private void initialControls() {
		cbEnsureType = (CheckBox) findViewById(R.id.ho_cb_ensure);
		rlGuaranteePage = (RelativeLayout) findViewById(R.id.ho_rl_guarantee_page);
		tvGuarantee = (TextView) findViewById(R.id.ho_tv_guarantee_text);
		tvGuarantee.setText(strSuretyDescription);
		tvHotelName = (TextView) findViewById(R.id.ho_tv_hotelname);
		tvHotelName.setText(strHotelName);
		tvRoomType = (TextView) findViewById(R.id.ho_tv_roomtype);
		tvRoomType.setText(strRoomName);
		tvProduct = (TextView) findViewById(R.id.ho_tv_product);
		tvProduct.setText(strPlanName);
		tvLivein = (TextView) findViewById(R.id.ho_tv_livein);
		tvLivein.setText(strCheckInDate);
		tvLiveout = (TextView) findViewById(R.id.ho_tv_liveout);
		tvLiveout.setText(strCheckOutDate);
		tvAllPrice = (TextView) findViewById(R.id.ho_tv_all_price);
		tvAllPrice.setText("￥" + String.valueOf(dblTotalPrice));
		rg = (RadioGroup) findViewById(R.id.ho_rg_ensure_type);
		llRoomCount = (LinearLayout) findViewById(R.id.ho_ll_roomcount);
		llRoomCount.setOnClickListener(this);
		llLastestArrive = (LinearLayout) findViewById(R.id.ho_ll_lastest_arrive);
		llLastestArrive.setOnClickListener(this);
		llSpecial = (LinearLayout) findViewById(R.id.ho_ll_special);
		llSpecial.setOnClickListener(this);
		llLivein = (LinearLayout) findViewById(R.id.ho_ll_live_person);
		etSpecial = (EditText) findViewById(R.id.ho_et_special);
		btnSample = (Button) findViewById(R.id.ho_btn_samplepic);
		btnSample.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.ho_btn_submit);
		btnSubmit.setOnClickListener(this);
		tvSpecial = (TextView) findViewById(R.id.ho_tv_special);
		etCardNo = (EditText) findViewById(R.id.ho_et_cardno);
		etCheckCode = (EditText) findViewById(R.id.ho_et_checkcode);
		etCardHolder = (EditText) findViewById(R.id.ho_et_card_holder);
		etCeitificateNo = (EditText) findViewById(R.id.ho_et_certificate_no);
		etContacterEmail = (EditText) findViewById(R.id.ho_et_email);
		etContacterMobile = (EditText) findViewById(R.id.ho_et_tel);
		etContacterMobile.setText(strContacterMobile);
		etContacterName = (EditText) findViewById(R.id.ho_et_name);
		etContacterName.setText(strContacterName);
		ivSpecial = (ImageView) findViewById(R.id.ho_iv_special);

		// Picks the default arrival hour. With surety info it is one hour before the surety start
		// hour; for a check-in today it is moved to the next full hour once that hour has passed.
		// For example, a start time of "18:00" gives 17; with check-in today and a current hour of
		// 20 it gives "21", and at hour 23 it gives next-day 0.
		if ("Y".equals(strIsHasSuretyInfo)) {
			String[] strStartTime = strSuretyArriveStartTime.split(":");
			int intSuretyStart = Integer.parseInt(strStartTime[0]);
			// A surety start at or before 7 uses 7. For a check-in today after 7 it uses the
			// current hour plus one, so hour 9 gives "8"+... no: hour 9 gives "10".
			if (intSuretyStart <= 7) {
				if (Common.isToday(strCheckInDate)) {
					if (Common.getCurrentTimePart("hh") < 7) {
						lastestArriveTime = "7";
					} else if (Common.getCurrentTimePart("hh") == 23) {
						lastestArriveTime = "次日0";
					} else
						lastestArriveTime = String.valueOf(Common
								.getCurrentTimePart("hh") + 1);
				} else
					lastestArriveTime = "7";
			} else {
				int lat = intSuretyStart - 1;
				if (Common.isToday(strCheckInDate)) {
					if (lat > Common.getCurrentTimePart("hh")) {
						lastestArriveTime = String.valueOf(lat);
					} else if (Common.getCurrentTimePart("hh") == 23) {
						lastestArriveTime = "次日0";
					} else
						lastestArriveTime = String.valueOf(Common
								.getCurrentTimePart("hh") + 1);
				} else
					lastestArriveTime = String.valueOf(lat);
			}
		} else {
			// Without surety info the default is 17; for a check-in today at hour 17 or later it
			// becomes the next hour, for example hour 18 gives "19".
			if (Common.isToday(strCheckInDate)) {
				if ((17) > (Common.getCurrentTimePart("hh"))) {
					lastestArriveTime = "17";
				} else if (Common.getCurrentTimePart("hh") == 23) {
					lastestArriveTime = "次日0";
				} else
					lastestArriveTime = String.valueOf(Common
							.getCurrentTimePart("hh") + 1);
			} else
				lastestArriveTime = "17";
		}
		tvLastestArrive.setText(new StringBuilder(lastestArriveTime)
				.append(r.getString(R.string.clock)).toString());
		// Reset to 0 so calculatePersonNameControls(1) creates a new row holding field 0 rather
		// than reusing a row.
		liveinPerson = 0;
		calculatePersonNameControls(1);

		showOrHideGuarantee();
		// Started last; until it answers, checkInput blocks the submit.
		getPriceFromElong();
	}

	private void bindSpinner() {
		tvLastestArrive = (TextView) findViewById(R.id.ho_tv_lastest_arrive);
		spCertType = (Spinner) findViewById(R.id.ho_sp_certificate);
		tvRoomCount = (TextView) findViewById(R.id.ho_tv_roomcount);
		spYear = (Spinner) findViewById(R.id.ho_sp_year);
		spMonth = (Spinner) findViewById(R.id.ho_sp_month);
		// The year spinner lists ten years starting with the current one, so a current year Y
		// gives Y through Y+9.
		int currentYear = Common.getCurrentYear();
		ArrayList<String> yearSource = new ArrayList<String>();
		for (int i = currentYear; i < currentYear + 10; i++) {
			yearSource.add(String.valueOf(i));
		}
		new SpinnerHelper(spCertType, r.getStringArray(R.array.certificate_type), this)
				.bindSpinner();
		new SpinnerHelper(spYear, yearSource, this).bindSpinnerByList();
		new SpinnerHelper(spMonth, r.getStringArray(R.array.month), this)
				.bindSpinner();
	}

	/**
	 * Builds a comma-separated list of dates to test, based on strDateType. "1" uses the check-in
	 * date only. "2" steps one day at a time from check-in while checkDateIsSmallerThan(date,
	 * check-out, false) holds. "3" uses today. Any other value leaves the list empty. Rule type
	 * "1" then applies the date rule, type "2" with room-count vouch "1" applies the room-count
	 * rule, and anything else needs no guarantee.
	 */
	private boolean isNeedGuarantee() {
		String strDate = "";
		if ("1".equals(strDateType)) {
			strDate = strCheckInDate;
		} else if ("2".equals(strDateType)) {
			String strTemp = strCheckInDate;
			while (Common.checkDateIsSmallerThan(strTemp, strCheckOutDate,
					false)) {
				strDate += strTemp + ",";
				strTemp = Common.getDate(strTemp, 1);
			}
			// Drops the trailing comma; an empty list stays empty.
			if (strDate.length() > 0)
				strDate = strDate.substring(0, strDate.length() - 1);
		} else if ("3".equals(strDateType)) {
			strDate = Common.getToday();
		}
		return "1".equals(strGaranteeRulesTypeCode) ? isDateGuarantee(strDate)
				: ("2".equals(strGaranteeRulesTypeCode) && "1"
						.equals(strIsRoomCountVouch)) ? isRoomCountGuarantee(strDate)
						: false;
	}

	/**
	 * A date qualifies when it lies in the surety start and end window and its weekday number
	 * appears in strWeekSet. If the arrival time is not vouched ("1"), one qualifying date is
	 * enough. Otherwise the selected arrival hour must also fall within the surety hours.
	 */
	private boolean isDateGuarantee(String strDateString) {
		String[] strDates = strDateString.split(",");
		for (int i = 0; i < strDates.length; i++) {
			// Any parse or date failure on one date skips that date and goes on to the next.
			try {
				if (Common.checkDateIsSmallerThan(strSuretyStartDate,
						strDates[i], true)
						&& Common.checkDateIsSmallerThan(strDates[i],
								strSuretyEndDate, true)
						&& strWeekSet.indexOf(Common.getDayOfWeek(strDates[i],
								"intvalue")) != -1) {
					if (!"1".equals(strIsArriveTimeVouch))
						return true;
					String strSelected = lastestArriveTime;
					String[] strStartTime = strSuretyArriveStartTime
							.split(":");
					String[] strEndTime = strSuretyArriveEndTime.split(":");
					int intSuretyStart = Integer.parseInt(strStartTime[0]);
					int intSuretyStartMinute = Integer
							.parseInt(strStartTime[1]);
					int intSuretyEnd = Integer.parseInt(strEndTime[0]);
					// A start time with minutes rounds up to the next whole hour, so "18:30"
					// counts from 19.
					if (intSuretyStartMinute > 0)
						intSuretyStart++;
					// Handles windows that cross midnight. For a start of 20 and an end of 2, the
					// end becomes 26, so a next-day 1 (parsed as 25) falls inside.
					if (intSuretyStart > intSuretyEnd)
						intSuretyEnd += 24;

					int intSelectedHour = 0;
					// Next-day hours are shifted by 24 to line up with the widened window.
					if (strSelected.indexOf("次日") != -1) {
						intSelectedHour = Integer.parseInt(strSelected
								.substring(2, strSelected.length())) + 24;
					} else {
						intSelectedHour = Integer.parseInt(strSelected);
					}
					if (intSelectedHour >= intSuretyStart
							&& intSelectedHour <= intSuretyEnd) {
						return true;
					}
				} else {
					continue;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Needs a guarantee only when the date rule matches and the room count reaches the threshold.
	 * For example, a threshold of "3" gives true for 3 rooms and false for 2; a threshold that
	 * does not parse gives false.
	 */
	private boolean isRoomCountGuarantee(String strDate) {
		try {
			if (isDateGuarantee(strDate)) {
				if (liveinPerson >= Integer.parseInt(strNeedGuaranteeRoomCount)) {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	private void bindTabs() {

	}

	/**
	 * Dispatches clicks by view id for the rows, the sample-picture button and the submit button
	 * registered in initialControls.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ho_ll_roomcount:
			showRoomCountDialog();
			break;
		case R.id.ho_ll_lastest_arrive:
			showLastestArriveDialog();
			break;
		case R.id.ho_ll_special:
			showSpecialDialog();
			break;
		case R.id.ho_btn_samplepic:
			// Shows the cvv2 drawable in a dialog with a close button that only dismisses it.
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(r.getDrawable(R.drawable.cvv2));
			d.setTitle("示意图片");
			d.setView(iv);
			d.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			d.create().show();
			break;
		case R.id.ho_btn_submit:
			// The confirmation dialog appears only after every check passes, and submitOrder runs
			// only from its positive button.
			if (checkInput()) {
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_submit_order));
				ab.setPositiveButton(r.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								submitOrder();
							}
						});
				ab.setNegativeButton(r.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				ab.create().show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog and builds and sends the order on a new thread. First
	 * LoginData.getMemberInfo resolves the member from the contact mobile and returns the id,
	 * mobile and grade in that order. The request is built and sent only when a member id comes
	 * back.
	 */
	private void submitOrder() {
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				try {
					LoginData ld = new LoginData(HotelOrder.this, false);
					String[] ret = ld.getMemberInfo(
							etContacterMobile.getText().toString().trim(),
							mHandler);
					strMemberId = ret[0];
					strMobile = ret[1];
					strGrade = ret[2];
					if (!"".equals(strMemberId)) {
						HotelOrderDAO hotelOrderManager = new HotelOrderDAO(
								HotelOrder.this);
						HotelOrderSubmitRequest request = new HotelOrderSubmitRequest();
						// One guest per room: this count is sent as both the room number and the
						// guest number.
						strRoomNumber = String.valueOf(liveinPerson);
						String strSelectedArriveTime = Common
								.ObjectToString(lastestArriveTime);
						// The next-day prefix is stripped here, and a next-day hour is placed on
						// the day after check-in.
						int lateTime = 0;
						boolean blnNextDay = false;
						if (strSelectedArriveTime.indexOf("次日") != -1) {
							lateTime = Integer.parseInt(strSelectedArriveTime
									.substring(2,
											strSelectedArriveTime.length()));
							blnNextDay = true;
						} else
							lateTime = Integer.parseInt(strSelectedArriveTime);
						// The early arrival time is three hours before the late time and wraps
						// into 0..23. A late hour of 2 gives -1, then 23. A late hour of 3 gives
						// 0.
						int earlyTime = lateTime - 3;
						// A next-day arrival of hour 3 or later also puts the early time on the
						// day after check-in. A next-day hour below 3 wraps the early time to the
						// check-in evening, so next-day 1 gives an early time of 22 on the
						// check-in date and a late time of 01 on the next day.
						String strEarlyDate = strCheckInDate;
						if (earlyTime < 0)
							earlyTime = earlyTime + 24;
						else if (blnNextDay)
							strEarlyDate = Common.getDate(strCheckInDate, 1);
						String strLateDate = blnNextDay ? Common.getDate(
								strCheckInDate, 1) : strCheckInDate;
						String strEarlyTime = String.valueOf(earlyTime);
						String strLateTime = String.valueOf(lateTime);
						// Pads single-digit hours to two digits, so hour 7 becomes "07:00:00". The
						// value is kept in a field because the success message reads it.
						strLatestArrive = strLateDate
								+ " "
								+ (strLateTime.length() == 1 ? "0"
										+ strLateTime : strLateTime)
								+ ":00:00";
						request.setArrivalEarlyTime(strEarlyDate
								+ " "
								+ (strEarlyTime.length() == 1 ? "0"
										+ strEarlyTime : strEarlyTime)
								+ ":00:00");
						request.setArrivalLateTime(strLatestArrive);
						request.setCheckInDate(strCheckInDate);
						request.setCheckOutDate(strCheckOutDate);
						request.setBackAmount(getBackMoney());
						request.setBackRates(strBackRates);
						request.setCityId(strCityId);
						request.setCityName(strCityName);
						request.setContacterEmail(etContacterEmail.getText()
								.toString().trim());
						request.setContacterMobile(etContacterMobile.getText()
								.toString().trim());
						request.setContacterName(etContacterName.getText()
								.toString().trim());
						request.setSpecialASKRoommand(strSpecial);
						// Card details are sent only when the guarantee section is visible, and
						// IsSurety tells the server which case applies.
						if (rlGuaranteePage.getVisibility() == View.VISIBLE) {
							request.setCreditCardCardNumber(etCardNo.getText()
									.toString().trim());
							request.setCreditCardHolderName(etCardHolder
									.getText().toString().trim());
							request.setCreditCardIDNumber(etCeitificateNo
									.getText().toString().trim());
							// The certificate type is sent as the spinner position, not the label.
							request.setCreditCardIDType(String.valueOf(spCertType
									.getSelectedItemPosition()));
							request.setCreditCardValidMonth(spMonth
									.getSelectedItem().toString());
							request.setCreditCardValidYear(spYear
									.getSelectedItem().toString());
							request.setCreditCardVeryfyCode(etCheckCode
									.getText().toString().trim());
							request.setIsSurety("1");
							request.setSuretyInfo(suretyInfo);
						} else
							request.setIsSurety("0");
						// Reads guest names by the ids 0 to liveinPerson-1 that
						// calculatePersonNameControls assigned, joins them with commas and drops
						// the last comma.
						String guestNames = "";
						for (int i = 0; i < liveinPerson; i++) {
							EditText et = (EditText) llLivein.findViewById(i);
							guestNames += et.getText() + ",";
						}
						guestNames = guestNames.substring(0,
								guestNames.length() - 1);
						request.setGuestNames(guestNames);
						request.setGuestNum(strRoomNumber);
						request.setHotelID(strHotelID);
						request.setHotelName(strHotelName);
						request.setMemberGrade(strGrade);
						request.setMemberId(strMemberId);
						request.setNotifyType("sms");
						request.setPayType("0");
						request.setRatePlanID(strRatePlanID);
						request.setRoomID(strRoomID);
						request.setRoomName(strRoomName);
						request.setRoomNum(strRoomNumber);
						// Total price = price for one room × rooms; for example, 300.0 with 2
						// rooms gives "600.0".
						request.setTotalPrice(String.valueOf(dblTotalPrice
								* liveinPerson));
						request.setImei(Common.getIMEICode(HotelOrder.this));
						request.setMobile(strMobile);
						request.setPid(Common.getChannelId(HotelOrder.this));
						request.setWhichProduct("frlx");
						HotelOrderSubmitResponse response = hotelOrderManager
								.doSubmit(request);
						// A non-empty message is posted as failure code 2, and an empty one posts
						// the response as success code 1.
						if (!"".equals(response.getMsg())) {
							mHandler.obtainMessage(
									2,
									ObjectIsNull.check(response.getMsg()) ? r
											.getString(R.string.ho_submit_fail)
											: response.getMsg()).sendToTarget();
							return;
						} else
							mHandler.obtainMessage(1, response).sendToTarget();
					}
				} catch (RuntimeException e1) {
					// A RuntimeException in the worker becomes a failure message, with its own
					// text or the generic failure text.
					mHandler.obtainMessage(
							2,
							ObjectIsNull.check(e1.getMessage()) ? r
									.getString(R.string.ho_submit_fail) : e1
									.getMessage()).sendToTarget();
				}
			}
		}).start();

	}

	/**
	 * Runs the checks in order and stops at the first failure, showing a dialog and returning
	 * false. The price must be loaded and each guest name filled, with focus moved to the first
	 * empty one. The contact name must be filled and the mobile must have a valid format. The
	 * email is checked only when it is filled in.
	 */
	private boolean checkInput() {
		if (!blnGotElongPrice) {
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.ho_getting_elong_price), true);
			return false;
		}
		for (int i = 0; i < liveinPerson; i++) {
			if (CheckInput.isEmpty(((EditText) llLivein.findViewById(i))
					.getText().toString().trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_live_person_c)).append(i + 1)
						.append(r.getString(R.string.cannot_empty)).toString(),
						true);
				((EditText) llLivein.findViewById(i)).setFocusable(true);
				((EditText) llLivein.findViewById(i)).requestFocus();
				return false;
			}
		}

		if (CheckInput.isEmpty(etContacterName.getText().toString().trim())) {
			DialogHelper.showErrorDialog(this, new StringBuilder(r
					.getString(R.string.ho_contact_person_c)).append(
					r.getString(R.string.cannot_empty)).toString(), true);
			return false;
		}

		if (!CheckInput.isMobileNumber(etContacterMobile.getText().toString()
				.trim())) {
			DialogHelper.showErrorDialog(this, new StringBuilder(r
					.getString(R.string.ho_contact_mobile_c)).append(
					r.getString(R.string.format_error)).toString(), true);
			return false;
		}

		if (!CheckInput.isEmpty(etContacterEmail.getText().toString().trim())) {
			if (!CheckInput.isEmail(etContacterEmail.getText().toString()
					.trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_contact_email_c)).append(
						r.getString(R.string.format_error)).toString(), true);
				return false;
			}
		}

		// Card checks apply only to a visible guarantee section: card number, a verification code
		// that passes the length-3 and all-digit checks, card holder, and certificate.
		if (rlGuaranteePage.getVisibility() == View.VISIBLE) {
			if (!CheckInput.isBankCard(etCardNo.getText().toString().trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_cardno_c)).append(
						r.getString(R.string.format_error)).toString(), true);
				return false;
			}

			if (CheckInput.isEmpty(etCheckCode.getText().toString().trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_check_code_c)).append(
						r.getString(R.string.cannot_empty)).toString(), true);
				return false;
			}

			if (!CheckInput.isLength(etCheckCode.getText().toString().trim(), 3)
					|| !CheckInput.isAllInt(etCheckCode.getText().toString()
							.trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_check_code_c)).append(
						r.getString(R.string.must_three_decimal)).toString(),
						true);
				return false;
			}

			if (CheckInput.isEmpty(etCardHolder.getText().toString().trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.ho_card_personname_c)).append(
						r.getString(R.string.cannot_empty)).toString(), true);
				return false;
			}

			// Certificate type at position 0 must pass the ID-card check; other types only need a
			// non-empty number.
			if (spCertType.getSelectedItemPosition() == 0
					? !CheckInput.isIdCardNo(etCeitificateNo.getText()
							.toString().trim())
					: CheckInput.isEmpty(etCeitificateNo.getText().toString()
							.trim())) {
				DialogHelper.showErrorDialog(this, new StringBuilder(r
						.getString(R.string.fo_card_no)).append(
						r.getString(R.string.format_error)).toString(), true);
				return false;
			}
		}

		return true;
	}

	/**
	 * Checkboxes whose label appears anywhere in strSpecial start ticked. OK rebuilds strSpecial
	 * from the ticked labels joined by commas, and Cancel keeps the old value. For example,
	 * ticking A and B gives "A,B", shown as two lines.
	 */
	private void showSpecialDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(r.getString(R.string.ho_special));
		LayoutInflater factory = LayoutInflater.from(this);
		final LinearLayout ll = (LinearLayout) factory.inflate(
				R.layout.hotel_special, null);

		if (strSpecial.length() > 0)
			for (int j = 0; j < ll.getChildCount(); j++) {
				View subView = ll.getChildAt(j);
				if (subView instanceof CheckBox) {
					CheckBox cb = (CheckBox) subView;
					if (strSpecial.indexOf(cb.getText().toString()) != -1)
						cb.setChecked(true);
				}
			}
		dialog.setView(ll);
		dialog.setPositiveButton(r.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						strSpecial = "";
						for (int i = 0; i < ll.getChildCount(); i++) {
							View subView = ll.getChildAt(i);
							if (subView instanceof CheckBox) {
								CheckBox cb = (CheckBox) subView;
								if (cb.isChecked())
									strSpecial += cb.getText().toString()
											+ ",";
							}
						}
						if (strSpecial.length() > 0)
							strSpecial = strSpecial.substring(0,
									strSpecial.length() - 1);
						tvSpecial.setText(strSpecial.replace(",", "\n"));
					}
				});
		dialog.setNegativeButton(r.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.create().show();
	}

	/**
	 * Offers the hours from getLatestArrivalTimeList. Picking one stores its text and rechecks the
	 * guarantee, because the arrival-time rule depends on it.
	 */
	private void showLastestArriveDialog() {
		final Dialog dialog = new Dialog(HotelOrder.this);
		dialog.setTitle(r.getString(R.string.ho_lastest_arrive_s));
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				R.layout.dialog_lastest_arrive, null);
		SingleListItemAdapter adapter = new SingleListItemAdapter(this,
				getLatestArrivalTimeList());
		ListView lv = (ListView) ll.findViewById(R.id.dla_lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int p,
					long arg3) {
				LinearLayout ll = (LinearLayout) v;
				TextView tv = (TextView) ll.findViewById(R.id.sli_tv);
				lastestArriveTime = tv.getText().toString();
				tvLastestArrive.setText(new StringBuilder(lastestArriveTime)
						.append(r.getString(R.string.clock)).toString());
				showOrHideGuarantee();
				dialog.dismiss();
			}
		});
		dialog.setContentView(ll);
		dialog.show();
	}

	/**
	 * For a check-in today, removes the entries "7" through the current hour by exact text match,
	 * so hour 15 drops "7" to "15" and entries in any other form stay. For other dates the full
	 * array is returned.
	 */
	private String[] getLatestArrivalTimeList() {
		String[] latestArrivalTime = r
				.getStringArray(R.array.latest_arrival_time);
		List<String> ret = new ArrayList<String>();
		int currentHour = Common.getCurrentTimePart("hh");
		if (Common.isToday(strCheckInDate)) {
			for (int i = 0; i < latestArrivalTime.length; i++)
				ret.add(latestArrivalTime[i]);
			for (int i = 7; i <= currentHour; i++) {
				ret.remove(String.valueOf(i));
			}
			latestArrivalTime = ret.toArray(new String[0]);
		}
		return latestArrivalTime;
	}

	/**
	 * The single place that shows or hides the guarantee section; it runs after the room count or
	 * the arrival time changes.
	 */
	private void showOrHideGuarantee() {
		if (isNeedGuarantee())
			rlGuaranteePage.setVisibility(View.VISIBLE);
		else
			rlGuaranteePage.setVisibility(View.GONE);
	};

	private void showRoomCountDialog() {
		Intent i = new Intent(HotelOrder.this, NineGridSelector.class);
		// The current index is the first number in the room-count text minus one, so a text
		// starting with 2 selects index 1.
		i.putExtra("selectedIndex", FormatValidate.getNumber(tvRoomCount.getText().toString())[0] - 1);
		i.putExtra("resourceIndex", R.array.room_count_selector);
		startActivityForResult(i, SELECT_ROOM_COUNT);
	}

	/**
	 * Lays out guest fields two per horizontal row and grows or shrinks them from liveinPerson to
	 * rc. Growing from 1 to 4 adds field 1 to the existing row and then a new row with fields 2
	 * and 3. Shrinking from 4 to 1 removes field 3, then the row that now holds only field 2, then
	 * field 1.
	 */
	private void calculatePersonNameControls(int rc) {
		boolean blnExistInParent = false;
		LinearLayout ll;
		// An odd count means the last row has a free slot, so new fields fill that row first.
		if (liveinPerson % 2 == 1) {
			ll = (LinearLayout) llLivein.getChildAt(llLivein.getChildCount() - 1);
			blnExistInParent = true;
		} else {
			ll = new LinearLayout(this);
			ll.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ll.setOrientation(LinearLayout.HORIZONTAL);
		}
		int roomCount = rc;
		// Uses the current dblTotalPrice, which is still 0.0 until the price lookup returns.
		tvAllPrice.setText("￥" + String.valueOf(dblTotalPrice * roomCount));
		for (int i = liveinPerson; i < roomCount; i++) {
			if (i != liveinPerson && i % 2 == 0) {
				if (!blnExistInParent)
					llLivein.addView(ll);
				ll = new LinearLayout(this);
				ll.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				blnExistInParent = false;
			}
			EditText et = new EditText(this);
			// The id equals the guest index, which checkInput and submitOrder rely on to find each
			// field.
			et.setId(i);
			et.setSingleLine(true);
			et.setHint("入住人姓名" + (i + 1));
			et.setHintTextColor(r.getColor(R.color.tempus_hint_color));
			et.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50));
			// The first guest field requests focus, and when it loses focus its text is copied
			// into the contact name.
			if (i == 0) {
				et.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) 
							etContacterName.setText(((EditText) v).getText().toString());
					}
				});
				et.setFocusable(true);
				et.requestFocus();
			}
			ll.addView(et);
		}
		if (liveinPerson < roomCount && !blnExistInParent)
			llLivein.addView(ll);
		else if (liveinPerson > roomCount) {
			for (int i = liveinPerson; i > roomCount; i--) {
				if (i % 2 == 1) {
					llLivein.removeViewAt(llLivein.getChildCount() - 1);
				} else {
					LinearLayout llTemp = (LinearLayout) llLivein
							.getChildAt(llLivein.getChildCount() - 1);
					llTemp.removeViewAt(llTemp.getChildCount() - 1);
				}
			}
		}
		// Updated only after the layout has changed, because the loops above compare against the
		// old count.
		liveinPerson = roomCount;
		tvRoomCount.setText(new StringBuilder().append(roomCount)
				.append(r.getString(R.string.q_room)).toString());
		showOrHideGuarantee();
	}

	/**
	 * Back amount × rooms, for example "5" with 3 rooms gives "15.0"; an amount that does not
	 * parse leaves "0.0".
	 */
	private String getBackMoney() {
		String s = "0.0";
		try {
			s = String.valueOf(Double.parseDouble(strBackAmount) * liveinPerson);
		} catch (Exception e) {
		}
		return s;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECT_ROOM_COUNT:
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns the chosen room count as text, which rebuilds the guest
				// fields and the totals.
				int index = Integer.parseInt(data.getStringExtra("selectedItemText"));
				calculatePersonNameControls(index);
			}
			break;
		default:
			break;
		}
	}

}
