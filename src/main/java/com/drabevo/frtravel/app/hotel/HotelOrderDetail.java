/*
 * Shows a hotel's detail screen from intent extras and lets a logged-in user add the hotel to the
 * shared favourite-hotel list. onCreate first creates a main-thread Handler, then copies the
 * extras into fields, then binds those fields to views, in that order. Tapping the add link checks
 * login, shows a progress dialog and starts a background thread. That thread loads the favourites
 * if needed, rejects duplicates, calls FavouriteHotelManage and posts a result message. The
 * Handler closes the dialog and shows an error dialog or a success toast.
 */
package com.drabevo.frtravel.app.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.AsyncImageLoader;
import com.drabevo.frtravel.app.util.CheckInput;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.app.util.UserIsLogin;
import com.drabevo.frtravel.model.member.Hotel;
import com.drabevo.frtravel.net.member.FavouriteHotelManage;

import java.util.List;

public class HotelOrderDetail extends Activity implements View.OnClickListener{
	
	private Resources r;
	private TextView tvAdd;
	private TextView tvLocation,tvRegion;
	private TextView tvScore,tvDescription;
	private ImageView ivPhoto;
	private TextView tvTraffic,tvService,tvDinning,
					 tvEntertainment,tvCreditCard;
	private Handler mHandler;
	/**
	 * What code for a successful add. Code 2 is used for every failure, with the error text
	 * carried in msg.obj.
	 */
	private final int ADD_HOTEL_SUCCESS = 9;
	private ProgressDialog mProgressdDialog;
	private String strScore = "",strCommercial = "";
	private String strCityId = "",strCityName = "",strHotelId = "",
				   strHotelName = "";
	private String strThumbImage = "";
	private String strDescription = "",strTraffic = "",strService = "",
				   strDinning = "",strEntertainment = "",strCreditCard = "";
	//拿到异步加载图片对象
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_detail);
		r = getResources();
		// The Handler is created in onCreate, so messages sent from the add thread run on the main
		// thread, where the dialog and toasts may be touched.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					// Both cases cancel mProgressdDialog, which addHotel creates before it starts
					// the thread that sends these messages.
					mProgressdDialog.cancel();
					// The error dialog appears only when ObjectIsNull.check does not flag the
					// payload.
					if(!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(HotelOrderDetail.this, msg.obj.toString(), true);
					break;
				case ADD_HOTEL_SUCCESS:
					mProgressdDialog.cancel();
					ToastMessage.showToast(HotelOrderDetail.this, r.getString(R.string.sh_hotel_add_success));
					break;
				}
			}
		};
		
		// initialParams must run before initialControls, because the controls display the fields
		// it fills.
		initialParams();
		initialControls();
	}
	
	private void initialParams(){
		Intent i = getIntent();
		strCommercial = i.getStringExtra("commercial");
		// The "anyType{}" placeholder becomes an empty area text.
		strCommercial = "anyType{}".equals(strCommercial)?"":strCommercial;
		strThumbImage = i.getStringExtra("thumbImage");
		strScore = i.getStringExtra("score");
		strCityId = getIntent().getStringExtra("cityId");
		strHotelId = getIntent().getStringExtra("hotelid");
		strHotelName = getIntent().getStringExtra("hotel");
		strCityName = getIntent().getStringExtra("cityName");
		// The eight spaces indent the description's first line. A missing extra would display as "
		// null", because Java string concatenation turns null into "null".
		strDescription = "        "+i.getStringExtra("features");
		strTraffic = i.getStringExtra("traffic");
		strService = i.getStringExtra("hotelFacilities");
		strDinning = i.getStringExtra("diningFacilities");
		strEntertainment = i.getStringExtra("recreationFacilities");
		strCreditCard = i.getStringExtra("payCards");
	}
	
	private void initialControls(){
		//设置“添加到常住酒店”
		tvAdd = (TextView)findViewById(R.id.hol_tv_add);
		tvAdd.setText(Html.fromHtml("<u>"+r.getString(R.string.hol_add_to_usualhotel)+"</u>"));
		tvAdd.setOnClickListener(this);
		
		String location = getIntent().getStringExtra("location");
		tvLocation = (TextView)findViewById(R.id.hol_tv_location);
		tvLocation.setText(r.getString(R.string.address)+location);
		
		tvRegion = (TextView)findViewById(R.id.hol_tv_region);
		tvRegion.setText(r.getString(R.string.area)+strCommercial);
		
		ivPhoto = (ImageView)findViewById(R.id.hol_iv);
		//设置默认图片
		if(!"".equals(strThumbImage) && !"anyType{}".equals(strThumbImage) 
											&& !"0".equals(Constant.DEFAULT_SHOW_PIC))
			loadImage(strThumbImage, ivPhoto);
		else
			ivPhoto.setBackgroundDrawable(r.getDrawable(R.drawable.default_hotel));
		
		tvScore = (TextView)findViewById(R.id.hol_tv_score);
		tvScore.setText(strScore);
		
		tvDescription = (TextView)findViewById(R.id.hod_tv_hotel_description);
		// This adds 3.4 extra pixels between lines and keeps the line-height multiplier at 1.0.
		tvDescription.setLineSpacing(3.4f, 1.0f);
		tvDescription.setText(strDescription);
		
		tvTraffic = (TextView)findViewById(R.id.hod_tv_hotel_traffic);
		tvTraffic.setText(strTraffic);
		
		tvService = (TextView)findViewById(R.id.hod_tv_hotel_service);
		tvService.setText(strService);
		
		tvDinning = (TextView)findViewById(R.id.hod_tv_hotel_dinning);
		tvDinning.setText(strDinning);
		
		tvEntertainment = (TextView)findViewById(R.id.hod_tv_hotel_entertainment);
		tvEntertainment.setText(strEntertainment);
		
		tvCreditCard = (TextView)findViewById(R.id.hod_tv_hotel_credit_card);
		
		ImageView ivUnionPay = (ImageView)findViewById(R.id.hod_iv_up);
		// "无" (the value HotelOrderList substitutes for a missing card list) shows the UnionPay
		// icon, and the card text keeps its layout default.
		if("无".equals(strCreditCard)){
			ivUnionPay.setVisibility(View.VISIBLE);
		}else{
			tvCreditCard.setText(strCreditCard);
		}
	}
	

	/**
	 * 异步加载图片
	 */
	private void loadImage(String imageUrl, final ImageView iv){
		// A non-null return is applied at once. The callback sets the drawable when the load
		// completes.
		Drawable cacheImage = asyncImageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				iv.setImageDrawable(imageDrawable);
			}
		});
		// 设置缓存图片
		if (cacheImage != null){
			iv.setImageDrawable(cacheImage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hol_tv_add:
			// addHotel runs only when checkIsLogin, given this screen's name, returns true.
			if(UserIsLogin.checkIsLogin(HotelOrderDetail.this, "HotelOrderDetail")){
				addHotel();
			}
			break;
		}
	}
	
	/**
	 * 添加常用酒店
	 */
	private void addHotel(){
		// The dialog is indeterminate and not cancelable, so it stays until the Handler cancels it
		// after the thread posts a result.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候...." , true, false);
		new Thread(new Runnable(){

			@Override
			public void run() {
				// DEFAULT_HOTEL_FAVORITES_LIST is a shared static list that is loaded lazily. If
				// it is still null after loading, a failure message is posted and the thread
				// stops.
				if(Constant.DEFAULT_HOTEL_FAVORITES_LIST == null){
					LoginData ld = new LoginData(HotelOrderDetail.this, false);
					ld.loadHotelFavourite();
					if(Constant.DEFAULT_HOTEL_FAVORITES_LIST == null){
						mHandler.obtainMessage(2,
								r.getString(R.string.sh_add_to_usualhotel_fail)).sendToTarget();
						return;
					}
				}
				
				// Duplicates are detected by hotel id. A hotel already in the list gets the
				// already-exists message instead of a server call.
				if(!existsHotelSet(strHotelId)){
					Hotel hotel = new Hotel();
				    hotel.setCityname(strCityName);
				    hotel.setCityid(strCityId);
				    hotel.setHotelname(strHotelName);
				    hotel.setHotelid(strHotelId);
				    // hid stays blank until the server returns the new record's key.
				    hotel.setHid("");
				    hotel.setMemberid(Constant.MEMBER_ID);  
				    
				    FavouriteHotelManage fhm = new FavouriteHotelManage(HotelOrderDetail.this);
				    String result = fhm.addHotel(hotel);
				    // Only a non-empty integer string counts as success, and it is taken as the
				    // new record's key. Any other reply is reported as a failure.
				    if("".equals(result)||!CheckInput.isInt(result)){
						mHandler.obtainMessage(2,
								r.getString(R.string.add_to_favorites_fail)).sendToTarget();
					}else{
						//设置hotel主键
						hotel.setHid(result);
						
						// Appending to the shared list lets later existsHotelSet checks see this
						// hotel without reloading.
						Constant.DEFAULT_HOTEL_FAVORITES_LIST.add(hotel);
						
						mHandler.obtainMessage(ADD_HOTEL_SUCCESS).sendToTarget();
					}
				}else{
					mHandler.obtainMessage(2,
							r.getString(R.string.sh_hotel_already_exist)).sendToTarget();
				}
			}
		}).start();
		
	}
	
	/**
	 * 判断当前酒店是否在常用酒店列表中存在
	 * @param hotelId
	 * @return
	 */
	private boolean existsHotelSet(String hotelId){
		// A linear scan that returns false when the shared list is null or holds no matching hotel
		// id.
		boolean isexists = false;
		
		List<Hotel> hotelList = Constant.DEFAULT_HOTEL_FAVORITES_LIST;
		if(hotelList !=null){
			for(int i = 0;i<hotelList.size();i++){
				if(hotelId.equals(hotelList.get(i).getHotelid())){
					isexists = true;
					break;
				}
			}
		}
		
		return isexists;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
		}
		// Every key, back included, is reported as unhandled, and the superclass handler is not
		// called.
		return false;
	}
}
