/*
 * Runs the booking form for a one-way or round-trip flight passed in through the intent, submits
 * the order, and then opens the payment screen. Passenger rows are built at runtime. Each row
 * takes three consecutive view ids from a counter (name field, certificate spinner, certificate
 * number field), so getBoards and checkInput find the views by id arithmetic rather than by
 * reference. Pressing order runs collectParams, then checkInput, then a confirmation dialog.
 * doSubmit does its network calls on a worker thread and hands results to the main thread as
 * handler messages, where the success branch reads leg totals that getPriceDetail fills.
 */
package com.drabevo.frtravel.app.flight;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.drabevo.frtravel.app.util.SpinnerHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.model.flight.InputBookTicketBean;
import com.drabevo.frtravel.model.flight.OutOrderInfoSave;
import com.drabevo.frtravel.model.flight.PersonBean;
import com.drabevo.frtravel.model.flight.ToFromFlightBean;
import com.drabevo.frtravel.model.member.GuestBean;
import com.drabevo.frtravel.model.pay.SegmentsInput;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.staticInterface.StaticInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the passenger-count row, both delivery radio buttons and the
 * order button, and dispatches on view id in onClick.
 */
public class FlightOrder extends TempusActivity implements View.OnClickListener{

	/**
	 * flightInfoBack is read from the intent only when needback is true, so it stays null for
	 * one-way orders. The handler's success branch tests it for null to decide whether to send a
	 * return segment.
	 */
	private FlightSelectedInfo flightInfoGo, flightInfoBack;
	private LinearLayout llBoard, llBoardCount, llPost, llPostBg;
	private CheckBox cbInsurance;
	private TextView tvRoute, tvDate, tvBoardCount;
	private EditText etContactName, etContactMobile, etContactEmail;
	private EditText etAddress, etReceiver, etMobile, etPostcode;
	private RadioButton rbNoNeed, rbPost;
	private Button btnOrder;
	
	/**
	 * Request code for the passenger-count picker; onActivityResult matches on it.
	 */
	private final int SELECT_BOARD_COUNT = 0; 
	private final int RETURN_ERROR = 9; 
	/**
	 * Message code that the handler treats like message 2: it closes the progress dialog and shows
	 * msg.obj when present.
	 */
	private final int REG_ERROR = 15; 
	/**
	 * Guests from Constant.DEFAULT_BOARD_LIST, or an empty list when that is null; existsBoard
	 * searches it by certificate number.
	 */
	private List<GuestBean> lBoard;
	/**
	 * alRadio, alLayout and alLayoutBg act as a hand-made radio group. setDeliverMethodLayout
	 * checks the radio whose id matches and shows the layout whose id matches, pairing alLayout
	 * and alLayoutBg by index.
	 */
	private ArrayList<RadioButton> alRadio = new ArrayList<RadioButton>();
	private ArrayList<LinearLayout> alLayout = new ArrayList<LinearLayout>();
	private ArrayList<LinearLayout> alLayoutBg = new ArrayList<LinearLayout>();
	private boolean blnNeedBack = false, blnIsLogin = false, blnFromLoginPage = false;
	private String strMobile = "", strErrorMessage = "";
	/**
	 * Order number and PNR come from a successful save response and are forwarded to the payment
	 * screen.
	 */
	private String strOrderno = "", strPayDiscountPrice = "", strPnr = "";
	private String strBoard = "", strContactName = "", strContactMobile = "";
	private String strContactEmail = "", strPostcode = "";
	private Resources resources;
	private ProgressDialog mProgressdDialog;
	private Dialog dBoardCount;
	/**
	 * Leg totals for all passengers. getPriceDetail writes them, and the handler then reads them
	 * to fill the SegmentsInput extras.
	 */
	private double priceGO = 0, taxPriceGo = 0, oilPriceGo = 0;
	private double priceBack = 0, taxPriceBack = 0, oilPriceBack = 0;
	private double dblAllPrice = 0;
	public static final int DELETE_BOARD = 6; 
	/**
	 * intBoardControlId is the next view id to hand out and equals three times the number of
	 * passenger rows. intLastBoardCount is the row count currently rendered, so addOrDeleteBoards
	 * adds or removes only the difference. insuranceCount is set by getBoards.
	 */
	private int insuranceCount = 0, intLastBoardCount = 0, intBoardControlId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order);
		resources = getResources();
		// initialParams must run first, because initiali reads flightInfoGo and blnNeedBack to
		// fill the route text.
		initialParams();
		initiali();
	}
	
	@Override
	protected void onResume() {
		// Refills both mobile fields from Constant.MOBILENO only when blnFromLoginPage is set.
		if(blnFromLoginPage)
			loadMemberInfo();
		super.onResume();
	}
	
	private void initialParams() {
		lBoard = Constant.DEFAULT_BOARD_LIST;
		// A non-null default list is taken to mean a logged-in member and sets blnIsLogin.
		if (lBoard == null) {
			lBoard = new ArrayList<GuestBean>();
		}else {
			blnIsLogin = true;
		}
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		
		flightInfoGo = (FlightSelectedInfo) getIntent().getSerializableExtra("goFlight");
		
		if (blnNeedBack) {
			flightInfoBack = (FlightSelectedInfo) getIntent().getSerializableExtra("backFlight");
		}
	}
	
	private void initiali() {
		llBoard = (LinearLayout)  findViewById(R.id.fo_ll_board);	
	
		cbInsurance = (CheckBox) findViewById(R.id.fo_cb_buy_insurance);
		
		tvRoute = (TextView) findViewById(R.id.fo_tv_route);
		// The prefix marks round trip versus one way; only the outbound cities and date are shown,
		// even for round trips.
		String routePrefix = blnNeedBack? "往返：" : "单程：";
		String strRoute = routePrefix + flightInfoGo.getStartCityName() + "--" + flightInfoGo.getArriveCityName();
		tvRoute.setText(strRoute);
		tvDate = (TextView) findViewById(R.id.fo_tv_date);
		tvDate.setText(flightInfoGo.getStartDate());
		
		etContactName = (EditText) findViewById(R.id.fo_et_contact_name);
		etContactMobile = (EditText) findViewById(R.id.fo_et_mobile);
		etContactEmail = (EditText) findViewById(R.id.fo_et_email);
		
		etAddress = (EditText)  findViewById(R.id.fo_et_address);
		etReceiver = (EditText) findViewById(R.id.fo_et_receiver);
		etMobile = (EditText) findViewById(R.id.fo_et_ps_mobile);
		etPostcode = (EditText) findViewById(R.id.fo_et_postcode);
		
		alRadio.clear();
		alLayout.clear();
		rbNoNeed = (RadioButton) findViewById(R.id.fo_rb_no_need);
		rbNoNeed.setOnClickListener(this);
		// Registers the two delivery radios and the receiver block so setDeliverMethodLayout can
		// toggle them together.
		alRadio.add(rbNoNeed);
		rbPost = (RadioButton) findViewById(R.id.fo_rb_post);
		rbPost.setOnClickListener(this);
		alRadio.add(rbPost);
		
		llPost = (LinearLayout) findViewById(R.id.fo_ll_receiver_info);
		alLayout.add(llPost);
		llPostBg = (LinearLayout) findViewById(R.id.fo_ll_post_bg);
		alLayoutBg.add(llPostBg);
		
		btnOrder = (Button) findViewById(R.id.fo_btn_order);
		btnOrder.setOnClickListener(this);
		// Each time the contact name loses focus, its text overwrites the receiver name. A
		// receiver edited by hand is therefore replaced if the contact field is focused and left
		// again. The mobile listener below does the same for the postal mobile.
		etContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(!arg1){//失去焦点
					etReceiver.setText(etContactName.getText().toString());
				}
			}
		});
		
		etContactMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(!arg1){//失去焦点
					etMobile.setText(etContactMobile.getText().toString());
				}
			}
		});
		llBoardCount = (LinearLayout) findViewById(R.id.fo_ll_board_count);
		llBoardCount.setOnClickListener(this);
		tvBoardCount = (TextView) findViewById(R.id.fo_tv_board_count);
		
		// Builds rows for the initial count shown in tvBoardCount, then fills the mobile fields.
		addOrDeleteBoards();
		loadMemberInfo();
	}
	
	private void addOrDeleteBoards(){
		// Passenger count is the first element of the numbers FormatValidate.getNumber returns for
		// the count label.
		int boardCount = FormatValidate.getNumber(tvBoardCount.getText().toString())[0];
		// Taken when growing or when the count is unchanged. The tail step below strips the
		// splitter from the final row, so the current last row gets a fresh splitter before new
		// rows follow it.
		if(intLastBoardCount <= 0 || intLastBoardCount <= boardCount){//增加分割线
			if(llBoard.getChildCount() > 0){
				LinearLayout llLastBoard = (LinearLayout) llBoard.getChildAt(llBoard.getChildCount() - 1);
				View vSplit = new View(this);
				vSplit.setBackgroundDrawable(resources.getDrawable(R.drawable.spliter));
				vSplit.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				llLastBoard.addView(vSplit);
			}
			
			//增加乘机人表单
			for(int i = intLastBoardCount; i < boardCount; i ++){				 
				LinearLayout llOneBoard = new LinearLayout(this);
				llOneBoard.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				llOneBoard.setOrientation(LinearLayout.VERTICAL);
				
				//姓名
				LinearLayout ll = new LinearLayout(this);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				ll.setPadding(5, 5, 0, 5);
				
				TextView tvBoard = new TextView(this);
				tvBoard.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 30));				
				tvBoard.setText("乘机人"+ (i+1) + "：");
				tvBoard.setTextColor(resources.getColor(R.color.tempus_gray));
				tvBoard.setTextSize(16);
				tvBoard.setGravity(Gravity.RIGHT);
				
				EditText etBoard = new EditText(this);
				etBoard.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				// Ids are taken in a fixed order per row (name, spinner, number); getBoards and
				// checkInput rely on that order through controlId % 3.
				etBoard.setId(intBoardControlId ++);
				etBoard.setHint("张三或san/zhang");
				etBoard.setHintTextColor(resources.getColor(R.color.tempus_hint_color));
				etBoard.setTextSize(16);
				etBoard.setSingleLine(true);
				
				// Only the first passenger's name is copied into the contact and receiver fields
				// on focus loss.
				if(i == 0){
					//当乘机人姓名失去焦点时填写联系人姓名和取票人姓名
					etBoard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View arg0, boolean arg1) {
							if(!arg1){//失去焦点
								etContactName.setText(((EditText)arg0).getText().toString());
								etReceiver.setText(((EditText)arg0).getText().toString());
							}
						}
					});
				}
				
				ll.addView(tvBoard);
				ll.addView(etBoard);
				llOneBoard.addView(ll);
				
				//姓名提示
				LinearLayout ll1 = new LinearLayout(this);
				ll1.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				ll1.setPadding(5, 0, 0, 0);
				
				TextView tvBlank = new TextView(this);
				tvBlank.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 30));
				tvBlank.setTextSize(14);
				
				TextView tvHint = new TextView(this);
				tvHint.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				tvHint.setText("英文名格式如：Jack/Zhang");
				tvHint.setTextColor(resources.getColor(R.color.tempus_blue));
				tvHint.setTextSize(14);
				
				ll1.addView(tvBlank);
				ll1.addView(tvHint);
				llOneBoard.addView(ll1);
				
				//证件类型
				LinearLayout ll2 = new LinearLayout(this);
				ll2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				ll2.setPadding(5, 5, 5, 5);
				
				TextView tvCert = new TextView(this);
				tvCert.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 30));				
				tvCert.setText("证件类型：");
				tvCert.setTextColor(resources.getColor(R.color.tempus_gray));
				tvCert.setTextSize(16);
				tvCert.setGravity(Gravity.RIGHT);
				
				//证件类型下拉菜单				
				Spinner spCertV = new Spinner(this);
				spCertV.setId(intBoardControlId ++);
				spCertV.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				spCertV.setBackgroundDrawable(resources.getDrawable(R.drawable.dropdown));
				
				// SpinnerHelper fills the spinner from certification_type. Its position indexes
				// Constant.FLIGHT_ORDER_CERFITICATE_TYPE in getBoards, and position 0 triggers ID
				// card validation in checkInput.
				SpinnerHelper spCert = new SpinnerHelper(spCertV,
						resources.
						getStringArray(R.array.certification_type), FlightOrder.this);
				spCert.bindSpinner();
				ll2.addView(tvCert);
				ll2.addView(spCertV);
				llOneBoard.addView(ll2);		
				
				//证件号码
				LinearLayout ll3 = new LinearLayout(this);
				ll3.setPadding(5, 5, 0, 5);
				ll3.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				TextView tvCertCode = new TextView(this);
				tvCertCode.setText("证件号码：");
				tvCertCode.setTextColor(resources.getColor(R.color.tempus_gray));
				tvCertCode.setTextSize(16);
				tvCertCode.setGravity(Gravity.RIGHT);
				tvCertCode.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 30));					
				
				EditText etCertCode = new EditText(this);
				etCertCode.setId(intBoardControlId ++);
				etCertCode.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				etCertCode.setTextSize(16);
				etCertCode.setSingleLine(true);
				
				ll3.addView(tvCertCode);
				ll3.addView(etCertCode);
				llOneBoard.addView(ll3);					
				
				// Every new row ends with a splitter; the tail step removes it again from
				// whichever row ends up last.
				View vSplit = new View(this);
				vSplit.setBackgroundDrawable(resources.getDrawable(R.drawable.spliter));
				vSplit.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				llOneBoard.addView(vSplit);
				llBoard.addView(llOneBoard);
			}
		}else if(intLastBoardCount > 0 && intLastBoardCount > boardCount){//去除多余的乘机人表单
			for(int i = intLastBoardCount - 1; i >= boardCount; i --){
				llBoard.removeViewAt(llBoard.getChildCount() - 1);
				intBoardControlId -= 3;				
			}
		}
		
		// Drops the last child of the final row, which is its splitter, so no divider shows below
		// the last passenger.
		if(llBoard.getChildCount() > 0){
			LinearLayout llLastChild = (LinearLayout) llBoard.getChildAt(llBoard.getChildCount() - 1);
			llLastChild.removeViewAt(llLastChild.getChildCount() - 1);
		}
		
		intLastBoardCount = boardCount;
	}
	
	private void loadMemberInfo(){
		// Both the contact mobile and the postal mobile start out with the text of
		// Constant.MOBILENO.
		etContactMobile.setText(Common.ObjectToString(Constant.MOBILENO));
		etMobile.setText(Common.ObjectToString(Constant.MOBILENO));
	}
	
	/**
	 * An idLinear of -1 matches no layout, so all delivery blocks are hidden and their backgrounds
	 * cleared.
	 */
	private void setDeliverMethodLayout(int idRadio, int idLinear){
		for(int i = 0; i < alRadio.size(); i ++){
			if(alRadio.get(i).getId() == idRadio)
				alRadio.get(i).setChecked(true);
			else
				alRadio.get(i).setChecked(false);
		}
		
		for(int i = 0; i < alLayout.size(); i ++){
			if(alLayout.get(i).getId() == idLinear){
				alLayout.get(i).setVisibility(View.VISIBLE);
				alLayoutBg.get(i).setBackgroundColor(resources.getColor(R.color.tempus_light_blue));
			}
			else{
				alLayout.get(i).setVisibility(View.GONE);
				alLayoutBg.get(i).setBackgroundColor(0);
			}
		}
	}
	
	private void showCountSelectorDialog(){
		Intent i = new Intent(this, NineGridSelector.class);
		// The picker takes a zero-based index, so a count of 3 is sent as 2.
		i.putExtra("selectedIndex", FormatValidate.getNumber(tvBoardCount.getText().toString())[0] - 1);
		i.putExtra("resourceIndex", R.array.count_selector);
		startActivityForResult(i, SELECT_BOARD_COUNT);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fo_ll_board_count:
			showCountSelectorDialog();
			break;
		case R.id.fo_rb_no_need:
			setDeliverMethodLayout(R.id.fo_rb_no_need, -1);
			break;
		case R.id.fo_rb_post:
			setDeliverMethodLayout(R.id.fo_rb_post, R.id.fo_ll_receiver_info);
			break;
		case R.id.fo_btn_order:
			// collectParams must run before checkInput, which validates the contact strings it
			// copies out of the fields. It also rebuilds strBoard for submitOrder and the handler.
			collectParams();
			
			if (checkInput()) {
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(resources.getString(R.string.hint));
				ab.setMessage(resources.getString(R.string.ensure_submit_order));
				// The order is sent only on confirmation; the negative button just closes the
				// dialog.
				ab.setPositiveButton(resources.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								doSubmit();
							}
						});

				ab.setNegativeButton(resources.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
							}
						});

				ab.create().show();
			}
			break;
		}
	}

	/**
	 * Fetches the insurance price once and caches it in Constant.INSURANCE_PRICE, where -1 means
	 * not yet loaded. A cached value skips the fetch. The method returns false only when the
	 * fetched text does not parse as a number. It is called from the worker thread in doSubmit.
	 */
	private boolean loadInsurancePrice(){
		boolean result = true;
		if(Constant.INSURANCE_PRICE == -1){
			StaticInfoManager sim = new StaticInfoManager(this);
			String price = sim.getInsurancePrice("");
			try {
				Constant.INSURANCE_PRICE = Double.parseDouble(price);
			} catch (Exception e) {
				result = false;
			}
		}
		
		return result;
	}

	private void doSubmit() {
		// The progress dialog is indeterminate and not cancelable; the handler cancels it on
		// messages 1, 2 and 15.
		mProgressdDialog =  ProgressDialog.show(this, "", "请稍候....", true, false);
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				// A failed insurance load stops before any member lookup or order save.
				if(!loadInsurancePrice()){
					handler.obtainMessage(2, 
							resources.getString(R.string.fail_load_insurance_price)).sendToTarget();
				}else{
					
					LoginData ld = new LoginData(FlightOrder.this, false);
					// getMemberInfo returns the member id and a mobile number for the contact
					// mobile, and receives the handler as well. An empty id ends this thread
					// without a message posted from here.
					String[] ret = ld.getMemberInfo(strContactMobile, handler);
					String memberid = ret[0];
					strMobile = ret[1];
					
					if(!"".equals(memberid)){
						OutOrderInfoSave response = submitOrder(memberid);
						
						// A null response means submitOrder caught an exception and left its text
						// in strErrorMessage.
						if(response == null){
							handler.obtainMessage(2, strErrorMessage).sendToTarget();
							Log.d(strErrorMessage, strErrorMessage);
						} else {
							// Regcode "0" counts as success. The order number and PNR are stored
							// before message 1 so the handler can forward them.
							if("0".equals(response.getRegcode())){
								strOrderno = response.getOrderno();
								response.getTotalprice();
								strPnr = response.getPnr();
								handler.obtainMessage(1).sendToTarget();
							}else{
								handler.obtainMessage(2, 
										  ObjectIsNull.check(response.getMessage())? 
										  resources.getString(R.string.foc_submit_fail): response.getMessage()).sendToTarget();
							}
						}
					}
				}
			}
		}).start();
	}
	
	private void collectParams(){
		strContactName = etContactName.getText().toString().trim();
		strContactMobile = etContactMobile.getText().toString().trim();
		strContactEmail = etContactEmail.getText().toString().trim();
		strPostcode = etPostcode.getText().toString().trim();
		strBoard = getBoards();
	}
	
	private boolean getReimbursement(){
		// True when any option other than no-need is selected; submitOrder maps true to tripdoc
		// "0" and false to "1".
		return rbNoNeed.isChecked() == false;
	}
	
	private String getVouchersMethod(){
		// "1" for postal delivery, otherwise "5".
		return rbPost.isChecked()? "1":"5";
	}
	
	private String getBoards(){
		// Each passenger becomes "name,certType,certNo,,0;" with an empty phone slot; two rows
		// give "A,t,1,,0;B,t,2,,0;". submitOrder splits this on ';' and ',' and reads index 3 as
		// the phone.
		StringBuilder strBoards = new StringBuilder();
		//每位乘机人占三个控件id：姓名、证件类型、证件号码
		for(int controlId = 0; controlId < intBoardControlId; controlId ++){
			if(controlId % 3 == 0){
				EditText et = (EditText) findViewById(controlId);
				strBoards.append(et.getText().toString().trim());
				strBoards.append(",");				
			}else if((controlId % 3 == 1)){
				Spinner sp = (Spinner) findViewById(controlId);
				strBoards.append(Constant.FLIGHT_ORDER_CERFITICATE_TYPE[sp.getSelectedItemPosition()]);
				strBoards.append(",");
			}else if(controlId % 3 == 2){
				EditText et = (EditText) findViewById(controlId);
				strBoards.append(et.getText().toString().trim());
				strBoards.append(",");				
				strBoards.append("");//乘机人电话，暂为空
				strBoards.append(",");				
				strBoards.append("0");
				strBoards.append(";");
			}
		}
		
		// Insurance count is either the whole passenger count or zero; there is no per-passenger
		// choice.
		if(cbInsurance.isChecked())
			insuranceCount = FormatValidate.getNumber(tvBoardCount.getText().toString())[0];
		else
			insuranceCount = 0;
		
		return strBoards.toString();
	}
	
	private String getPriceDetail(){
		// Multiplies each leg's per-person price, airport tax and fuel by the passenger count and
		// keeps the totals in fields for the handler. For one way with price "500", tax "50", fuel
		// "20" and 2 passengers, priceGO is 1000.0, taxPriceGo 100.0 and oilPriceGo 40.0, and the
		// text ends with ￥100.0/￥40.0). A non-numeric price string throws NumberFormatException.
		int boardCount = FormatValidate.getNumber(tvBoardCount.getText().toString())[0];
		priceGO = Double.parseDouble(flightInfoGo.getPrice()) * (double)boardCount;
		taxPriceGo = Double.parseDouble(flightInfoGo.getAirportBuildPrice()) * (double)boardCount;
		oilPriceGo = Double.parseDouble(flightInfoGo.getOilPrice()) * (double)boardCount;
		
		// Return totals are reset on each call so the += below cannot carry amounts over from an
		// earlier call.
		priceBack = 0;
		taxPriceBack = 0;
		oilPriceBack = 0;
		if(blnNeedBack){
			priceBack += Double.parseDouble(flightInfoBack.getPrice()) * (double)boardCount;
			taxPriceBack += Double.parseDouble(flightInfoBack.getAirportBuildPrice()) * (double)boardCount;
			oilPriceBack += Double.parseDouble(flightInfoBack.getOilPrice()) * (double)boardCount;
		}
		
		String strFirstPart = "("+boardCount + "人，含票面价：";
		String strPrice = "￥ticketPrice";
		// The insurance amount uses the insuranceCount from the latest getBoards call.
		String strThirdPart = "，保险"+insuranceCount + "份：￥" + Constant.INSURANCE_PRICE * insuranceCount;
		String strForthPart = "元，机建/燃油：￥" +  String.valueOf(taxPriceGo + taxPriceBack)
				+ "/￥" + String.valueOf(oilPriceGo + oilPriceBack) + ")";
		
		return strFirstPart + strPrice + strThirdPart + strForthPart;
	}
	
	private double getBackCash(){
		// Per-person cashback of the outbound leg plus the return leg, times the passenger count.
		// If the outbound value fails to parse, the sum stays 0; if only the return fails, the
		// outbound value is kept. Values of 10 and 5 with 2 passengers give 30.0.
		int boardCount = FormatValidate.getNumber(tvBoardCount.getText().toString())[0];
		double backcash = 0;
		try {
			backcash = Double.parseDouble(flightInfoGo.getBackCash());
			if(blnNeedBack)
				backcash += Double.parseDouble(flightInfoBack.getBackCash());
		} catch (Exception e) {
		}

		return backcash * (double)boardCount;
	}
	
	private String getRoute(){
		// One way gives the outbound cities only; a round trip gives two lines prefixed 往 and 返.
		// getFlightDate and getAirline follow the same pattern.
		String strRoute = flightInfoGo.getStartCityName() +
				"--" + flightInfoGo.getArriveCityName();
		if(blnNeedBack)
			strRoute = "往：" + strRoute + "\n" +
					"返：" + flightInfoBack.getStartCityName() + "--" + flightInfoBack.getArriveCityName();	
		return strRoute;
	}
	
	private String getFlightDate(){
		String strFlightDate = flightInfoGo.getStartDate();
		if(blnNeedBack)
			strFlightDate = "往：" + strFlightDate + "\n" +
					"返：" + flightInfoBack.getStartDate();
		return strFlightDate;
	}
	
	private String getAirline(){
		String strAirlineNo = flightInfoGo.getAirline();
		if(blnNeedBack)
			strAirlineNo = "往：" + strAirlineNo + "\n" +
					"返：" + flightInfoBack.getAirline();
		return strAirlineNo;
	}
	
	private OutOrderInfoSave submitOrder(String memberid){
		try {
			InputBookTicketBean flightBean = new InputBookTicketBean();
			// Flag "1" for round trip, "0" for one way.
			flightBean.setFlagType(blnNeedBack? "1" : "0");
			flightBean.setPayment("0");
			flightBean.setFlightDate(flightInfoGo.getStartDate());
			flightBean.setTakeoffCity(flightInfoGo.getStartCityId());
			flightBean.setReachCity(flightInfoGo.getArriveCityId());
			// The flight number is the second space-separated token of the airline text. With no
			// space, index 1 throws and the catch below turns it into an error message.
			flightBean.setFlightNo(flightInfoGo.getAirline().split(" ")[1]);
			flightBean.setYcabinprice(flightInfoGo.getYCabinPrice());
			flightBean.setDeptime(flightInfoGo.getStartTime());
			flightBean.setArrtime(flightInfoGo.getArriveTime());
			flightBean.setPlanesty(flightInfoGo.getPlaneStyle());
			flightBean.setTax(flightInfoGo.getAirportBuildPrice());
			flightBean.setFuel(flightInfoGo.getOilPrice());
			flightBean.setPrice(flightInfoGo.getPrice());
			flightBean.setSellprice(flightInfoGo.getPrice());
			// The cabin code is the last character of the class type.
			flightBean.setFlightspace(flightInfoGo.getClassType().substring(
					flightInfoGo.getClassType().length() - 1, flightInfoGo.getClassType().length()));
			// The text "anyType{}" is replaced by "0" for the child, baby and ticket prices of both
			// legs.
			flightBean.setChildprice("anyType{}".equals(flightInfoGo.getChildPrice()) ? "0" : flightInfoGo.getChildPrice());
			flightBean.setBabyprice("anyType{}".equals(flightInfoGo.getBabyPrice()) ? "0" : flightInfoGo.getBabyPrice());
			flightBean.setTkprice("anyType{}".equals(flightInfoGo.getTkPrice()) ? "0" : flightInfoGo.getTkPrice());
			flightBean.setTgqinfo(flightInfoGo.getRefundAndTransfer());
			flightBean.setDiscount(flightInfoGo.getDiscount());
			flightBean.setMemberId(memberid);
			flightBean.setLinkman(strContactName);
			flightBean.setLinkmobel(strContactMobile);
			flightBean.setLinkemail(strContactEmail);
			flightBean.setLinkaddress("");
			flightBean.setLinktelephone("");
			flightBean.setPostcode(strPostcode);
			flightBean.setRemark("");
			flightBean.setTripdoc(getReimbursement() ?"0":"1");//行程单
			flightBean.setPslx(getVouchersMethod()); //配送类型
			flightBean.setRecipient(etReceiver.getText().toString().trim()); //收件人
			flightBean.setAddress(etAddress.getText().toString().trim()); //收件人地址
			flightBean.setMemberno(memberid);
			flightBean.setTelephone(etMobile.getText().toString().trim()); //收件电话
			// The return leg is attached as a nested ToFromFlightBean built from flightInfoBack
			// with the same field mappings, except that child fuel is fixed at "0".
			if(blnNeedBack){
				ToFromFlightBean toFlightBean = new ToFromFlightBean();
				
				toFlightBean.setArrtime(flightInfoBack.getArriveTime());
				toFlightBean.setBabyprice("anyType{}".equals(flightInfoBack.getBabyPrice()) ? "0" : flightInfoBack.getBabyPrice());//婴儿价格
				toFlightBean.setChildfuel("0");//儿童燃油价格
				toFlightBean.setChildprice("anyType{}".equals(flightInfoBack.getChildPrice()) ? "0" : flightInfoBack.getChildPrice());//儿童票价
				toFlightBean.setDeptime(flightInfoBack.getStartTime());
				toFlightBean.setDiscount(flightInfoBack.getDiscount());
				toFlightBean.setFlightDate(flightInfoBack.getStartDate());
				toFlightBean.setFlightNo(flightInfoBack.getAirline().split(" ")[1]);
				toFlightBean.setFlightspace(flightInfoBack.getClassType().substring(
						flightInfoBack.getClassType().length() - 1, flightInfoBack.getClassType().length()));//舱位
				toFlightBean.setFuel(flightInfoBack.getOilPrice());	
				toFlightBean.setPlanesty(flightInfoBack.getPlaneStyle());
				toFlightBean.setPrice(flightInfoBack.getPrice());					
				toFlightBean.setReachCity(flightInfoBack.getArriveCityId());
				toFlightBean.setSellprice(flightInfoBack.getPrice());
				toFlightBean.setTakeoffCity(flightInfoBack.getStartCityId());
				toFlightBean.setTax(flightInfoBack.getAirportBuildPrice());					
				toFlightBean.setTgqinfo(flightInfoBack.getRefundAndTransfer());
				toFlightBean.setTkprice("anyType{}".equals(flightInfoBack.getTkPrice()) ? "0" : flightInfoBack.getTkPrice());
				toFlightBean.setYcabinprice(flightInfoBack.getYCabinPrice());
				
				flightBean.setToFromFlightBean(toFlightBean);
			}
			
			List<PersonBean> boardList = new ArrayList<PersonBean>();
			// split drops the trailing empty piece after the final ';', so there is one entry per
			// passenger row.
			String[] boards = strBoard.split(";");
			for(int i = 0; i < boards.length; i ++){
				String[] boardInfo = boards[i].split(",");
				PersonBean boardBean = new PersonBean();
				boardBean.setName(boardInfo[0]);
				boardBean.setCardType(boardInfo[1]);
				boardBean.setCardNo(boardInfo[2]);
				String secureCount = "";
				// With insurance, each passenger gets one policy and secureMoney equals the cached
				// price, for example "20.0"; without it, the values are "0" and "0.0".
				if(cbInsurance.isChecked())	
					secureCount = "1";
				else
					secureCount = "0";
				boardBean.setSecure(secureCount);
				boardBean.setSecureMoney(String.valueOf(Integer.parseInt(secureCount) * Constant.INSURANCE_PRICE));
				// Every passenger is sent as an adult with member number "0".
				boardBean.setPassengerType(String.valueOf(Constant.passengerType.ADULT.ordinal()));
				boardBean.setMemberno("0");
				boardBean.setPassengertelephone(boardInfo[3]);	
				// Cashback per passenger is truncated to int when sent. Parse failures give the
				// same partial sums as in getBackCash.
				double dblBackCash = 0;
				try {
					dblBackCash = Double.parseDouble(flightInfoGo.getBackCash());
					if(blnNeedBack)
						dblBackCash += Double.parseDouble(flightInfoBack.getBackCash());
				} catch (Exception e) {
				}
				boardBean.setFxje(String.valueOf((int)dblBackCash));
				// The per-passenger total is the sum of each leg's all-price. An unparsable value
				// throws and ends the method through the catch below.
				double totalPrice = Double.parseDouble(flightInfoGo.getAllPrice());
				if(blnNeedBack)
					totalPrice += Double.parseDouble(flightInfoBack.getAllPrice());
				boardBean.setTotalprice(String.valueOf(totalPrice));
				
				boardList.add(boardBean);
			}
			
			flightBean.setPblist(boardList); 
			
			OutOrderInfoSave response = new FlightDAO(this).saveOrder(flightBean);
			return response;
		} catch (Exception e) {
			// Any exception while building or saving yields null, with the exception text or a
			// default message kept for doSubmit.
			strErrorMessage = ObjectIsNull.check(e.getMessage())? 
					  resources.getString(R.string.foc_submit_fail): e.getMessage();
		}
		return null;
	}
	
	private boolean checkInput(){		
		// Walks the passenger ids in order and stops at the first failure, showing one error
		// dialog. The label counts passengers from 1, so id 5 gives 5/3+1 = passenger 2.
		for(int controlId = 0; controlId < intBoardControlId; controlId ++){
			String hint = "第" + ((int)(controlId / 3) + 1) + "位乘机人";
			if(controlId % 3 == 0){//姓名
				hint += "姓名";
				EditText et = (EditText) findViewById(controlId);
				String value = et.getText().toString().trim();
				if(CheckInput.isEmpty(value)){
					DialogHelper.showErrorDialog(this,
							hint+resources.getString(R.string.cannot_empty), true);
					return false;			
				}
			}else if(controlId % 3 == 2){//证件号码
				hint += "证件号码";
				EditText et = (EditText) findViewById(controlId);
				String value = et.getText().toString().trim();
				// The certificate type is the spinner one id below the number field. Position 0
				// requires a valid ID card number; any other position requires only a non-empty
				// one.
				Spinner sp = (Spinner) findViewById(controlId - 1);
				if(sp.getSelectedItemPosition() == 0){//证件类型为身份证
					if(!CheckInput.isIdCardNo(value)){
						DialogHelper.showErrorDialog(this,
								hint+resources.getString(R.string.format_error), true);
						return false;
					}
				}else{
					if(CheckInput.isEmpty(value)){
						DialogHelper.showErrorDialog(this,
								hint+resources.getString(R.string.cannot_empty), true);	
						return false;			
					}
				}			
			}
		}
		
		//联系人姓名
		if(CheckInput.isEmpty(strContactName)){
			// Contact checks run in order: name present, then mobile valid, then email, which is
			// optional but validated when filled in.
			DialogHelper.showErrorDialog(this,
					resources.getString(R.string.ho_contact_person_c) + resources.getString(R.string.cannot_empty), true);
			return false;
		}else if(!CheckInput.isMobileNumber(strContactMobile)){
			DialogHelper.showErrorDialog(this,
					resources.getString(R.string.ho_contact_mobile_c) + resources.getString(R.string.format_error), true);	
			return false;
		}else if(!CheckInput.isEmpty(strContactEmail) && !CheckInput.isEmail(strContactEmail)){
			DialogHelper.showErrorDialog(this,
					resources.getString(R.string.ho_contact_email_c) + resources.getString(R.string.format_error), true);	
			return false;
		}
		
		// Postal details are checked only when postal delivery is chosen: receiver, mobile,
		// address and postcode, in that order.
		if(!rbNoNeed.isChecked() && rbPost.isChecked()){
			if(CheckInput.isEmpty(etReceiver.getText().toString().trim())){
				DialogHelper.showErrorDialog(this,
						resources.getString(R.string.fo_receiver_c) + resources.getString(R.string.cannot_empty), true);	
				return false;
			}else if(!CheckInput.isMobileNumber(etMobile.getText().toString().trim())){
				DialogHelper.showErrorDialog(this,
						resources.getString(R.string.ho_receive_mobile_c) + resources.getString(R.string.format_error), true);	
				return false;
			}else if(CheckInput.isEmpty(etAddress.getText().toString().trim())){
				DialogHelper.showErrorDialog(this,
						resources.getString(R.string.fo_address_c) + resources.getString(R.string.cannot_empty), true);	
				return false;
			}else if(!CheckInput.isPostcode(etPostcode.getText().toString().trim())){
				DialogHelper.showErrorDialog(this,
						resources.getString(R.string.pi_postcode_c) + resources.getString(R.string.format_error), true);	
				return false;
			}
		}
		
		return true;
	}
	
	private String getShortMessage(){
		// Builds a text asking someone to pay for the order. It names cities, dates, times, flight
		// number, order number and the service number. The airline text has its airline number
		// removed, and that number is appended on its own.
		String strShortMessage = "";
		if(blnNeedBack)
			strShortMessage = "我已在示例商旅预订了" + flightInfoGo.getStartCityName() + 
					"到" + flightInfoGo.getArriveCityName() + 
					flightInfoGo.getStartDate() + flightInfoGo.getAirline().replace(flightInfoGo.getAirlineNo(), "") + flightInfoGo.getStartTime() + 
					"起飞" + flightInfoGo.getArriveTime() + "到达的" + flightInfoGo.getAirlineNo() + 
					"和" + flightInfoBack.getStartDate() + flightInfoBack.getAirline().replace(flightInfoBack.getAirlineNo(), "") + flightInfoBack.getStartTime() + 
					"起飞" + flightInfoBack.getArriveTime() + "到达的" + flightInfoBack.getAirlineNo() + 
					"返程航班，订单号：" + strOrderno + "，请帮我付款。付款电话：" + resources.getString(R.string.service_number) + ".";
		else
			strShortMessage = "我已在示例商旅预订了" + flightInfoGo.getStartCityName() + 
					"到" + flightInfoGo.getArriveCityName() + 
					flightInfoGo.getStartDate() + flightInfoGo.getAirline().replace(flightInfoGo.getAirlineNo(), "") + flightInfoGo.getStartTime() + 
					"起飞" + flightInfoGo.getArriveTime() + "到达的" + flightInfoGo.getAirlineNo() + 
					"次航班，订单号：" + strOrderno + "，请帮我付款。付款电话：" + resources.getString(R.string.service_number) + ".";
		return strShortMessage;
	}
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity. handleMessage is where worker-thread results reach the views.
	 */
	private Handler handler = new Handler(){
		@Override
 		public void handleMessage(Message msg) {
			switch(msg.what){	
			case REG_ERROR:
				if(mProgressdDialog != null)
					mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightOrder.this, msg.obj.toString(), true);
					Log.d(msg.obj.toString(), msg.obj.toString());
				}
				break;
			case 1: //当下订单成功的时候跳转到支付界面
				// Success path: close the dialog, confirm with a toast, and pass the order details
				// to FlightOrderPay.
				mProgressdDialog.cancel();
				ToastMessage.showToast(FlightOrder.this, 
						resources.getString(R.string.ho_order_submit_ok));
				Intent i = new Intent(FlightOrder.this, FlightOrderPay.class);
				
				i.putExtra("board", strBoard);
				// getPriceDetail must run before the segments below, because it fills priceGO and
				// the other leg totals they read.
				i.putExtra("priceDetail", getPriceDetail());
				// A price of 20.0 with 2 insured passengers sends "40.0".
				i.putExtra("insurancePrice", String.valueOf(Constant.INSURANCE_PRICE * insuranceCount));
				i.putExtra("route", getRoute());
				i.putExtra("flightDate", getFlightDate());
				i.putExtra("airlineno", getAirline());
				i.putExtra("orderDate", Common.getTodayWithTime());
				i.putExtra("arriveCityId", flightInfoGo.getArriveCityId());
				i.putExtra("arriveCityName", flightInfoGo.getArriveCityName());
				i.putExtra("orderno", strOrderno);
				i.putExtra("shortMessage", getShortMessage());
				i.putExtra("pnr", strPnr);
				i.putExtra("backCash", String.valueOf((int)getBackCash()));
				i.putExtra("mobile", strMobile);
				i.putExtra("contacterMobile", strContactMobile);
				// One SegmentsInput per leg carries codes, date, cities and the all-passenger
				// price, tax and fuel. The total is their sum, for example 1000.0 + 100.0 + 40.0 =
				// 1140.0.
				SegmentsInput sg = new SegmentsInput();
				sg.setAirLine(flightInfoGo.getAirlineCompanyCode());
				sg.setClassCode(flightInfoGo.getCarbinCode());
				sg.setDepDate(flightInfoGo.getStartDate());
				sg.setDesCity(flightInfoGo.getArriveCityId());
				sg.setFiightNo(flightInfoGo.getAirlineNo());
				sg.setjJTax(String.valueOf(taxPriceGo));
				sg.setOrgCity(flightInfoGo.getStartCityId());
				sg.setPmPrice(String.valueOf(priceGO));
				sg.setrYTax(String.valueOf(oilPriceGo));
				sg.setTotalPrice(String.valueOf(priceGO + taxPriceGo + oilPriceGo));
				i.putExtra("flightGo", sg);
				
				// A return segment is sent only when flightInfoBack was read, that is, for round
				// trips.
				if(flightInfoBack != null){
					SegmentsInput sgBack = new SegmentsInput();
					sgBack.setAirLine(flightInfoBack.getAirlineCompanyCode());
					sgBack.setClassCode(flightInfoBack.getCarbinCode());
					sgBack.setDepDate(flightInfoBack.getStartDate());
					sgBack.setDesCity(flightInfoBack.getArriveCityId());
					sgBack.setFiightNo(flightInfoBack.getAirlineNo());
					sgBack.setjJTax(String.valueOf(taxPriceBack));
					sgBack.setOrgCity(flightInfoBack.getStartCityId());
					sgBack.setPmPrice(String.valueOf(priceBack));
					sgBack.setrYTax(String.valueOf(oilPriceBack));
					sgBack.setTotalPrice(String.valueOf(priceBack + taxPriceBack + oilPriceBack));
					i.putExtra("flightBack", sgBack);					
				}
				
				startActivity(i);
				break;
			case 2: //提交失败，显示错误信息
				if(mProgressdDialog != null)
					mProgressdDialog.cancel();
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(FlightOrder.this, msg.obj.toString(), true);
					Log.d(msg.obj.toString(), msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case SELECT_BOARD_COUNT:
			if(resultCode == RESULT_OK){
				// The selected text gets a 人 suffix and the rows are rebuilt to the new count; a
				// cancelled picker changes nothing.
				tvBoardCount.setText(data.getStringExtra("selectedItemText") + "人");
				addOrDeleteBoards();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reports whether any guest in lBoard has a certificate number equal to the trimmed argument.
	 * Only the argument is trimmed, and an empty list gives false.
	 */
	private boolean existsBoard(String cardno){
		boolean result = false;
		for(int i = 0; i < lBoard.size(); i ++){
			if(cardno.trim().equals(lBoard.get(i).getZjhm())){
				result = true;
				break;
			}
		}
		return result;
	}
}
