/*
 * Shows the member's favourite hotels, either as a manage screen or, when a source extra is given,
 * as a picker that returns one hotel to the caller. The list comes from
 * Constant.DEFAULT_HOTEL_FAVORITES_LIST. If that is null, it is loaded on a background thread
 * through LoginData, and the outcome is posted to mHandler, which builds the controls on the UI
 * thread. initialControls must run only after hotelList is set, since it creates the adapter over
 * that list. The three tab buttons close the screen and report a page index back to the caller.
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
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.Hotel;

import java.util.ArrayList;
import java.util.List;

public class FavoritesHotelList extends TempusActivity implements View.OnClickListener{
	private Resources r;
	private LinearLayout llTab;
	private Button btnEdit;
	private String source = "";
	private boolean blnEdit = false;
	private ListView lv;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private List<Hotel> hotelList;
	private final String MEMBER_ID = Constant.MEMBER_ID;
	private FavoritesHotelAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_fm_hotel_list);
		r = getResources();
		findViewById(R.id.pfhl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.pfhl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.pfhl_btn_fav_management).setOnClickListener(this);
		// Created in onCreate, so messages are handled on the UI thread. what 1 means the load
		// succeeded; what 2 carries the error text in msg.obj.
		mHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			switch(msg.what){
    			case 1:
    				// 加载成功
    				mProgressdDialog.cancel();
    				// The shared cache is read again after the load. If it is still null, an empty
    				// list is used so the adapter can be built and counted.
    				hotelList = Constant.DEFAULT_HOTEL_FAVORITES_LIST;
    				if (hotelList == null){
    					hotelList = new ArrayList<Hotel>();
    				}
    				initialControls();
    				break;
    			case 2:
    				mProgressdDialog.cancel();
    				if (!ObjectIsNull.check(msg.obj)){
    					DialogHelper.showErrorDialog(FavoritesHotelList.this,msg.obj.toString());
    				}
    			}
    		}
    	};
		
		initialParams();
	}

	private void initialParams(){
		// The source value fixes the mode for the whole screen and is also passed to the adapter.
		source = Common.ObjectToString(getIntent().getStringExtra("source"));
		llTab = (LinearLayout) findViewById(R.id.pfhl_ll_tab);
		lv = (ListView) findViewById(R.id.pfhl_lv);
		btnEdit = (Button) findViewById(R.id.pfhl_btn_edit);
		
		// In picker mode, tapping a row returns that hotel's city and hotel ids and names with
		// RESULT_OK. The edit button and tab bar are hidden.
		if (!"".equals(source)){
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					Hotel hotel = hotelList.get(index);
					Intent i = new Intent();
					i.putExtra("cityName", hotel.getCityname());
					i.putExtra("cityId", hotel.getCityid());
					i.putExtra("hotelName", hotel.getHotelname());
					i.putExtra("hotelId", hotel.getHotelid());
					setResult(RESULT_OK, i);
					// The activity is taken out of ExitApplication's instance before finishing.
					ExitApplication.getInstance().remove(FavoritesHotelList.this);
					finish();
				}
			});
			btnEdit.setVisibility(View.GONE);
			llTab.setVisibility(View.GONE);
		}
		
		// With no cached list, a non-cancelable progress dialog stays up while the thread loads.
		// An empty return string from loadHotelFavourite means success.
		if (Constant.DEFAULT_HOTEL_FAVORITES_LIST == null){
			mProgressdDialog = ProgressDialog.show(this, "", "请稍候....",true,false);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					LoginData ld = new LoginData(FavoritesHotelList.this, false);
					String ret = ld.loadHotelFavourite();
					if ("".equals(ret)){
						mHandler.obtainMessage(1).sendToTarget();
					}else{
						mHandler.obtainMessage(2, ret).sendToTarget();
					}
				}
			}).start();
		}else{
			hotelList = Constant.DEFAULT_HOTEL_FAVORITES_LIST;
			initialControls();
		}
	}
	
	private void initialControls(){
		btnEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click flips edit mode and swaps the button's text and background. It then
				// pushes the new mode and the current list size to the adapter before redrawing.
				blnEdit = !blnEdit;
				if (blnEdit){
					btnEdit.setText(r.getString(R.string.finish));
					btnEdit.setBackgroundDrawable(r.getDrawable(R.drawable.deep_blue_round_bg));
				}else{
					btnEdit.setText(r.getString(R.string.edit));
					btnEdit.setBackgroundDrawable(r.getDrawable(R.drawable.gray_round_bg));
				}
				adapter.setEdit(blnEdit);
				adapter.setCount(hotelList.size());
				adapter.notifyDataSetChanged();
			}
		});
		
		// The adapter gets the same list object as hotelList, so deletes made in the adapter also
		// shrink this list and the count set here.
		adapter = new FavoritesHotelAdapter(FavoritesHotelList.this, hotelList,source);
		adapter.setCount(hotelList.size());
		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Each tab returns RESULT_OK with a pageIndex: "0", "1", or an empty string for the
		// favourites tab itself.
		switch(v.getId()){
		case R.id.pfhl_btn_personalinfo:
			Intent i = new Intent();
			i.putExtra("pageIndex", "0");
			setResult(RESULT_OK,i);
			ExitApplication.getInstance().remove(FavoritesHotelList.this);
			finish();
			break;
		case R.id.pfhl_btn_info_management:
			Intent i1 = new Intent();
			i1.putExtra("pageIndex", "1");
			setResult(RESULT_OK,i1);
			ExitApplication.getInstance().remove(FavoritesHotelList.this);
			finish();
			break;
		case R.id.pfhl_btn_fav_management:
			Intent i2 = new Intent();
			i2.putExtra("pageIndex", "");
			setResult(RESULT_OK,i2);
			ExitApplication.getInstance().remove(FavoritesHotelList.this);
			finish();
			break;
		}
	}
}
