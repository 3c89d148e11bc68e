/*
 * Startup screen that checks for a network connection and then, on a background thread, reports
 * client activation and fills the local city and icon caches. When a password is saved, it also
 * logs in again with the saved credentials. The worker thread never touches views. It posts code 1
 * (success) or code 2 (error text) to mHandler, which cancels the progress dialog and opens
 * Welcome in both cases. Without a connection only a dialog is shown, its OK button finishes the
 * activity, and mPreferences and mHandler stay unset.
 */
package com.drabevo.frtravel.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.model.login.LoginRequest;
import com.drabevo.frtravel.model.login.LoginResponse;
import com.drabevo.frtravel.model.statistics.ActivateBean;
import com.drabevo.frtravel.net.login.LoginManager;
import com.drabevo.frtravel.net.statistics.ActivateManager;

/**
 * 加载类
 */
public class Loading extends TempusActivity {
	/**
	 * Created in loadData before the worker thread starts, so both handler cases find it set when
	 * they cancel it.
	 */
	private ProgressDialog mProgressdDialog;
	
	private Handler mHandler;
	private PreferencesHelper mPreferences;
	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		r = getResources();
		
		Constant.applicationContext = getApplicationContext();//初始化application
		
		loadInfoBar();
		
		// Everything below depends on the network; on failure nothing else is created.
		if (checkConnection()) {
			mPreferences = new PreferencesHelper(this, "userData");
			
			// Created here on the main thread, so handleMessage runs there and can show dialogs
			// and start activities for the worker threads in loadData.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						mProgressdDialog.cancel();
						startActivity(new Intent(Loading.this, Welcome.class));
						overridePendingTransition(R.anim.loading_to_welcome, R.anim.loading_to_welcome);
						break;
					// Code 2 carries the login error text, shown unless ObjectIsNull.check rejects
					// msg.obj. Welcome still opens, but without the transition used for code 1.
					case 2:
						mProgressdDialog.cancel();
						if (!ObjectIsNull.check(msg.obj)) {
							DialogHelper.showErrorDialog(Loading.this, msg.obj.toString(), true);
						}
						startActivity(new Intent(Loading.this, Welcome.class));
						break;
					}
				}
			};
			
			mPreferences.setValue("updateHint", "1");//是否允许弹出更新提示信息
			
			loadData();
		}
	}

	//检查网络环境
	private boolean checkConnection() {
		boolean blnRet = Common.isNetworkConnected(this);
		if (!blnRet) {
			showDialog(r.getString(R.string.connection_failed));
		}
			
		return blnRet;
	}
	
	//提示框
	private void showDialog(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(r.getString(R.string.hint));
		dialog.setMessage(message);
		dialog.setPositiveButton(r.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {	
				finish();
			}
		});
		dialog.show();
	}
	
	//加载数据
	private void loadData() {
		// Auto login depends only on the saved password: null or empty means a plain startup. A
		// missing loginName is sent as an empty string.
		final boolean blnAutoLogin = mPreferences.getValue("password") == null || "".equals(mPreferences.getValue("password")) ? false : true;
		
		if (blnAutoLogin) {//判断是否需要自动登录
			final String strSavedUsername = mPreferences.getValue("loginName") == null ? "" : mPreferences.getValue("loginName");
			final String strSavedPassword = mPreferences.getValue("password") == null ? "" : mPreferences.getValue("password");
			mProgressdDialog = ProgressDialog.show(Loading.this, "", "欢迎您使用飞人旅行！\n系统加载中，请稍后....", true, false);
			
			new Thread(new Runnable() {
				public void run() {
					initialP();
					LoginManager login = new LoginManager(Loading.this);
					LoginRequest request = new LoginRequest();

					request.setClientVersion(r.getString(R.string.version));
					request.setComeFrom(Constant.COME_FROM);
					request.setMobile(Common.getTelephoneNumber(Loading.this));
					request.setMobileCompany(Common.getManufacturer());
					request.setMobileVersion(Common.getModel());
					request.setPassword(strSavedPassword);
					request.setSystemVersion(Common.getSystemVersion());
					request.setUserId("");
					request.setUsernames(strSavedUsername);
					request.setWhichProduct("frlx");

					LoginResponse response = login.doLogin(request);
					
					// Only an empty message counts as success; any other text, including a null
					// message, goes to code 2.
					if (!"".equals(response.getMessage())) {
						mHandler.obtainMessage(2, response.getMessage()).sendToTarget();
					} else {
						// Member data is stored before code 1 is posted, so it is in place by the
						// time Welcome is started.
						LoginData ld = new LoginData(Loading.this, false); 
						ld.loadMemberInfo(response.getMember(), strSavedPassword); 

						mHandler.obtainMessage(1, "").sendToTarget();
					}
				}
			}
			).start();
		} else {
			mProgressdDialog = ProgressDialog.show(Loading.this, "", "欢迎您使用飞人旅行！\n系统加载中，请稍后....", true, false);
			
			new Thread(new Runnable() {
				public void run() {
					// Failures in activation or caching are swallowed here, so this path still
					// posts code 1.
					try {
						initialP();
					} catch (Exception e) {
					}
					
					mHandler.obtainMessage(1).sendToTarget();
				}
			}).start();
		}
	}
	
	//激活客户端并加载本地缓存数据
	private void initialP() {
		// Called only from the worker threads in loadData; activation is reported before the
		// caches are loaded.
		activateClient();
		loadLocalData();
	}
	
	/**
	 * 激活飞人旅行客户端
	 */
	private void activateClient(){
		String isFirstLogin;
		// activeClient is written only after a first activation that returns "0", so until then
		// every launch reports itself as a first login.
		if(mPreferences.getValue("activeClient")==null){//第一次激活客户端
			isFirstLogin="Y";
		}else{
			isFirstLogin="N";
		}
		ActivateBean ab=new ActivateBean();
		ab.setComefrom(Constant.COME_FROM);
		ab.setImei(Common.getIMEICode(this));
		ab.setIp(Common.getLocalIpAddress());
		ab.setIsFirstLogin(isFirstLogin);
		ab.setPid(Common.getChannelId(this));
		ab.setWhichProduct("frlx");
		ab.setEquipment(Common.getManufacturer()+" "+Common.getModel());
		ab.setNet(Common.getConnectionType(this));
		ab.setSys("android os "+Common.getSystemVersion());
		
		ActivateManager am=new ActivateManager(this);
		String result=am.doActivate(ab);
		if("0".equals(result)&&"Y".equals(isFirstLogin)){//激活成功
			mPreferences.setValue("activeClient", "1");
		}  
	}
	
	//加载城市缓存及图标
	private void loadLocalData() {
		LoginData ld = new LoginData(this, true, false); 
		ld.loadFlightCityDomestic();//国内航班城市缓存
		ld.loadHotelCityDomestic();//国内酒店城市缓存
		ld.loadCityHot();//热门城市
		ld.loadAirlineCompanyIcon();//航空公司图标
		ld.loadWeatherIcon();//天气图标
	}
	
	/**
	 * 按屏幕大小调整首页菜单图标
	 */
	private void loadMenu() {	
		// Splits the first resolution entry into two big squares and the second into rows of small
		// tiles using fixed pixel gaps. For example, 320x480 gives bigSquareLength (320-30)/2 =
		// 145, smallSquareLength (480-20-23-15-290-10)/2 = 61 and smallRectangleWidth (145-10)/2 =
		// 67 after integer division.
		int[] screenSize = Common.getScreenResolution(this);
		int bigSquareLength = (screenSize[0] - 20 - 10) / 2;
		int smallSquareLength = (screenSize[1] - 20 - 23 - 15 - bigSquareLength * 2 - 10) / 2;
		int smallRectangleWidth = (bigSquareLength - 10) / 2;
		
		// Sizes are applied only when the first entry is 320 or less; otherwise the layout keeps
		// its own sizes.
		if (screenSize[0] <= 320) {
			setSquareSize((ImageView)findViewById(R.id.m_iv_flight), bigSquareLength);
			setSquareSize((ImageView)findViewById(R.id.m_iv_hotel), bigSquareLength);
			
			setSquareSize((ImageView)findViewById(R.id.m_iv_order), bigSquareLength);
			setSquareSize((ImageView)findViewById(R.id.m_iv_login), bigSquareLength);
			
			setRectangleSize((ImageView)findViewById(R.id.m_iv_personalcenter), bigSquareLength, smallSquareLength);
			setRectangleSize((ImageView)findViewById(R.id.m_iv_helpcenter), smallRectangleWidth, smallSquareLength);
			setRectangleSize((ImageView)findViewById(R.id.m_iv_setting), smallRectangleWidth, smallSquareLength);
			
			setRectangleSize((ImageView)findViewById(R.id.m_iv_promotion), bigSquareLength, smallSquareLength);
			setRectangleSize((ImageView)findViewById(R.id.m_iv_problem), smallRectangleWidth, smallSquareLength);
			setRectangleSize((ImageView)findViewById(R.id.m_iv_aboutus), smallRectangleWidth, smallSquareLength);
		}
		
	}
	
	//调整正方形的实际大小
	private void setSquareSize(ImageView iv, int size) {
		// A fresh LinearLayout.LayoutParams replaces the view's existing params, so margins or
		// weights set in the layout are dropped.
		iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
	}
	
	//调整长方形的实际大小
	private void setRectangleSize(ImageView iv, int width, int height) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	/**
	 * 加载状态栏
	 */
	private void loadInfoBar(){
		TextView tvTime=(TextView)findViewById(R.id.main_time);
		// Fills the status bar with today's date in the format produced by Common.dateToWholeCn.
		tvTime.setText(Common.dateToWholeCn(Common.getToday()));
	}
}
