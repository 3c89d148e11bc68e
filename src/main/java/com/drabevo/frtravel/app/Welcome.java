/*
 * Shows the main menu screen: a grid of image tiles that open the flight, hotel, international,
 * order, login, member, help, settings, promotion, question and about screens. onCreate sets the
 * layout, may start an automatic version check through the inherited beginUpdate, and then wires
 * every tile to onClick. onResume refreshes the greeting and the date each time the screen
 * returns; Constant.MEMBER_ID equal to "0" marks that no member is logged in. Several tiles open
 * their screen only when checkLogin returns true, and the back key asks for confirmation before
 * closing the app.
 */
package com.drabevo.frtravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.aboutus.AboutusMain;
import com.drabevo.frtravel.app.flight.FlightSearch;
import com.drabevo.frtravel.app.helpcenter.HelpCenterActivity;
import com.drabevo.frtravel.app.helpcenter.QuestionFeedback;
import com.drabevo.frtravel.app.hotel.HotelSearch;
import com.drabevo.frtravel.app.internationFlight.InternationalSearch;
import com.drabevo.frtravel.app.login.Logout;
import com.drabevo.frtravel.app.login.MemberManager;
import com.drabevo.frtravel.app.personalCenter.OrderManagement;
import com.drabevo.frtravel.app.personalCenter.PersonalCenter;
import com.drabevo.frtravel.app.promotion.PromotionInfo;
import com.drabevo.frtravel.app.setting.Setting;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.app.util.UserIsLogin;

public class Welcome extends TempusActivity implements View.OnClickListener {

	private TextView tvWelcomeInfo;
	private TextView tvTime;
	private Resources resources;

	/**
	 * 启动时运行函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Requests a 32-bit RGBA window surface.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		resources = getResources();

		// 检查程序版本更新
		checkUpdate();
		// The tiles come from R.layout.main, so this call must follow setContentView, or
		// findViewById would return null.
		loadMenu();
	}

	private boolean checkLogin() {
		// The caller opens the requested screen only when this returns true.
		return UserIsLogin.checkIsLogin(this, "Welcome");
	}

	/**
	 * 创建主菜单
	 */
	private void loadMenu() {
		ImageView m_iv_flight = (ImageView) findViewById(R.id.m_iv_flight);
		m_iv_flight.setOnClickListener(this);
		ImageView m_iv_hotel = (ImageView) findViewById(R.id.m_iv_hotel);
		m_iv_hotel.setOnClickListener(this);
		ImageView m_iv_international = (ImageView) findViewById(R.id.m_iv_international);
		m_iv_international.setOnClickListener(this);

		ImageView m_iv_order = (ImageView) findViewById(R.id.m_iv_order);
		m_iv_order.setOnClickListener(this);
		ImageView m_iv_login = (ImageView) findViewById(R.id.m_iv_login);
		m_iv_login.setOnClickListener(this);
		ImageView m_iv_personalcenter = (ImageView) findViewById(R.id.m_iv_personalcenter);
		m_iv_personalcenter.setOnClickListener(this);
		ImageView m_iv_helpcenter = (ImageView) findViewById(R.id.m_iv_helpcenter);
		m_iv_helpcenter.setOnClickListener(this);
		ImageView m_iv_setting = (ImageView) findViewById(R.id.m_iv_setting);
		m_iv_setting.setOnClickListener(this);

		// 商户促销
		ImageView m_iv_promotion = (ImageView) findViewById(R.id.m_iv_promotion);
		m_iv_promotion.setOnClickListener(this);
		
		//我要提问
		ImageView m_iv_problem = (ImageView) findViewById(R.id.m_iv_problem);
		m_iv_problem.setOnClickListener(this);
		
		//关于我们
		ImageView m_iv_aboutus = (ImageView) findViewById(R.id.m_iv_aboutus);
		m_iv_aboutus.setOnClickListener(this);
	}

	/**
	 * Replaces the view's layout params with LinearLayout params, so the view must sit inside a
	 * LinearLayout. It also registers this activity as the view's click listener.
	 */
	private void setSquareSize(ImageView iv, int size) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		iv.setLayoutParams(params);
		iv.setOnClickListener(this);
	}

	private void setRectangleSize(ImageView iv, int width, int height) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		iv.setLayoutParams(params);
		iv.setOnClickListener(this);
	}

	/**
	 * 检查版本更新
	 */
	private void checkUpdate() {
		// If updateHint is missing from the userData preferences or equals "1", the check runs.
		// Any other value, such as "0", skips the automatic check.
		boolean blnDoUpdate = true;
		PreferencesHelper mPreferences = new PreferencesHelper(this, "userData");
		if (mPreferences.getValue("updateHint") != null) {
			if (!"1".equals(mPreferences.getValue("updateHint"))) {
				blnDoUpdate = false;
			}
		}
		// 是否更新判断
		if (blnDoUpdate) {
			// A non-empty source tells beginUpdate that the check is automatic.
			beginUpdate("welcome");
		}
	}

	@Override
	protected void onResume() {
		// 欢迎消息
		tvWelcomeInfo = (TextView) findViewById(R.id.main_welcome_info);
		tvTime = (TextView) findViewById(R.id.main_time);
		// The views are looked up on every resume so the greeting reflects logins and logouts made
		// on other screens.
		if (!"0".equals(Constant.MEMBER_ID)) {
			tvWelcomeInfo.setText(resources.getString(R.string.hello) + Constant.LOGINNAME);
			tvWelcomeInfo.setVisibility(View.VISIBLE);
		} else {
			tvWelcomeInfo.setVisibility(View.GONE);
		}

		// 当前日期
		tvTime.setText(Common.dateToWholeCn(Common.getToday()));

		super.onResume();
	}

	/**
	 * 重载实现按钮事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean blnResult = false;

		// Back does not finish this screen. It asks first and, on OK, closes the whole app through
		// doExit. Returning true consumes the event so the default back action does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(resources.getString(R.string.hint));
			ab.setMessage(resources.getString(R.string.ensure_exit));
			ab.setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							doExit();
						}
					});
			ab.setNegativeButton(resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ab.create().show();
			blnResult = true;
		}

		return blnResult;
	}

	private void doExit() {
		close();
	}

	public void onClick(View v) {
		// Every tile set up in loadMenu has a case here; ids without a case do nothing.
		switch (v.getId()) {
		// 酒店
		case R.id.m_iv_hotel:
			startActivity(new Intent(this, HotelSearch.class));
			break;
		// 机票搜索
		case R.id.m_iv_flight:
			startActivity(new Intent(this, FlightSearch.class));
			break;
		// 国际机票
		case R.id.m_iv_international:
			startActivity(new Intent(this, InternationalSearch.class));
			break;
		// 我的订单
		case R.id.m_iv_order:
			// Orders, the member centre, settings and questions are gated: each opens only when
			// checkLogin returns true.
			if (checkLogin()) {
				startActivity(new Intent(this, OrderManagement.class));
			}
			break;
		// 登录
		case R.id.m_iv_login:
			// The login tile works as a toggle. With no member ("0") it opens MemberManager;
			// otherwise it opens Logout.
			if ("0".equals(Constant.MEMBER_ID)) {
				startActivity(new Intent(this, MemberManager.class));
			} else {
				startActivity(new Intent(this, Logout.class));
			}
			break;
		// 会员中心
		case R.id.m_iv_personalcenter:
			if (checkLogin()) {
				startActivity(new Intent(this, PersonalCenter.class));
			}
			break;
		// 帮助中心
		case R.id.m_iv_helpcenter:
			startActivity(new Intent(this, HelpCenterActivity.class));
			break;
		// 设置
		case R.id.m_iv_setting:
			if (checkLogin()) {
				startActivity(new Intent(this, Setting.class));
			}
			break;
		// 商户促销
		case R.id.m_iv_promotion:
			startActivity(new Intent(this, PromotionInfo.class));
			break;
		// 我要提问
		case R.id.m_iv_problem:
			if (checkLogin()) {
				startActivity(new Intent(this, QuestionFeedback.class));
			}
			break;
		//关于我们
			case R.id.m_iv_aboutus:
				startActivity(new Intent(this, AboutusMain.class));
				break;
		}
	}
}
