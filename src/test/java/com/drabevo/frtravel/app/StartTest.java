/*
 * Robolectric tests of app start-up and of shared helpers. Each test that opens the app goes
 * through startApp from Loading to Welcome, then drives menu items, keys, clicks and dialogs. It
 * checks screen texts, started intents and the activation records the stub server kept. Static
 * Constant fields such as MEMBER_ID and CITY_HOT are shared state that tests read or set. The
 * remaining tests call Common, ObjectIsNull and XmlParser directly with fixed dates and strings.
 */
package com.drabevo.frtravel.app;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabevo.frtravel.app.aboutus.AboutusMain;
import com.drabevo.frtravel.app.promotion.PromotionInfo;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ActivateService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void defaultData() {
		// Runs after every test, so a test that gave the server its own data directory does not
		// pass it on to the next test.
		StubServer.start(StubServer.PORT, new File("stubs/server/data"));
	}

	private static AlertDialog waitForDialog() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog is a subclass of AlertDialog, so it is excluded here; otherwise a
				// showing spinner would end the wait before the real question or message appears.
				return d != null && d.isShowing() && !(d instanceof ProgressDialog);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void startActivatesTheClientAndShowsTheMainMenu() {
		Welcome welcome = startApp();
		TextView time = (TextView) welcome.findViewById(R.id.main_time);
		// The header shows today's full Chinese date, beginning with the four-digit year and 年.
		assertEquals(Common.dateToWholeCn(Common.getToday()), time.getText().toString());
		assertTrue(time.getText().toString().startsWith(Common.getToday().substring(0, 4) + "年"));
		assertEquals(View.GONE, welcome.findViewById(R.id.main_welcome_info).getVisibility());
		assertTrue(texts(welcome.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("机票", "酒店", "关于我们")));
		assertFalse(Constant.CITY_HOT.isEmpty());

		// A second launch on the same device, so the two newest activation records for its IMEI
		// come from these two starts.
		startApp();
		List<Map<String, String>> acts = ((ActivateService) StubServer.service("/xfirews/activate"))
				.activations(Common.getIMEICode(welcome));
		// The second-to-last record, from the first launch, must be a first login ("Y"); the last,
		// from the second launch, must not ("N").
		assertEquals("Y", acts.get(acts.size() - 2).get("isFirstLogin"));
		assertEquals("N", acts.get(acts.size() - 1).get("isFirstLogin"));
		assertEquals("frlx", acts.get(acts.size() - 1).get("whichProduct"));
	}

	@Test
	public void versionCheckSaysUpToDateWhenTheServerHasTheSameVersion() {
		Welcome welcome = startApp();
		// Menu item at index 2 runs the version check; with the default data the answer dialog
		// must say the app is already the latest version.
		shadowOf(welcome).clickMenuItem(2);
		assertTrue(message(waitForDialog()).contains("已是最新版"));
	}

	@Test
	public void newerServerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		File dir = Files.createTempDirectory("update").toFile();
		new File(dir, "update").mkdir();
		FileOutputStream out = new FileOutputStream(new File(dir, "update/version.json"));
		// A version list with one entry whose verCode is 2, written as GBK bytes.
		out.write("[{\"verCode\":\"2\",\"verName\":\"2.0\",\"apkname\":\"frtravel\",\"updateFunctions\":\"新功能\"}]".getBytes("GBK"));
		out.close();
		// The apk named in that entry is copied from the default data, so the download has a real,
		// non-empty file to fetch.
		Files.copy(new File("stubs/server/data/update/frtravel_001.apk").toPath(), new File(dir, "update/frtravel_001.apk").toPath());
		// Restarts the server on the temporary directory for this test only; the @After method
		// restores the default data.
		StubServer.start(StubServer.PORT, dir);

		Welcome welcome = startApp();
		AlertDialog offer = waitForDialog();
		assertTrue(message(offer).contains("发现新版本:2.0"));
		press(offer, DialogInterface.BUTTON_POSITIVE);
		// With null, any next started intent is accepted; the install intent is then checked by
		// its action and the path of its data.
		Intent install = nextIntent(null);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("frtravel_001.apk"));
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void exitFromTheMenuAsksThenFinishesEveryScreen() {
		Welcome welcome = startApp();
		// Set to a non-zero value so the exit path's reset of MEMBER_ID to "0" is visible.
		Constant.MEMBER_ID = "42";
		click(welcome, R.id.m_iv_aboutus);
		AboutusMain about = next(AboutusMain.class);
		// Menu item 1 on the about screen asks to exit; confirming must finish both that screen
		// and the Welcome beneath it.
		shadowOf(about).clickMenuItem(1);
		press(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(about.isFinishing());
		assertTrue(welcome.isFinishing());
		assertEquals("0", Constant.MEMBER_ID);
	}

	@Test
	public void backOnWelcomeAsksBeforeExiting() {
		Welcome welcome = startApp();
		// The back key goes straight to onKeyDown; Welcome must still be running while the
		// question is shown, and finish only after it is confirmed.
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = waitForDialog();
		assertFalse(welcome.isFinishing());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void serviceLineAndTitleBar() {
		Welcome welcome = startApp();
		shadowOf(welcome).clickMenuItem(0);
		// Read at once without waiting, so the call intent must already be started when the menu
		// click returns.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + welcome.getString(R.string.service_number), call.getDataString());

		click(welcome, R.id.m_iv_promotion);
		PromotionInfo promotion = next(PromotionInfo.class);
		click(promotion, R.id.header_tel);
		assertEquals(Intent.ACTION_CALL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		click(promotion, R.id.header_home);
		Intent home = nextIntent(Welcome.class);
		// Home goes back to Welcome with FLAG_ACTIVITY_CLEAR_TOP set, and the Welcome opened at
		// start is then finishing.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(welcome.isFinishing());

		click(welcome, R.id.m_iv_promotion);
		PromotionInfo again = next(PromotionInfo.class);
		click(again, R.id.header_back);
		assertTrue(again.isFinishing());
	}

	@Test
	public void dateRules() {
		// 2024 is a leap year, so 28 Feb plus 2 days passes 29 Feb and lands on 1 Mar.
		assertEquals("2024-03-01", Common.getDate("2024-02-28", 2));
		// The third argument makes the step months: 30 Apr minus 3 months is 30 Jan, keeping the
		// day because January has 31 days.
		assertEquals("2024-01-30", Common.getDate("2024-04-30", -3, java.util.Calendar.MONTH));
		assertTrue(Common.checkDateIsSmallerThan("2024-02-28", "2024-03-01", false));
		// The last argument decides whether equal dates count: false rejects them, true accepts
		// them.
		assertFalse(Common.checkDateIsSmallerThan("2024-03-01", "2024-03-01", false));
		assertTrue(Common.checkDateIsSmallerThan("2024-03-01", "2024-03-01", true));
		// 28 Feb to 1 Mar 2024 counts 2 days because of the leap day.
		assertEquals(2, Common.daysBetween("2024-02-28", "2024-03-01"));
		assertEquals("三", Common.getDayOfWeek("2024-05-01"));
		assertEquals("2024-05-01", Common.getDateWithoutWeekday("2024-05-01 星期三", 3));
		assertEquals("2024年05月01日 星期三", Common.dateToWholeCn("2024-05-01"));
		// The pattern "hh" must give the 24-hour HOUR_OF_DAY value, not a 12-hour one.
		int hour = Common.getCurrentTimePart("hh");
		assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY), hour);
	}

	@Test
	public void absentValues() {
		assertTrue(ObjectIsNull.check(null));
		assertTrue(ObjectIsNull.check(""));
		// The literal "anyType{}" counts as absent, just like null and the empty string.
		assertTrue(ObjectIsNull.check("anyType{}"));
		// "0" is a real value and is not treated as absent.
		assertFalse(ObjectIsNull.check("0"));
		assertEquals("", Common.ObjectToString(null));
		// ObjectToString turns null into "" but passes "anyType{}" through unchanged, even though
		// check treats it as absent.
		assertEquals("anyType{}", Common.ObjectToString("anyType{}"));
	}

	@Test
	public void cityFileTypesMatchTheListsThatAskForThem() {
		XmlParser parser = new XmlParser(RuntimeEnvironment.getApplication(), "city.xml");
		// Two types joined by a pipe; the result holds cities of either type.
		List<java.util.LinkedHashMap<String, String>> flight = parser.getCityInfoByType("domestic_both|domestic_f");
		List<java.util.LinkedHashMap<String, String>> hot = parser.getCityInfoByType("hot");
		boolean dunhuang = false, suzhou = false;
		for (Map<String, String> c : flight) {
			dunhuang |= "敦煌".equals(c.get("cityname"));
			suzhou |= "苏州".equals(c.get("cityname"));
		}
		// 敦煌 must be in the flight list and 苏州 must not.
		assertTrue(dunhuang);
		assertFalse(suzhou);
		for (Map<String, String> c : hot) {
			// Every hot city carries a three-character city code.
			assertEquals(3, c.get("citycode").length());
		}
		assertTrue(parser.getCityInfoByType("other").size() > 0);
	}
}
