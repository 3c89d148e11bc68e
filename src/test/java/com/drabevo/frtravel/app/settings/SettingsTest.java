/*
 * Checks the member's flight and hotel default settings. They are chosen on the setting screens,
 * stored on the StubServer setting services, and then applied as defaults by the flight and hotel
 * search screens. Cities are picked by running the CitySelector that the setting screen starts for
 * a result, then feeding its result back. Each save is judged by a new success toast. A save
 * attempted with the server stopped must leave the setting id empty.
 */
package com.drabevo.frtravel.app.settings;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.login.MembershipTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.flight.FlightSearch;
import com.drabevo.frtravel.app.hotel.HotelCommonSearch;
import com.drabevo.frtravel.app.hotel.HotelSearch;
import com.drabevo.frtravel.app.setting.Setting;
import com.drabevo.frtravel.app.setting.SettingFlight;
import com.drabevo.frtravel.app.setting.SettingHotel;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.SettingService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void loggedOut() {
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
	}

	/** Taps a city row, picks the named hot city in the CitySelector it opens and hands the result back. */
	static void chooseCity(Activity a, int row, String name) {
		// The started-for-result intent is replayed into a real CitySelector, and every hot-city
		// row whose cityname matches is clicked. The selector must be finishing afterwards, so an
		// unknown name fails the assertion. Its result code and intent are then delivered back to
		// the setting screen.
		click(a, row);
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		CitySelector cs = Robolectric.buildActivity(CitySelector.class, req.intent).setup().get();
		ListView hot = (ListView) cs.findViewById(R.id.cs_lv_hotcity);
		for (int i = 0; i < hot.getCount(); i++) {
			if (name.equals(((Map<?, ?>) hot.getItemAtPosition(i)).get("cityname"))) {
				hot.performItemClick(null, i, i);
			}
		}
		assertTrue(cs.isFinishing());
		shadowOf(a).receiveResult(req.intent, shadowOf(cs).getResultCode(), shadowOf(cs).getResultIntent());
	}

	/** Opens the setting tab once its stored setting has loaded. */
	static <T extends Activity> T settingTab(Welcome w, int index, Class<T> cls, final int save) {
		click(w, R.id.m_iv_setting);
		final T a = tab(next(Setting.class), index, cls);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A listener on the save button marks the stored setting as loaded.
				return a.findViewById(save).hasOnClickListeners();
			}
		});
		return a;
	}

	static void save(Activity a, int id) {
		// Counting toasts before the click means an earlier, identical success toast cannot
		// satisfy the wait.
		final int toasts = ShadowToast.shownToastCount();
		click(a, id);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > toasts;
			}
		});
		assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
	}

	static List<Map<String, String>> stored(String path, String memberId) {
		return ((SettingService) StubServer.service(path)).settings(memberId);
	}

	static FlightSearch flightSearch(Welcome w) {
		click(w, R.id.m_iv_flight);
		final FlightSearch fs = next(FlightSearch.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An arrival city with text shows the defaults have been applied.
				return fs.findViewById(R.id.fs_tv_arrive_city) != null && text(fs, R.id.fs_tv_arrive_city).length() > 0;
			}
		});
		return fs;
	}

	@Test
	public void flightSettingIsSavedOnceAndOpensFlightSearch() {
		String id = signIn();
		// The mobile number is kept before the later logout so the same member can log in again.
		String mobile = Constant.MOBILENO;
		Welcome w = startApp();
		SettingFlight sf = settingTab(w, 0, SettingFlight.class, R.id.sf_btn_save);
		chooseCity(sf, R.id.sf_ll_start_city, "北京");
		chooseCity(sf, R.id.sf_ll_arrive_city, "上海");
		((Spinner) sf.findViewById(R.id.sf_sp_airline_company)).setSelection(2);
		// Saving twice must update a single stored row. After the second save it holds PEK and CAN
		// from the last choices, and airline "2" from spinner position 2.
		save(sf, R.id.sf_btn_save);
		chooseCity(sf, R.id.sf_ll_arrive_city, "广州");
		save(sf, R.id.sf_btn_save);
		List<Map<String, String>> rows = stored("/xfirews/flightSetting", id);
		assertEquals(1, rows.size());
		assertEquals("PEK", rows.get(0).get("startcity"));
		assertEquals("CAN", rows.get(0).get("endcity"));
		assertEquals("2", rows.get(0).get("flyCompanyId"));

		FlightSearch fs = flightSearch(w);
		assertEquals("北京", text(fs, R.id.fs_tv_start_city));
		assertEquals("广州", text(fs, R.id.fs_tv_arrive_city));

		// Logging in again starts without a flight setting id, yet the search screen still fills
		// in the saved cities and airline.
		new LoginData(w, false).clearLoginData();
		new LoginData(w, false).loadMemberInfo(login(mobile, "secret1").getMember(), "secret1");
		assertNull(Constant.DEFAULT_FLIGHT_SETTING_ID);
		fs = flightSearch(w);
		assertEquals("北京", text(fs, R.id.fs_tv_start_city));
		assertEquals("广州", text(fs, R.id.fs_tv_arrive_city));
		assertEquals("2", Constant.DEFAULT_AIRLINE_COMPANY_ID);
	}

	@Test
	public void failedFlightSettingAddIsNotShownAsSaved() {
		signIn();
		Welcome w = startApp();
		SettingFlight sf = settingTab(w, 0, SettingFlight.class, R.id.sf_btn_save);
		chooseCity(sf, R.id.sf_ll_start_city, "北京");
		chooseCity(sf, R.id.sf_ll_arrive_city, "上海");
		// With the server stopped, saving shows the failure dialog and leaves the setting id
		// empty. The server is restarted in finally so later tests can still reach it.
		StubServer.stop();
		try {
			click(sf, R.id.sf_btn_save);
			assertEquals(sf.getString(R.string.save_fail), waitDialog());
			assertEquals("", Constant.DEFAULT_FLIGHT_SETTING_ID);
		} finally {
			startServer();
		}
	}

	@Test
	public void hotelSettingOpensHotelSearch() {
		String id = signIn();
		Welcome w = startApp();
		SettingHotel sh = settingTab(w, 1, SettingHotel.class, R.id.sh_btn_save);
		chooseCity(sh, R.id.sh_ll_city, "南京");
		// Two saves again leave one hotel row, holding the second city's id and showImage "0" from
		// the cleared checkbox. The hotel search then shows that city and sets the show-picture
		// default to "0".
		save(sh, R.id.sh_btn_save);
		chooseCity(sh, R.id.sh_ll_city, "杭州");
		((CheckBox) sh.findViewById(R.id.sh_cb)).setChecked(false);
		save(sh, R.id.sh_btn_save);
		List<Map<String, String>> rows = stored("/xfirews/hotelSetting", id);
		assertEquals(1, rows.size());
		assertEquals("1005", rows.get(0).get("cityid"));
		assertEquals("0", rows.get(0).get("showImage"));

		click(w, R.id.m_iv_hotel);
		final HotelCommonSearch hcs = tab(next(HotelSearch.class), 0, HotelCommonSearch.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hcs.findViewById(R.id.hcs_tv_livecity) != null && "杭州".equals(text(hcs, R.id.hcs_tv_livecity));
			}
		});
		assertEquals("0", Constant.DEFAULT_SHOW_PIC);
	}
}
