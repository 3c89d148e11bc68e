/*
 * Drives the app's hotel search screens under Robolectric against the stub server: from the main
 * tile, through the search tabs, date and city pickers and the hotel list, to a hotel's room
 * plans. The helpers build each tab activity with its host set as its parent. They also hand a
 * picker's result back to the screen that started it, and wait until lists or dialogs have loaded.
 * Every test starts and ends logged out with the saved hotel city blanked, so state saved by one
 * test does not reach the next. Tests that stop the stub server restart it in a finally block
 * before going on.
 */
package com.drabevo.frtravel.app.hotel;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.login.MemberManager;
import com.drabevo.frtravel.app.personalCenter.FavoritesHotelList;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.PreferencesHelper;
import com.drabevo.frtravel.model.login.RegisterRequest;
import com.drabevo.frtravel.model.member.Hotel;
import com.drabevo.frtravel.net.login.LoginManager;
import com.drabevo.frtravel.net.member.FavouriteHotelManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	/**
	 * Runs both before and after each test, writing empty strings as the remembered city id and
	 * name.
	 */
	@Before
	@After
	public void loggedOut() {
		lastCity("", "");
	}

	/** Logged out, with this city saved as the last hotel search city. */
	static void lastCity(String id, String name) {
		// Clears the login LoginData holds, then writes both city keys in userData; the price test
		// shows a city saved here arriving in the search intent as cityid.
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
		new PreferencesHelper(RuntimeEnvironment.getApplication(), "userData").setValue("hotelCityId", id);
		new PreferencesHelper(RuntimeEnvironment.getApplication(), "userData").setValue("hotelCityName", name);
	}

	/** The activity of a tab, created from the intent its host gave it and embedded in the host as Android does. */
	static <T extends Activity> T hostedTab(TabActivity host, int index, Class<T> cls) {
		// Builds the tab activity from the intent tabIntent gives for the host's tab at this
		// index, and at first only creates it.
		ActivityController<T> c = Robolectric.buildActivity(cls, tabIntent(host, index, cls)).create();
		// mParent is set between create and start, so from start onward the tab activity's
		// getParent returns the host, as for a tab inside a TabActivity.
		ReflectionHelpers.setField(Activity.class, c.get(), "mParent", host);
		return c.start().postCreate(null).resume().visible().get();
	}

	static ShadowTabHost.ShadowTabSpec spec(TabActivity host, int index) {
		// Reads the shadow TabHost's private tabSpecs list by reflection; an index past its end
		// throws.
		List<?> specs = ReflectionHelpers.getField(Shadow.extract(host.getTabHost()), "tabSpecs");
		return Shadow.extract(specs.get(index));
	}

	/** Hands the result the picker finished with back to the screen that started it. */
	static void answer(Activity screen, Activity picker) {
		// Robolectric removes this entry from its queue, so each picker started for a result is
		// answered only once; if nothing was started, r is null.
		ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
		// Calls the protected onActivityResult by reflection with the original request code and
		// the result code and intent the picker set.
		ReflectionHelpers.callInstanceMethod(screen, "onActivityResult", ClassParameter.from(int.class, r.requestCode),
				ClassParameter.from(int.class, shadowOf(picker).getResultCode()), ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()));
	}

	/** Taps the date on the DateSelector the screen opened (turning to the next month if needed) and answers the screen. */
	static void pickDate(Activity screen, String date) {
		DateSelector ds = next(DateSelector.class);
		GridView gv = (GridView) ds.findViewById(R.id.ds_gv_calendar);
		String[] ymd = date.split("-");
		// Calendar cells are keyed by year, zero-based month and unpadded day, so a date with
		// month 03 and day 07 is searched for as year-2-7.
		String cell = Integer.parseInt(ymd[0]) + "-" + (Integer.parseInt(ymd[1]) - 1) + "-" + Integer.parseInt(ymd[2]);
		// There are at most two passes, the month shown and then the next one; the loop stops
		// early once a tap has made the DateSelector finish.
		for (int turn = 0; turn < 2 && !ds.isFinishing(); turn++) {
			for (int p = 0; p < gv.getAdapter().getCount(); p++) {
				View v = gv.getAdapter().getView(p, null, gv).findViewById(R.id.cgi_tv);
				// The key comes from the adapter's item, while the last tag comes from the freshly
				// built cell view; a cell is tapped only if both agree.
				if (cell.equals(gv.getAdapter().getItem(p)) && !"last".equals(v.getTag())) {
					v.performClick();
				}
			}
			// Turns to the next month even after a match; if the tap finished the selector, the
			// loop condition prevents a second pass.
			click(ds, R.id.ds_ll_nextmonth);
		}
		// Answers the screen after the loop, whether or not a cell matched.
		answer(screen, ds);
	}

	static String day(int fromToday) {
		return Common.getDate(Common.getToday(), fromToday);
	}

	/**
	 * The label the screens show for a date: the date, a space, 星期 and Common.getDayOfWeek's
	 * value.
	 */
	static String weekday(String date) {
		return date + " 星期" + Common.getDayOfWeek(date);
	}

	/** The message of the alert dialog on screen (not a progress dialog), or null. */
	static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A showing alert with no message yields the string "null" from String.valueOf, not null.
		return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Waits for a choice dialog (a list) and returns it. */
	static AlertDialog listDialog() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed, since the latest dialog may be a plain alert with no
				// list view.
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Registers a member with this mobile and saves it for the automatic login at the start of the app; returns its id. */
	static String member(String mobile) {
		RegisterRequest r = new RegisterRequest();
		r.setMobileMember(mobile);
		r.setPassword("pw1234");
		String id = new LoginManager(RuntimeEnvironment.getApplication()).doRegister(r).getMemberId();
		// These saved credentials are what the next startApp logs in with, as the favourite hotel
		// test relies on.
		new PreferencesHelper(RuntimeEnvironment.getApplication(), "userData").setValue("loginName", mobile);
		new PreferencesHelper(RuntimeEnvironment.getApplication(), "userData").setValue("password", "pw1234");
		return id;
	}

	static HotelCommonSearch commonSearch() {
		click(startApp(), R.id.m_iv_hotel);
		return hostedTab(next(HotelSearch.class), 0, HotelCommonSearch.class);
	}

	/** The hotel names the list shows, once it has shown at least this many rows (or an error). */
	static List<String> names(final HotelListView v, final int atLeast) {
		final ListView lv = (ListView) v.findViewById(R.id.hl_lv_hotel);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Done when the list has enough rows and the view's blnInitial flag is false, or
				// as soon as an alert shows, so a failed load also ends the wait.
				return lv.getAdapter() != null && lv.getAdapter().getCount() >= atLeast && !ReflectionHelpers.<Boolean>getField(v, "blnInitial")
						|| dialogText() != null;
			}
		});
		List<String> l = new ArrayList<String>();
		// Rows whose view has no hli_tv_hotelname are skipped rather than added as empty names.
		for (int p = 0; lv.getAdapter() != null && p < lv.getAdapter().getCount(); p++) {
			TextView name = (TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.hli_tv_hotelname);
			if (name != null) {
				l.add(name.getText().toString());
			}
		}
		return l;
	}

	/** Taps a row of the list and returns the hotel screen it opens. */
	static HotelOrderList open(HotelListView v, int row) {
		ListView lv = (ListView) v.findViewById(R.id.hl_lv_hotel);
		// Passes the row index as both position and id, which fires the list's item listener as a
		// tap would.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		return next(HotelOrderList.class);
	}

	/** The texts of the room list (room name, then each plan row), once it has loaded. */
	static String plans(final HotelOrderListView rv, final int rooms) {
		final ListView rl = (ListView) rv.findViewById(R.id.holv_lv_room);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly this many rooms and for the dialog in mProgressdDialog to stop
				// showing.
				return rl.getAdapter().getCount() == rooms && !ReflectionHelpers.<Dialog>getField(rv, "mProgressdDialog").isShowing();
			}
		});
		StringBuilder b = new StringBuilder();
		// Joins each room's name and the texts of its nested plan rows with no separators, so
		// callers compare prefixes.
		for (int r = 0; r < rooms; r++) {
			View room = rl.getAdapter().getView(r, null, rl);
			ListView products = (ListView) room.findViewById(R.id.holi_lv_product);
			b.append(((TextView) room.findViewById(R.id.holi_tv_room)).getText());
			for (int p = 0; p < products.getAdapter().getCount(); p++) {
				b.append(texts(products.getAdapter().getView(p, null, products)));
			}
		}
		return b.toString();
	}

	@Test
	public void commonSearchSendsCityDatesStarPriceDistrictAndKeywordToTheList() {
		HotelCommonSearch s = commonSearch();
		click(s, R.id.hcs_ll_city);
		CitySelector cs = next(CitySelector.class);
		((ListView) cs.findViewById(R.id.cs_lv_hotcity)).performItemClick(null, 0, 0);
		// Answering with the first hot city row sets the city shown to 北京.
		answer(s, cs);
		assertEquals("北京", text(s, R.id.hcs_tv_livecity));
		// Picking a check-in two days ahead moves check-out to the following day, day(3).
		click(s, R.id.hcs_ll_livein);
		pickDate(s, day(2));
		assertEquals(weekday(day(3)), text(s, R.id.hcs_tv_liveout));
		click(s, R.id.hcs_ll_liveout);
		pickDate(s, day(1));
		// A check-out earlier than check-in makes the search show this alert instead of opening
		// the list.
		click(s, R.id.hcs_btn_search);
		assertEquals("离店日期必须晚于入住日期", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		click(s, R.id.hcs_ll_liveout);
		pickDate(s, day(4));
		((Spinner) s.findViewById(R.id.hcs_sp_star)).setSelection(3);
		((Spinner) s.findViewById(R.id.hcs_sp_price)).setSelection(4);
		// With the server stopped, tapping the district field must end in an alert; the finally
		// block restarts the server even if the wait fails.
		StubServer.stop();
		try {
			click(s, R.id.hcs_tv_admin_region);
			waitUntil(() -> dialogText() != null);
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		} finally {
			startServer();
		}
		click(s, R.id.hcs_tv_admin_region);
		AlertDialog districts = listDialog();
		// With the server back, the district list has five entries; position 3, 朝阳区, reaches the
		// list as adminregionid 100103.
		assertEquals(5, districts.getListView().getAdapter().getCount());
		assertEquals("朝阳区", districts.getListView().getAdapter().getItem(3));
		shadowOf(districts).clickOnItem(3);
		type(s, R.id.hcs_et_hotelname, "商务");
		click(s, R.id.hcs_btn_search);

		HotelList list = next(HotelList.class);
		assertEquals("100103", list.getIntent().getStringExtra("adminregionid"));
		assertEquals(weekday(day(4)), list.getIntent().getStringExtra("out"));
		assertEquals("[国贸商务酒店]", names(hostedTab(list, 0, HotelListView.class), 1).toString());
		assertEquals("1家", text(list, R.id.hl_tv_resultcount));
	}

	@Test
	public void priceLabelsBecomeBoundsAndStarPositionsTravelAsText() {
		lastCity("1002", "上海");
		HotelCommonSearch s = commonSearch();
		// Expected lowestprice and highestPrice for each price spinner position; for example,
		// position 2 sends 200 and 300 and position 5 sends 800 and 0.
		int[][] bounds = { { 0, 0 }, { 0, 200 }, { 200, 300 }, { 300, 500 }, { 500, 800 }, { 800, 0 } };
		Intent i = null;
		for (int p = 0; p < bounds.length; p++) {
			((Spinner) s.findViewById(R.id.hcs_sp_price)).setSelection(p);
			((Spinner) s.findViewById(R.id.hcs_sp_star)).setSelection(p % 5);
			// Each search keeps the saved city 1002 and sends the star position as text, so
			// position 5 wraps to "0".
			click(s, R.id.hcs_btn_search);
			i = nextIntent(HotelList.class);
			assertEquals("1002", i.getStringExtra("cityid"));
			// The default of -1 makes a missing extra fail even where the expected bound is 0.
			assertEquals(bounds[p][0], i.getIntExtra("lowestprice", -1));
			assertEquals(bounds[p][1], i.getIntExtra("highestPrice", -1));
			assertEquals(String.valueOf(p % 5), i.getStringExtra("star"));
		}
		// Reuses the last intent (lowest 800, highest 0) with city 1001 and star 4; putExtra
		// changes i in place, so the next line keeps city 1001 and highest 0 while setting star 1
		// and lowest 0.
		assertEquals("[京华长安大酒店, 金融街丽景酒店]", list(i.putExtra("cityid", "1001").putExtra("star", "4")).toString());
		assertEquals("[东四胡同客栈, 望京快捷酒店, 五道口青年酒店]", list(i.putExtra("star", "1").putExtra("lowestprice", 0)).toString());
	}

	/** The first page of the recommended tab of a hotel list started with this intent. */
	static List<String> list(Intent i) {
		return names(hostedTab(Robolectric.buildActivity(HotelList.class, i).setup().get(), 0, HotelListView.class), 1);
	}

	@Test
	public void quickSearchOpensTheRoomsOfAFavouriteHotel() {
		// While logged out, the favourite hotel field opens MemberManager with source
		// HotelFastSearch.
		click(startApp(), R.id.m_iv_hotel);
		click(hostedTab(next(HotelSearch.class), 1, HotelFastSearch.class), R.id.hfs_ll_hotel);
		assertEquals("HotelFastSearch", nextIntent(MemberManager.class).getStringExtra("source"));

		Hotel h = new Hotel();
		h.setCityid("1005");
		h.setCityname("杭州");
		h.setHid("");
		h.setHotelid("10050001");
		h.setHotelname("西湖湖畔酒店");
		// The hotel is added as a favourite of a member whose credentials member() saved, so the
		// next start logs that member in.
		h.setMemberid(member("13900000071"));
		new FavouriteHotelManage(RuntimeEnvironment.getApplication()).addHotel(h);
		click(startApp(), R.id.m_iv_hotel);
		HotelFastSearch fast = hostedTab(next(HotelSearch.class), 1, HotelFastSearch.class);
		// Logged in, the same field now opens FavoritesHotelList.
		click(fast, R.id.hfs_ll_hotel);
		final FavoritesHotelList fav = next(FavoritesHotelList.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) fav.findViewById(R.id.pfhl_lv)).getAdapter() != null;
			}
		});
		((ListView) fav.findViewById(R.id.pfhl_lv)).performItemClick(null, 0, 0);
		// Picking the first favourite fills the hotel; check-in is then set to tomorrow.
		answer(fast, fav);
		click(fast, R.id.hfs_ll_livein);
		pickDate(fast, day(1));
		click(fast, R.id.hfs_btn_search);

		HotelListView lv = hostedTab(next(HotelList.class), 0, HotelListView.class);
		assertEquals("[西湖湖畔酒店]", names(lv, 1).toString());
		HotelOrderList hotel = open(lv, 0);
		// With only check-in picked, the hotel screen's check-out is the day after, day(2).
		assertEquals(day(2), hotel.getIntent().getStringExtra("out"));
		assertTrue(plans(hostedTab(hotel, 0, HotelOrderListView.class), 1).startsWith("湖景大床房[含双早"));
	}

	@Test
	public void fromAFlightOrderTheStayRunsFromTheFlightDateOrDates() {
		startApp();
		// Extras as for a search opened from a flight order: city 1003 with a liveinDate.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelSearch.class).putExtra("cityId", "1003").putExtra("cityName", "广州");
		HotelCommonSearch s = hostedTab(Robolectric.buildActivity(HotelSearch.class, i.putExtra("liveinDate", day(1))).setup().get(), 0, HotelCommonSearch.class);
		// A single date gives a check-out one day later.
		assertEquals(weekday(day(2)), text(s, R.id.hcs_tv_liveout));
		// A round-trip string makes the outbound date the check-in and the return date the
		// check-out.
		i.putExtra("liveinDate", "往：" + day(1) + "\n返：" + day(5));
		s = hostedTab(Robolectric.buildActivity(HotelSearch.class, i).setup().get(), 0, HotelCommonSearch.class);
		assertEquals(weekday(day(1)) + weekday(day(5)), text(s, R.id.hcs_tv_livein) + text(s, R.id.hcs_tv_liveout));
	}
}
