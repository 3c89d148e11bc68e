/*
 * Edits hotel search filters (price range, star rank, district) and returns them to the caller
 * through setResult. Initial values come from the launching intent; the two radio groups are
 * filled by RadioGroupHelper, which numbers the price buttons first and the rank buttons after
 * them. District names and IDs are held in parallel arrays whose index 0 is always the "no limit"
 * entry. If only that entry is known, a background thread loads the city's districts and reports
 * back through mHandler, which then closes the progress dialog and opens the district chooser.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.FormatValidate;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.RadioGroupHelper;
import com.drabevo.frtravel.model.staticInterface.DistrictBean;
import com.drabevo.frtravel.model.staticInterface.DistrictResponse;
import com.drabevo.frtravel.net.staticInterface.HotelXMLManager;

import java.util.ArrayList;
import java.util.List;

public class HotelFilter extends TempusActivity implements View.OnClickListener {
	private RadioGroup rgPrice, rgRank;
	// 记录价格单选组的个数,以便让etar**的order从零开始
	private int priceRadioCount = 0;
	
	private Button btnOK, btnReset;
	private TextView tvAdminRegion;
	private ImageView ivAdminRegion;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private Resources r;

	// etar**的以order为准,order指的是RadioButton在RadioGroup中的顺序
	private int id = 0;
	private String[] strDistricts, strDistrictIds;
	private String price = "", cityId = "", adminRegionName = "";
	/**
	 * intSelectedAdmin indexes both strDistricts and strDistrictIds; 0 means the "no limit" entry.
	 */
	private int star = 0, intSelectedAdmin = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_filter);
		
		r = getResources();
		
		// Created in onCreate, so handleMessage runs on the main thread. Message 1 means districts
		// were loaded, and message 2 carries the error text in obj.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						mProgressdDialog.cancel();
						showAdminRegion();
						break;
					case 2:
						mProgressdDialog.cancel();
						if (!ObjectIsNull.check(msg.obj)) {
							DialogHelper.showErrorDialog(HotelFilter.this,msg.obj.toString(), true);
						}
						break;
				}
			}
		};
		
		initialParams();
	}
	
	/**
	 * Without district arrays (the quick-search route) only the "no limit" entry is known. Index 0
	 * is that entry, so the search starts at 1. intSelectedAdmin 0 means no district.
	 */
	private void initialParams(){
		price = getIntent().getStringExtra("price");
		star = Common.ObjectToInt(getIntent().getStringExtra("star"));
		cityId = getIntent().getStringExtra("cityid");
		adminRegionName = Common.ObjectToString(getIntent().getStringExtra("adminRegionName"));
		strDistricts = getIntent().getStringArrayExtra("district");
		strDistrictIds = getIntent().getStringArrayExtra("districtId");
		// A single "no limit" entry with ID "-1" stands in for missing arrays; this length of one
		// is also what makes onClick fetch the districts.
		if (strDistricts == null) {
			strDistricts = new String[] { r.getString(R.string.not_limit) };
			strDistrictIds = new String[] { "-1" };
		}
		
		// If no name matches, intSelectedAdmin stays 0 and the chooser opens on "no limit".
		if (strDistricts.length > 1) {
			for (int i = 1; i < strDistricts.length; i++) {
				if (strDistricts[i].equals(adminRegionName)) {
					intSelectedAdmin = i;
					break;
				}
			}
		}
		
		// Both calls need r, which is already set here, and bindRadioGroup needs the groups found
		// by initialControls.
		initialControls();
		bindRadioGroup();
	}

	private void initialControls() {
		r = getResources();
		
		tvAdminRegion = (TextView) findViewById(R.id.hcs_tv_admin_region);
		// An empty name leaves whatever text the layout already gives the view.
		if(!"".equals(adminRegionName)){
			tvAdminRegion.setText(adminRegionName);
		}
		tvAdminRegion.setOnClickListener(this);
		
		ivAdminRegion = (ImageView) findViewById(R.id.hcs_iv_admin_region);
		ivAdminRegion.setOnClickListener(this);
		
		rgPrice = (RadioGroup) findViewById(R.id.hf_rg_price);
		rgRank = (RadioGroup) findViewById(R.id.hf_rg_rank);
		
		btnOK = (Button) findViewById(R.id.hf_btn_ok);
		btnOK.setOnClickListener(this);

		btnReset = (Button) findViewById(R.id.hf_btn_reset);
		btnReset.setOnClickListener(this);
	}
	
	/**
	 * The fetch runs off the main thread behind a non-cancelable progress dialog; the worker
	 * touches no views and only replaces the arrays and posts to mHandler.
	 */
	private void bindAdminRegion() {
		mProgressdDialog = ProgressDialog.show(HotelFilter.this, "",
				"请稍候....", true, false);
		new Thread(new Runnable() {
			public void run() {
				HotelXMLManager hxm = new HotelXMLManager(HotelFilter.this);
				DistrictResponse response = hxm
						.getDistrictsByCityId(cityId);
				// An empty message counts as success.
				if ("".equals(response.getMessage())) {
					List<DistrictBean> districtList = response.getList();
					if (districtList == null) {
						districtList = new ArrayList<DistrictBean>();
					}
					// Building comma-joined strings that start with "no limit" and "-1" and then
					// splitting them keeps index 0 as "no limit" and lines names up with IDs.
					// Example: districts A (id 11) and B (id 12) give {not_limit, A, B} and {"-1",
					// "11", "12"}.
					String strDis = r.getString(R.string.not_limit);
					String strDisId = "-1";
					for (int i = 0; i < districtList.size(); i++) {
						strDis += ","
								+ districtList.get(i).getDistrictName();
						strDisId += ","
								+ districtList.get(i).getDistrictId();
					}
					strDistricts = strDis.split(",");
					strDistrictIds = strDisId.split(",");
					
					mHandler.obtainMessage(1).sendToTarget();
				} else {
					mHandler.obtainMessage(2, response.getMessage())
							.sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * The current choice is preselected; a tap stores the index, shows the name and closes the
	 * dialog.
	 */
	private void showAdminRegion() {
		AlertDialog.Builder ab = new AlertDialog.Builder(HotelFilter.this);
		ListAdapter adapter = new ArrayAdapter<String>(HotelFilter.this,
				R.layout.single_choice_item,
				strDistricts);
		ab.setSingleChoiceItems(adapter, intSelectedAdmin,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						intSelectedAdmin = which;
						tvAdminRegion.setText(strDistricts[which]);
						dialog.dismiss();
					}
				});
		ab.create().show();
	}
	
	// 绑定RadioGroup,将EXTRA里的数据设到RadioGroup中
	private void bindRadioGroup() {
		// The price buttons are numbered from id (0), and the returned count becomes the first
		// number used for the rank buttons and is kept in priceRadioCount.
		id = RadioGroupHelper.bindRadioGroup(rgPrice,
				r.getStringArray(R.array.price_range), price,
				id, true, this);
		priceRadioCount = id;
		RadioGroupHelper.bindRadioGroup(rgRank, r
				.getStringArray(R.array.hotel_rank), star,
				id, true, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hcs_tv_admin_region:
			case R.id.hcs_iv_admin_region:
				// With only the "no limit" entry the districts are fetched first. If a successful
				// fetch returns no districts, the length stays 1 and the next tap fetches again.
				if (strDistricts.length<=1){
					bindAdminRegion();
				}else{
					showAdminRegion();
				}
				break;
			case R.id.hf_btn_ok:
	
				RadioButton rbPrice = (RadioButton) findViewById(rgPrice
						.getCheckedRadioButtonId());
				// Subtracting the price button count turns the checked rank button's id into its
				// position in rgRank, following the numbering set in bindRadioGroup.
				int starIndex = rgRank.getCheckedRadioButtonId() - priceRadioCount;
	
				Intent i = new Intent(this, HotelList.class);
	
				// 行政区
				String strAdminRegionName = "";
				
				String strAdminRegionId = "";
				// Choosing "no limit" sends empty name and ID strings rather than "-1".
				if(intSelectedAdmin>0){
					strAdminRegionName = strDistricts[intSelectedAdmin]; 
					strAdminRegionId = strDistrictIds[intSelectedAdmin];
				}
				
				// 价格
				String strPrice = rbPrice.getText().toString();
				
				int intLowestPrice = 0;
				int intHighestPrice = 0;
				int[] prices = FormatValidate.getNumber(strPrice);
				// The label decides which bounds apply: one containing "以下" gives only an upper
				// bound, one containing "以上" only a lower bound, and any other uses the first two
				// numbers. Example: if getNumber yields {150, 300}, the range is 150 to 300, and 0
				// marks an unset bound.
				if(strPrice.indexOf("以下") != -1){
					intHighestPrice = prices[0];
				}else if(strPrice.indexOf("以上") != -1){
					intLowestPrice = prices[0];
				}else{
					intLowestPrice = prices[0];
					intHighestPrice = prices[1];
				}
				i.putExtra("lowestprice", intLowestPrice);
				i.putExtra("highestPrice", intHighestPrice);
				i.putExtra("price", rbPrice.getText().toString());
	
				// 星级
				i.putExtra("star", String.valueOf(starIndex));
	
				//行政区
				i.putExtra("adminRegionId", strAdminRegionId);
				i.putExtra("adminRegionName", strAdminRegionName);
				
				// The filter goes back as the result intent for the activity that started this
				// one, and this screen closes.
				setResult(RESULT_OK, i);
				this.finish();
				break;
			case R.id.hf_btn_reset:
				((RadioButton) rgPrice.getChildAt(0)).setChecked(true);
				((RadioButton) rgRank.getChildAt(0)).setChecked(true);
	
				// Reset checks the first button in each group; the district choice is left as it
				// is.
				break;
		}
	}
}
