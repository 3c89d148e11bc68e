/*
 * Tests registration, login, automatic login at start, logout, login-gated tiles and password
 * change by driving the app's screens and checking results through LoginManager against the stub
 * server. Static helpers create numbered members and sign them in without the screens, and other
 * test classes can call them. Login state lives in static Constant fields and userData
 * preferences. Each test begins with clearLoginData, and resume calls onResume so Welcome redraws
 * its greeting after that state changes.
 */
package com.drabevo.frtravel.app.login;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.helpcenter.QuestionFeedback;
import com.drabevo.frtravel.app.personalCenter.OrderManagement;
import com.drabevo.frtravel.app.personalCenter.PersonalCenter;
import com.drabevo.frtravel.app.setting.Setting;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.model.login.LoginRequest;
import com.drabevo.frtravel.model.login.LoginResponse;
import com.drabevo.frtravel.model.login.RegisterRequest;
import com.drabevo.frtravel.net.login.LoginManager;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

	/**
	 * Added to the time in newMobile, so numbers made within the same 10 ms still differ.
	 */
	private static int serial;

	@Before
	public void loggedOut() {
		// Tests then expect Constant.MEMBER_ID to read "0" wherever no login took place.
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
	}

	/** A mobile number no test has used yet. */
	public static String newMobile() {
		// Adding 100000000 to the remainder gives nine digits, and substring(1) keeps the last
		// eight with their zeros; a sum of 5 gives 100000005, then 00000005, then 13900000005.
		return "139" + String.valueOf(100000000L + (System.currentTimeMillis() / 10 + serial++) % 100000000L).substring(1);
	}

	/** Registers a member through the app's LoginManager (as Register does); returns its mobile. */
	public static String newMember(String password) {
		// Starts the stub server first, so the helper also works when called from other classes.
		startServer();
		String mobile = newMobile();
		RegisterRequest r = new RegisterRequest();
		r.setMobileMember(mobile);
		r.setNickName(mobile);
		r.setPassword(password);
		r.setUserNames("");
		// An empty message from doRegister counts as success; any other message fails the calling
		// test here.
		assertEquals("", new LoginManager(RuntimeEnvironment.getApplication()).doRegister(r).getMessage());
		return mobile;
	}

	public static LoginResponse login(String name, String password) {
		LoginRequest r = new LoginRequest();
		r.setUsernames(name);
		r.setPassword(password);
		return new LoginManager(RuntimeEnvironment.getApplication()).doLogin(r);
	}

	/** Logs a new member in as Login does and returns its member id. */
	public static String signIn() {
		String mobile = newMember("secret1");
		LoginResponse resp = login(mobile, "secret1");
		// Loads the member into the app's login state as the Login screen would, then reads the
		// static id that state holds.
		new LoginData(RuntimeEnvironment.getApplication(), false).loadMemberInfo(resp.getMember(), "secret1");
		return Constant.MEMBER_ID;
	}

	public static void resume(Activity a) {
		// Calls onResume by reflection, leaving Robolectric's lifecycle state as it was; the tests
		// use it to make Welcome show the current login.
		ReflectionHelpers.callInstanceMethod(a, "onResume");
	}

	public static String dialogMessage() {
		// Does not wait; the caller must already have an alert showing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	public static void waitFinishing(final Activity a) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/** Waits for an alert (not a progress dialog) and returns its message. */
	public static String waitDialog() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Skips progress dialogs and dismissed alerts, so the wait ends only when an
				// answer is showing.
				return d != null && !(d instanceof ProgressDialog) && d.isShowing();
			}
		});
		return dialogMessage();
	}

	private static String greeting(Welcome w) {
		TextView tv = (TextView) w.findViewById(R.id.main_welcome_info);
		// Null means the greeting view is hidden, which the logout test takes as the logged-out
		// sign.
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
	}

	private static boolean registered(String mobile) {
		// A checkRegister code of "0" is taken to mean the mobile is registered.
		return "0".equals(new LoginManager(RuntimeEnvironment.getApplication()).checkRegister(mobile, "1").getCode());
	}

	private static MemberManager memberManager(Welcome w) {
		click(w, R.id.m_iv_login);
		return next(MemberManager.class);
	}

	@Test
	public void registerLogsInAndGreets() {
		Welcome w = startApp();
		Register reg = tab(memberManager(w), 1, Register.class);
		String mobile = newMobile();
		type(reg, R.id.r_et_mobile, mobile);
		type(reg, R.id.r_et_password, "secret1");
		type(reg, R.id.r_et_confirm_password, "secret2");
		click(reg, R.id.r_btn_register);
		// A mismatched confirmation is refused before registering: the alert shows password_check
		// and the mobile stays unregistered.
		assertEquals(reg.getString(R.string.password_check), dialogMessage());
		assertFalse(registered(mobile));

		type(reg, R.id.r_et_confirm_password, "secret1");
		click(reg, R.id.r_btn_register);
		// Matching passwords register and log in: the screen finishes and LOGINNAME holds the
		// mobile.
		waitFinishing(reg);
		assertTrue(registered(mobile));
		assertEquals(mobile, Constant.LOGINNAME);
		resume(w);
		assertEquals(w.getString(R.string.hello) + mobile, greeting(w));

		// Logged out, registering the same mobile again is refused, the member stays logged out,
		// and the first password still works.
		new LoginData(w, false).clearLoginData();
		Register again = tab(memberManager(w), 1, Register.class);
		type(again, R.id.r_et_mobile, mobile);
		type(again, R.id.r_et_password, "other12");
		type(again, R.id.r_et_confirm_password, "other12");
		click(again, R.id.r_btn_register);
		waitDialog();
		assertTrue(dialogMessage(), dialogMessage().contains("该手机号已注册"));
		assertEquals("0", Constant.MEMBER_ID);
		assertEquals("", login(mobile, "secret1").getMessage());
	}

	@Test
	public void loginRemembersAndAutoLogsInAtNextStart() {
		String mobile = newMember("secret1");
		Welcome w = startApp();
		Login l = tab(memberManager(w), 0, Login.class);
		type(l, R.id.l_et_username, mobile);
		type(l, R.id.l_et_password, "wrong12");
		click(l, R.id.l_btn_login);
		// A wrong password shows the server's error and leaves MEMBER_ID at "0".
		waitDialog();
		assertTrue(dialogMessage(), dialogMessage().contains("用户名或密码错误"));
		assertEquals("0", Constant.MEMBER_ID);

		type(l, R.id.l_et_password, "secret1");
		((CheckBox) l.findViewById(R.id.l_cb_save_username)).setChecked(true);
		((CheckBox) l.findViewById(R.id.l_cb_save_password)).setChecked(true);
		// With both save boxes checked, a successful login stores loginName and password in
		// userData.
		click(l, R.id.l_btn_login);
		waitFinishing(l);
		assertEquals(l.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		resume(w);
		assertEquals(w.getString(R.string.hello) + mobile, greeting(w));
		PreferencesHelper prefs = new PreferencesHelper(l, "userData");
		assertEquals(mobile, prefs.getValue("loginName"));
		assertEquals("secret1", prefs.getValue("password"));

		// After only the in-memory login is cleared, a new start greets the member, logged in from
		// the saved values.
		new LoginData(w, false).clearLoginData();
		Welcome next = startApp();
		assertEquals(w.getString(R.string.hello) + mobile, greeting(next));
		assertEquals(mobile, Constant.MOBILENO);
	}

	@Test
	public void tilesNeedLogin() {
		int[] tiles = { R.id.m_iv_order, R.id.m_iv_personalcenter, R.id.m_iv_setting, R.id.m_iv_problem };
		Class<?>[] screens = { OrderManagement.class, PersonalCenter.class, Setting.class, QuestionFeedback.class };
		Welcome w = startApp();
		// While logged out, every tile opens MemberManager with source Welcome.
		for (int t : tiles) {
			click(w, t);
			assertEquals("Welcome", nextIntent(MemberManager.class).getStringExtra("source"));
		}
		signIn();
		// Once signed in, tile k opens screens[k]; the two arrays are paired by index.
		for (int k = 0; k < tiles.length; k++) {
			click(w, tiles[k]);
			nextIntent(screens[k].asSubclass(Activity.class));
		}
	}

	@Test
	public void logoutReturnsWelcomeToLoggedOut() {
		signIn();
		Welcome w = startApp();
		assertNotNull(greeting(w));
		click(w, R.id.m_iv_login);
		Logout lo = next(Logout.class);
		assertEquals("当前登录用户名：" + Constant.LOGINNAME, ((TextView) lo.findViewById(R.id.lo_tv_loginname)).getText().toString());
		click(lo, R.id.lo_btn_logout);
		// Logging out finishes the screen at once and resets MEMBER_ID to "0", so Welcome loses
		// its greeting and the login tile opens MemberManager again.
		assertTrue(lo.isFinishing());
		assertEquals("0", Constant.MEMBER_ID);
		resume(w);
		assertNull(greeting(w));
		click(w, R.id.m_iv_login);
		nextIntent(MemberManager.class);
	}

	@Test
	public void changePasswordWorksAtNextStart() {
		String mobile = newMember("secret1");
		Application app = RuntimeEnvironment.getApplication();
		PreferencesHelper prefs = new PreferencesHelper(app, "userData");
		// With credentials saved, startApp logs in, so the login tile opens Logout.
		prefs.setValue("loginName", mobile);
		prefs.setValue("password", "secret1");
		Welcome w = startApp();
		click(w, R.id.m_iv_login);
		Logout lo = next(Logout.class);
		click(lo, R.id.lo_btn_update_password);
		UpdatePassword up = next(UpdatePassword.class);

		// With every field empty, the old password is the first one reported.
		click(up, R.id.up_btn_update);
		assertEquals(up.getString(R.string.old_password_c) + up.getString(R.string.cannot_empty), dialogMessage());
		type(up, R.id.up_et_oldpassword, "wrong12");
		type(up, R.id.up_et_newpassword, "newpass1");
		type(up, R.id.up_et_password_confirm, "newpass1");
		// A wrong old password is refused, and secret1 still logs in.
		click(up, R.id.up_btn_update);
		assertEquals(up.getString(R.string.old_password_wrong), dialogMessage());
		assertEquals("", login(mobile, "secret1").getMessage());

		type(up, R.id.up_et_oldpassword, "secret1");
		click(up, R.id.up_btn_update);
		// After success, the old password fails and the new one works.
		waitUntil(() -> up.isFinishing());
		assertEquals(up.getString(R.string.update_password_success), ShadowToast.getTextOfLatestToast());
		assertNotEquals("", login(mobile, "secret1").getMessage());
		assertEquals("", login(mobile, "newpass1").getMessage());

		// The greeting at the next start shows that automatic login succeeds even though secret1
		// no longer does.
		new LoginData(app, false).clearLoginData();
		assertEquals(app.getString(R.string.hello) + mobile, greeting(startApp()));
	}
}
