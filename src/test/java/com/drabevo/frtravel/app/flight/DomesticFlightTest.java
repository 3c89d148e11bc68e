/*
 * Robolectric tests that walk the domestic flight flow from the search form through the city and
 * date pickers, the result list, the flight detail, the order form and the pay screen, down to
 * orders stored on the stub server. The helpers build on AppTestSupport. picker saves the intent
 * it started in the static request field so that answer can hand the picker's result back to its
 * caller. list, order and pay each extend the path of the one before. Each test starts logged out,
 * because @Before clears the login data. The @After method puts a plain PayService back in place,
 * undoing the PaidPayService that the paid-order test installs. Assertions read screen texts,
 * intent extras and the order records fetched through FlightDAO and LoginManager.
 */
package com.drabevo.frtravel.app.flight;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.login.MembershipTest.dialogMessage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.hotel.HotelSearch;
import com.drabevo.frtravel.app.login.MemberManager;
import com.drabevo.frtravel.app.login.MembershipTest;
import com.drabevo.frtravel.app.uc.CitySelector;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.uc.NineGridSelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrder;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrderList;
import com.drabevo.frtravel.model.flight.OrderListInfo;
import com.drabevo.frtravel.model.flight.OutQueryOrderInfo;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.login.LoginManager;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Node;
import stubserver.PayService;
import stubserver.Service;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DomesticFlightTest {

	/**
	 * Computed once, when the class loads, from that day's date; every test compares against this
	 * value.
	 */
	static final String TOMORROW = Common.getDate(Common.getToday(), 1);

	/**
	 * Intent of the most recent picker that picker started. answer replies to exactly this
	 * request, so each picker must be answered before the next one is opened.
	 */
	private static Intent request;
	/**
	 * Contact mobile of the order that pay submitted. The pay tests use it with listed to find the
	 * order in the member's order list.
	 */
	private static String mobile;

	@Before
	public void loggedOut() {
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
	}

	@After
	public void notPaid() {
		// Runs after every test, so a PaidPayService installed by one test never carries into the
		// next.
		payService(new PayService());
	}

	private static void payService(Service pay) {
		// Makes sure the server is running, then replaces the /xfirews/pay route in StubServer's
		// private static services map through reflection.
		startServer();
		ReflectionHelpers.<Map<String, Service>> getStaticField(StubServer.class, "services").put("/xfirews/pay", pay);
	}

	/** Test-only billing answer: the payment goes through, the order is marked paid, the message is the amount paid. */
	static class PaidPayService implements Service {
		/**
		 * Adds ordAmt to every segment's totalPrice, marks the order paid, and answers with code
		 * 0000000000 and the sum cut to a whole number. For example, ordAmt 100.5 and one segment
		 * of 200 give the message "300".
		 */
		public Object call(String method, Node request) {
			Node in = request.get("in0");
			double total = Double.parseDouble(in.text("ordAmt"));
			for (Node s : in.get("segmentsInput").children()) {
				total += Double.parseDouble(s.text("totalPrice"));
			}
			// Calls paid with the order's prdOrdNo on the flight web service's object through
			// reflection, so later order-list queries report that order as paid.
			ReflectionHelpers.callInstanceMethod(StubServer.service("/xfirews/flightWebService"), "paid",
					ReflectionHelpers.ClassParameter.from(String.class, in.text("prdOrdNo")));
			return new Node("").add("code", "0000000000").add("message", String.valueOf((long) total));
		}
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Clicks the control, then creates the activity from the intent it started; the run fails if
	 * an activity of another class was started.
	 */
	static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		click(from, id);
		return next(cls);
	}

	/** Taps a control that starts a picker for a result, and creates the picker. */
	static <T extends Activity> T picker(Activity from, int id, Class<T> cls) {
		click(from, id);
		// Saved so that answer can deliver the picker's result against this same request.
		request = nextIntent(cls);
		return Robolectric.buildActivity(cls, request).setup().get();
	}

	/** Hands the finished picker's result back to the screen that started it. */
	static void answer(Activity from, Activity picker) {
		// The picker must have finished itself; if it is still open, the tap was refused.
		assertTrue(picker.isFinishing());
		// Delivers the picker's result code and result intent to the caller as an activity result,
		// then runs whatever the caller posted.
		shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the row of that city in a list of a city picker. */
	static void tapCity(Activity picker, int listId, String name) {
		ListView lv = (ListView) picker.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Adapter items are maps, and rows are matched by their cityname entry; the first
			// match wins.
			if (name.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("cityname"))) {
				// No row view is passed; position and id are both i.
				lv.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no row in the list carries that name.
		fail(name);
	}

	static void pickCity(Activity from, int id, int listId, String name) {
		Activity cs = picker(from, id, CitySelector.class);
		tapCity(cs, listId, name);
		answer(from, cs);
	}

	/** Types into a city picker's search box and takes the single city it offers. */
	static void typeCity(Activity picker, int id, String typed) {
		final AutoCompleteTextView actv = (AutoCompleteTextView) picker.findViewById(id);
		actv.setText(typed);
		// Filtering the suggestions does not finish within setText, so this waits until exactly
		// one suggestion is left.
		waitUntil(() -> actv.getAdapter().getCount() == 1);
		// A detached ListView around the suggestions' adapter is given as the parent of the click,
		// with position 0 being the single match.
		ListView drop = new ListView(picker);
		drop.setAdapter(actv.getAdapter());
		actv.getOnItemClickListener().onItemClick(drop, null, 0, 0);
	}

	/** Taps a day in the month a DateSelector shows (the month of the date it was given). */
	static void tapDay(DateSelector ds, String date) {
		// The selectedDate extra gives the shown month as its first seven characters (yyyy-MM),
		// which are compared with the target date's month.
		String shown = ds.getIntent().getStringExtra("selectedDate").substring(0, 7), month = date.substring(0, 7);
		// Cells of the shown month carry no tag; cells spilling over from the month before or
		// after carry "last" or "next". For example, with 2024-05 shown, the date 2024-04-30 gives
		// "last".
		String tag = month.equals(shown) ? null : month.compareTo(shown) < 0 ? "last" : "next";
		GridView gv = (GridView) ds.findViewById(R.id.ds_gv_calendar);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			TextView tv = (TextView) gv.getAdapter().getView(i, null, gv).findViewById(R.id.cgi_tv);
			// The first line of a cell's text is the day without a leading zero, so 2024-05-01
			// matches "1".
			if (tv.getText().toString().split("\n")[0].equals(String.valueOf(Integer.parseInt(date.substring(8))))
					&& (tag == null ? tv.getTag() == null : tag.equals(tv.getTag()))) {
				tv.performClick();
				return;
			}
		}
		// Reached when no cell of the right month shows that day.
		fail(date);
	}

	static void pickDate(Activity from, int id, String date) {
		DateSelector ds = picker(from, id, DateSelector.class);
		tapDay(ds, date);
		answer(from, ds);
	}

	static void check(View root, int groupId, String label) {
		RadioGroup rg = (RadioGroup) root.findViewById(groupId);
		for (int i = 0; i < rg.getChildCount(); i++) {
			if (label.equals(((RadioButton) rg.getChildAt(i)).getText().toString())) {
				// Checks the button by its view id, so the group's checked-change listener runs.
				rg.check(rg.getChildAt(i).getId());
				return;
			}
		}
		// Reached when no button in the group has that label.
		fail(label);
	}

	/** Waits until no progress dialog shows. */
	static <T extends Activity> T settled(T a) {
		// The wait ends once the latest dialog is not a ProgressDialog or is no longer showing;
		// the activity is returned unchanged so calls can be chained.
		waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	static void confirm() {
		// Does not wait, so the confirmation dialog must already be the latest one showing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static PopupWindow popup() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View row(Activity list, int listId, int i) {
		ListView lv = (ListView) list.findViewById(listId);
		// Builds row i fresh from the adapter with no recycled view, so it reflects the adapter's
		// current data even when the list has not laid out that row.
		return lv.getAdapter().getView(i, null, lv);
	}

	static OutQueryOrderInfo storedOrder(String orderno) {
		InputQueryTicketOrder in = new InputQueryTicketOrder();
		in.setOrderId(orderno);
		// Reads the order back by its number through FlightDAO, which uses the same service as the
		// app.
		return new FlightDAO(RuntimeEnvironment.getApplication()).getTicketOrder(in);
	}

	/** The member's order list entry of a stored order (the member the contact mobile registered). */
	static OrderListInfo listed(String mobile, String orderno) {
		InputQueryTicketOrderList in = new InputQueryTicketOrderList();
		// checkRegister for the mobile returns the member card number in its message, and that
		// number selects the member's order list.
		in.setMemberCardNo(new LoginManager(RuntimeEnvironment.getApplication()).checkRegister(mobile, "1").getMessage());
		// The range covers today only, so the order must have been placed today.
		in.setOrderTimebegin(Common.getToday());
		in.setOrderTimeend(Common.getToday());
		for (OrderListInfo o : new FlightDAO(RuntimeEnvironment.getApplication()).getOrderList(in).getOrderinfoInfos()) {
			if (o.getOrderid().equals(orderno)) {
				return o;
			}
		}
		// Reached when the member's list for today lacks the order.
		throw new AssertionError(orderno);
	}

	/** Loading, Welcome, the 机票 tile, 北京 to 上海 tomorrow with the form's other defaults: the flight list. */
	static FlightList list() {
		FlightSearch s = open(startApp(), R.id.m_iv_flight, FlightSearch.class);
		pickCity(s, R.id.fs_ll_start_city, R.id.cs_lv_hotcity, "北京");
		pickCity(s, R.id.fs_ll_arrive_city, R.id.cs_lv_hotcity, "上海");
		click(s, R.id.fs_btn_search);
		// settled waits for the list's progress dialog to go away, so the rows are loaded before
		// they are read.
		return settled(next(FlightList.class));
	}

	/** The first flight of the list (CA1501 at 7.5折), its detail, and the order form. */
	static FlightOrder order() {
		FlightList l = list();
		// Presses Choose on row 0, then idles the main looper so the detail screen the click
		// starts is in the queue.
		row(l, R.id.fl_lv, 0).findViewById(R.id.fli_btn_choose).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return open(next(FlightDetail.class), R.id.fd_tv_order, FlightOrder.class);
	}

	/** Fills passenger k (0-based) of the order form. */
	static void passenger(Activity o, int k, String name, int certificate, String number) {
		// Passenger k uses view ids 3k for the name, 3k+1 for the certificate spinner and 3k+2 for
		// the number; passenger 1 therefore uses 3, 4 and 5.
		type(o, 3 * k, name);
		((Spinner) o.findViewById(3 * k + 1)).setSelection(certificate);
		type(o, 3 * k + 2, number);
	}

	/** Submits the order form with its contact details and confirms. */
	static void submit(Activity o, String mobile) {
		type(o, R.id.fo_et_contact_name, "张三");
		type(o, R.id.fo_et_mobile, mobile);
		click(o, R.id.fo_btn_order);
		// Confirms the dialog that the order button shows.
		confirm();
	}

	/** An order for two (an ID card and a passport) with insurance, submitted: the pay screen. */
	static FlightOrderPay pay() {
		FlightOrder o = order();
		NineGridSelector n = picker(o, R.id.fo_ll_board_count, NineGridSelector.class);
		GridView gv = (GridView) n.findViewById(R.id.ngs_gv);
		// Cell 1 is the second choice in the grid, which gives two passengers here.
		gv.getAdapter().getView(1, null, gv).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		answer(o, n);
		passenger(o, 0, "张三", 0, "11010519491231002X");
		passenger(o, 1, "李四", 1, "E12345678");
		((CheckBox) o.findViewById(R.id.fo_cb_buy_insurance)).setChecked(true);
		// Kept in the static field so the pay tests can find this order later.
		mobile = MembershipTest.newMobile();
		submit(o, mobile);
		return settled(next(FlightOrderPay.class));
	}

	@Test
	public void searchTakesCitiesADateAndOptionsAndRefusesBadOnes() {
		FlightSearch s = open(startApp(), R.id.m_iv_flight, FlightSearch.class);
		pickCity(s, R.id.fs_ll_start_city, R.id.cs_lv_hotcity, "北京");
		// The same city as departure, picked from the domestic list, must be refused when
		// searching.
		pickCity(s, R.id.fs_ll_arrive_city, R.id.cs_lv_domestic_city, "北京");
		click(s, R.id.fs_btn_search);
		assertEquals(str(R.string.fs_cannot_equalto), dialogMessage());
		CitySelector cs = picker(s, R.id.fs_ll_arrive_city, CitySelector.class);
		// The typed prefix must narrow the suggestions to 上海 alone.
		typeCity(cs, R.id.cs_actv_city, "shangh");
		answer(s, cs);
		assertEquals("上海", text(s, R.id.fs_tv_arrive_city));

		String day2 = Common.getDate(Common.getToday(), 2);
		DateSelector ds = picker(s, R.id.fs_ll_start_time, DateSelector.class);
		// A past day is refused, so the picker stays open.
		tapDay(ds, Common.getDate(Common.getToday(), -1));
		assertFalse(ds.isFinishing());
		tapDay(ds, day2);
		answer(s, ds);
		click(s, R.id.fs_tv_goreturn_way);
		// Departure is two days ahead and return only one, so the search must be refused.
		pickDate(s, R.id.fs_ll_back_time, TOMORROW);
		click(s, R.id.fs_btn_search);
		assertEquals(str(R.string.fs_start_time_c) + str(R.string.cannot_later_than) + str(R.string.fs_back_time_c), dialogMessage());

		pickDate(s, R.id.fs_ll_back_time, Common.getDate(day2, 2));
		check(s.getWindow().getDecorView(), R.id.fs_rg_start_time, "下午");
		((Spinner) s.findViewById(R.id.fs_sp_AirlineCompany)).setSelection(2);
		((Spinner) s.findViewById(R.id.fs_sp_grade)).setSelection(3);
		click(s, R.id.fs_btn_search);
		Intent i = nextIntent(FlightList.class);
		// Every extra the list receives, joined into one string so a mismatch shows all of the
		// values at once.
		assertEquals("北京 PEK 上海 SHA " + day2 + " 下午 CA 3 true " + Common.getDate(day2, 2) + " first",
				i.getStringExtra("startcity") + " " + i.getStringExtra("startcityid") + " " + i.getStringExtra("arrivecity") + " "
						+ i.getStringExtra("arrivecityid") + " " + i.getStringExtra("startdate") + " " + i.getStringExtra("timeslot") + " "
						+ i.getStringExtra("airlinecompanyid") + " " + i.getStringExtra("classgrade") + " "
						+ i.getBooleanExtra("needback", false) + " " + i.getStringExtra("backdate") + " " + i.getStringExtra("times"));
	}

	@Test
	public void aRouteTheTimetableLacksListsNothing() {
		FlightSearch s = open(startApp(), R.id.m_iv_flight, FlightSearch.class);
		pickCity(s, R.id.fs_ll_start_city, R.id.cs_lv_hotcity, "北京");
		// The timetable has no flights from 北京 to 三亚, so the list shows zero results.
		pickCity(s, R.id.fs_ll_arrive_city, R.id.cs_lv_hotcity, "三亚");
		click(s, R.id.fs_btn_search);
		FlightList l = settled(next(FlightList.class));
		assertEquals("0条结果", text(l, R.id.fl_tv_result_count));
		assertEquals(0, ((ListView) l.findViewById(R.id.fl_lv)).getAdapter().getCount());
	}

	@Test
	public void aRefusedReQueryAfterADayChangeLeavesTheListEmpty() {
		FlightList l = list();
		// The first tap on the left arrow steps from tomorrow back to today. The second tries
		// yesterday and is refused with an invalid-date message.
		click(l, R.id.fl_iv_left);
		settled(l);
		click(l, R.id.fl_iv_left);
		settled(l);
		assertEquals("起飞日期无效", dialogMessage());
		ListView lv = (ListView) l.findViewById(R.id.fl_lv);
		// Advances the main looper by one second so that delayed posts run before the rows are
		// counted.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// The count label, the adapter and the laid-out children must all be zero.
		assertEquals("0条结果 0 0", text(l, R.id.fl_tv_result_count) + " " + lv.getAdapter().getCount() + " " + lv.getChildCount());
	}

	@Test
	public void listShowsTheRouteSortsChangesDayFiltersExpandsAndSavesTheRoute() {
		final FlightList l = list();
		assertEquals("4条结果", text(l, R.id.fl_tv_result_count));
		assertEquals("中国国航 CA1501", text(row(l, R.id.fl_lv, 0), R.id.fli_tv_name));
		ViewGroup first = (ViewGroup) row(l, R.id.fl_lv, 0);
		// Expanding the first row adds a grid as its last child, holding 3 cabin entries.
		first.findViewById(R.id.fli_ll_ec).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, ((GridView) first.getChildAt(first.getChildCount() - 1)).getAdapter().getCount());

		// Sorting by price puts HU7603 at ￥680 first.
		click(l, R.id.fl_ll_sort_price);
		assertEquals("海南航空 HU7603 ￥680", text(row(l, R.id.fl_lv, 0), R.id.fli_tv_name) + " " + text(row(l, R.id.fl_lv, 0), R.id.fli_tv_price));
		// The next day's query must show that date and again 4 results.
		click(l, R.id.fl_iv_right);
		settled(l);
		assertEquals(Common.getDate(TOMORROW, 1) + " 4条结果", text(l, R.id.fl_tv_starttime) + " " + text(l, R.id.fl_tv_result_count));

		click(l, R.id.fl_tv_ac_filter);
		// Filtering by 东方航空 leaves 1 result, and filtering further by 头等舱 shows MU5102 in cabin F.
		check(popup().getContentView(), R.id.ffp_rg, "东方航空");
		popup().getContentView().findViewById(R.id.ffp_btn_ok).performClick();
		settled(l);
		assertEquals("1条结果", text(l, R.id.fl_tv_result_count));
		click(l, R.id.fl_tv_carbin_filter);
		check(popup().getContentView(), R.id.ffp_rg, "头等舱");
		popup().getContentView().findViewById(R.id.ffp_btn_ok).performClick();
		settled(l);
		assertEquals("东方航空 MU5102 头等舱F", text(row(l, R.id.fl_lv, 0), R.id.fli_tv_name) + " " + text(row(l, R.id.fl_lv, 0), R.id.fli_tv_class));

		click(l, R.id.fl_iv_add);
		// Adding the route while logged out opens MemberManager with source "FlightList" instead
		// of saving.
		assertEquals("FlightList", nextIntent(MemberManager.class).getStringExtra("source"));
		String member = MembershipTest.signIn();
		// After signIn the same tap saves the route, and the member's first favourite must be PEK
		// to SHA.
		click(l, R.id.fl_iv_add);
		waitUntil(() -> str(R.string.fl_flight_add_success).equals(ShadowToast.getTextOfLatestToast()));
		Flightcity route = new FavouriteFlightManage(l).queryFlightcityByMemberId(member).getFlightFavouriteList().get(0);
		assertEquals("PEK SHA", route.getStartcityid() + " " + route.getEndcityid());
	}

	@Test
	public void detailShowsTheFareRulesAndWeatherAndSendsToTheSecretary() {
		FlightList l = list();
		row(l, R.id.fl_lv, 0).findViewById(R.id.fli_btn_choose).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final FlightDetail d = next(FlightDetail.class);
		// Fare details of CA1501 from the stub data: total ￥1120 is ticket ￥930 plus ￥50 and ￥140,
		// with back-cash, refund and change fees.
		assertEquals("中国国航 CA1501 ￥1120 ￥930 7.5折 ￥50/￥140 ￥15 收取票面价20%退票费 收取票面价10%改期费",
				text(d, R.id.fd_tv_name) + " " + text(d, R.id.fd_tv_all_price) + " " + text(d, R.id.fd_tv_ticekt_price) + " "
						+ text(d, R.id.fd_tv_discount) + " " + text(d, R.id.fd_tv_oil_price) + " " + text(d, R.id.fd_tv_backcash) + " "
						+ text(d, R.id.fd_tv_refund) + " " + text(d, R.id.fd_tv_transfer));
		// Weather loads after the screen opens, so this waits until both temperatures end in ℃.
		waitUntil(() -> text(d, R.id.fd_tv_degree_from).endsWith("℃") && text(d, R.id.fd_tv_degree_to).endsWith("℃"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.fd_iv_weather_to).getVisibility());

		click(d, R.id.fd_tv_weather_from);
		View w = popup().getContentView();
		assertEquals("北京 上海", text(w, R.id.fwd_tv_startcity) + " " + text(w, R.id.fwd_tv_arrivecity));
		assertEquals(text(d, R.id.fd_tv_degree_from), text(w, R.id.fwd_tv_start_degree));

		click(d, R.id.fd_iv_send_to_secretary);
		// Sending to the secretary starts an SMS intent whose body names the route and tomorrow's
		// date.
		Intent sms = nextIntent(null);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("北京到上海" + TOMORROW));
	}

	@Test
	public void orderGivesAFormPerPassengerChecksItAndIsStoredForTheContactMobile() {
		FlightOrder o = order();
		NineGridSelector n = picker(o, R.id.fo_ll_board_count, NineGridSelector.class);
		GridView gv = (GridView) n.findViewById(R.id.ngs_gv);
		// Cell 2 gives three passengers.
		gv.getAdapter().getView(2, null, gv).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		answer(o, n);
		assertEquals("3人", text(o, R.id.fo_tv_board_count));
		// Three passengers create view ids up to 8, which is 3·2+2, the third passenger's number
		// field.
		assertTrue(o.findViewById(8) instanceof TextView);

		click(o, R.id.fo_btn_order);
		// An empty form fails on the first passenger's name.
		assertEquals("第1位乘机人姓名" + str(R.string.cannot_empty), dialogMessage());
		passenger(o, 0, "张三", 0, "110105194912310021");
		passenger(o, 1, "李四", 1, "E12345678");
		passenger(o, 2, "王五", 1, "E87654321");
		click(o, R.id.fo_btn_order);
		// The first passenger's number ending in 1 fails the ID format check; retyping view 2 with
		// a final X passes.
		assertEquals("第1位乘机人证件号码" + str(R.string.format_error), dialogMessage());

		type(o, 2, "11010519491231002X");
		String mobile = MembershipTest.newMobile();
		submit(o, mobile);
		Intent pay = nextIntent(FlightOrderPay.class);
		OrderListInfo listed = listed(mobile, pay.getStringExtra("orderno"));
		assertEquals("(3人，含票面价：￥ticketPrice，保险0份：￥0.0元，机建/燃油：￥150.0/￥420.0)", pay.getStringExtra("priceDetail"));
		OutQueryOrderInfo stored = storedOrder(pay.getStringExtra("orderno"));
		// The price 3360 is three passengers at ￥1120 each, that is ticket 930 plus 50 plus 140.
		// Paystate "0" means the order is unpaid.
		assertEquals("0 " + mobile + " 3 0 3360", stored.getRetcode() + " " + stored.getContacterMobile() + " "
				+ stored.getFlights().get(0).getPassengerBeans().size() + " " + listed.getPaystate() + " " + listed.getPrice());
	}

	@Test
	public void payShowsTheSumsAndTheBillingStandInAnswersNotPaid() {
		FlightOrderPay p = pay();
		// With card payment, 19 is taken off the 2280 order total to give 2261 due. The
		// all-discount of 49 is that 19 plus the 30 back-cash, which does not change the amount
		// due.
		assertEquals("￥30 99.0% ￥19 ￥49 ￥2261", text(p, R.id.fop_tv_backcash) + " " + text(p, R.id.fop_tv_discount) + " "
				+ text(p, R.id.fop_tv_discount_price) + " " + text(p, R.id.fop_tv_all_discount) + " " + text(p, R.id.fop_tv_need_pay));
		type(p, R.id.fop_et_card_no, "4111111111111111");
		click(p, R.id.fop_btn_pay);
		confirm();
		FlightOrderSubmitFail f = next(FlightOrderSubmitFail.class);
		// The default PayService leaves the order unpaid, so the fail screen opens and paystate
		// stays "0".
		assertTrue(text(f, R.id.fopf_tv_reason).startsWith("支付未完成"));
		assertEquals("0", listed(mobile, p.getIntent().getStringExtra("orderno")).getPaystate());
		click(f, R.id.fopf_btn_dail);
		assertEquals("tel:" + str(R.string.service_number), nextIntent(null).getData().toString());

		click(p, R.id.fop_rb_phone_pay);
		// Phone payment drops the 19 off, leaving the 30 back-cash as the whole discount and 2280
		// due.
		assertEquals("￥30 ￥2280", text(p, R.id.fop_tv_all_discount) + " " + text(p, R.id.fop_tv_need_pay));
		click(p, R.id.fop_btn_pay);
		confirm();
		Intent call = nextIntent(null);
		assertEquals(Intent.ACTION_CALL + " tel:" + str(R.string.service_number), call.getAction() + " " + call.getData());
	}

	@Test
	public void aPaidAnswerLeadsToTheOkScreenWhichOffersAHotelInTheArrivalCity() {
		// Installed before pay builds the order, so the payment call comes back marked paid.
		payService(new PaidPayService());
		FlightOrderPay p = pay();
		type(p, R.id.fop_et_card_no, "4111111111111111");
		click(p, R.id.fop_btn_pay);
		confirm();
		FlightOrderSubmitOK ok = next(FlightOrderSubmitOK.class);
		assertEquals("￥2280", text(ok, R.id.fopo_tv_order_all_price));
		// Ticket total 1860.0 is two passengers at ￥930.
		assertTrue(text(ok, R.id.fopo_tv_price_detail).contains("票面价：￥1860.0"));
		// Paystate becomes "1" because PaidPayService marked this order paid.
		assertEquals("1", listed(mobile, text(ok, R.id.fopo_tv_orderno)).getPaystate());
		click(ok, R.id.fopo_btn_hotel_search);
		Intent h = nextIntent(HotelSearch.class);
		// The hotel search receives the arrival city's id and name, with tomorrow as the check-in
		// date.
		assertEquals("1002 上海 " + TOMORROW, h.getStringExtra("cityId") + " " + h.getStringExtra("cityName") + " " + h.getStringExtra("liveinDate"));
	}

	@Test
	public void aSameDayReturnListsOnlyLaterFlightsAndBooksBothLegs() {
		FlightSearch s = open(startApp(), R.id.m_iv_flight, FlightSearch.class);
		pickCity(s, R.id.fs_ll_start_city, R.id.cs_lv_hotcity, "北京");
		pickCity(s, R.id.fs_ll_arrive_city, R.id.cs_lv_hotcity, "上海");
		// A morning departure with a return on the same day.
		check(s.getWindow().getDecorView(), R.id.fs_rg_start_time, "上午");
		click(s, R.id.fs_tv_goreturn_way);
		pickDate(s, R.id.fs_ll_back_time, TOMORROW);
		click(s, R.id.fs_btn_search);
		FlightList go = settled(next(FlightList.class));
		// Only the two morning flights are listed, in time order.
		assertEquals("2条结果 08:30 10:00", text(go, R.id.fl_tv_result_count) + " " + text(row(go, R.id.fl_lv, 0), R.id.fli_tv_start_time)
				+ " " + text(row(go, R.id.fl_lv, 1), R.id.fli_tv_start_time));
		row(go, R.id.fl_lv, 0).findViewById(R.id.fli_btn_choose).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FlightList back = settled(next(FlightList.class));
		// The return list reverses the route and begins at 12:30.
		assertEquals("上海---北京 2条结果 12:30", text(back, R.id.fl_tv_fromto) + " " + text(back, R.id.fl_tv_result_count) + " "
				+ text(row(back, R.id.fl_lv, 0), R.id.fli_tv_start_time));
		row(back, R.id.fl_lv, 0).findViewById(R.id.fli_btn_choose).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		FlightDetail d = next(FlightDetail.class);
		// The detail shows the return leg CA1502 and ￥2050.0 for both legs.
		assertEquals("CA1502 ￥2050.0", text(d, R.id.fd_tv_name_b).split(" ")[1] + " " + text(d, R.id.fd_tv_price_s));
		FlightOrder o = open(d, R.id.fd_tv_order, FlightOrder.class);
		passenger(o, 0, "张三", 0, "11010519491231002X");
		String mobile = MembershipTest.newMobile();
		submit(o, mobile);
		String orderno = nextIntent(FlightOrderPay.class).getStringExtra("orderno");
		OutQueryOrderInfo stored = storedOrder(orderno);
		// The stored order holds both legs in order, and the member's list prices it at 2050.
		assertEquals("CA1501 CA1502 2050", stored.getFlights().get(0).getFltno() + " " + stored.getFlights().get(1).getFltno() + " "
				+ listed(mobile, orderno).getPrice());
	}
}
