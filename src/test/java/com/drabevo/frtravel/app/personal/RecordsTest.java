/*
 * Drives the member's personal-centre screens under Robolectric from start to finish: passengers,
 * bank cards, favourite routes and hotels, and flight and hotel orders. Each test logs in through
 * member() and creates its data either through the UI or directly through the app's DAO and
 * manager classes. It then checks both the screens and the records the StubServer services keep.
 * Helpers such as guests() and cards() read back through the same app managers, so one assertion
 * covers the whole round trip. Detail screens are closed through finish(), which hands their
 * result back to the list that opened them.
 */
package com.drabevo.frtravel.app.personal;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.personal.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.flight.*;
import com.drabevo.frtravel.app.hotel.*;
import com.drabevo.frtravel.app.personalCenter.*;
import com.drabevo.frtravel.app.util.*;
import com.drabevo.frtravel.model.flight.*;
import com.drabevo.frtravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frtravel.model.member.*;
import com.drabevo.frtravel.net.flight.FlightDAO;
import com.drabevo.frtravel.net.hotel.HotelOrderDAO;
import com.drabevo.frtravel.net.member.*;

import java.util.*;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.*;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Node;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Second passenger ID, distinct from ID. The form accepts it, while the same digits ending in
	 * 8 get the format-error message in the first test.
	 */
	static final String ID2 = "110108199003072417";

	/** Taps the button that ends the detail screen opened last and hands its result back. */
	static void finish(Activity parent, Activity detail, int button) {
		// The intent is read before the tap so back() receives the request that opened this detail
		// screen. Deleting adds a confirmation step, and the result is delivered to the parent
		// only once the detail screen is finishing.
		Intent request = opened;
		click(detail, button);
		if (button == R.id.pmbd_btn_delete) {
			confirm();
		}
		waitUntil(finishing(detail));
		back(parent, request, detail);
	}

	/**
	 * Creates one passenger through the new-passenger screen, with a fixed phone number, then
	 * saves and returns the result to the list.
	 */
	static void addGuest(InformationManagement im, String name, String id) {
		click(im, R.id.pmi_btn_board_new);
		InfoManagementBoardDetail d = started(InfoManagementBoardDetail.class);
		type(d, R.id.pmbd_et_name, name);
		type(d, R.id.pmbd_et_idcard, id);
		type(d, R.id.pmbd_et_tel, "13900000001");
		finish(im, d, R.id.pmbd_btn_save);
	}

	/**
	 * Reads the member's stored passengers through the app's GuestManage rather than the screen,
	 * as "name idnumber" strings in the order the query returns them.
	 */
	static List<String> guests() {
		List<String> l = new ArrayList<String>();
		for (GuestBean g : new GuestManage(RuntimeEnvironment.getApplication()).queryGuest(Constant.MEMBER_ID).getQueryResultList()) {
			l.add(g.getLkxm() + " " + g.getZjhm());
		}
		return l;
	}

	/**
	 * Reads the member's stored bank cards the same way, as "cardNo branch state". In the card
	 * test, the card marked default reads state 1 and the other reads state 2.
	 */
	static List<String> cards() {
		List<String> l = new ArrayList<String>();
		for (BankCardBean b : new MemberManage(RuntimeEnvironment.getApplication()).queryBank(Constant.MEMBER_ID).getBankCardList()) {
			l.add(b.getCardNo() + " " + b.getBranch() + " " + b.getState());
		}
		return l;
	}

	/**
	 * Takes alternating keys and values, so intent("a", "1", "b", "2") carries two string extras.
	 * An odd count makes extras[k + 1] throw ArrayIndexOutOfBoundsException.
	 */
	static Intent intent(String... extras) {
		Intent i = new Intent();
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return i;
	}

	/**
	 * Values come back in key order, with null for any key the intent lacks, so one list assertion
	 * can check several extras.
	 */
	static List<String> extras(Intent i, String... keys) {
		List<String> l = new ArrayList<String>();
		for (String k : keys) {
			l.add(i.getStringExtra(k));
		}
		return l;
	}

	static Spinner spinner(Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	/** A one-way economy booking of CA1501 Beijing-Shanghai a week ahead, through the app's flight DAO. */
	static String bookFlight() {
		// The fare parts add up to 1240 + 50 + 140 = 1430, the total the order list shows as
		// ￥1430. The single passenger gives "1人" on the detail screen.
		InputBookTicketBean b = new InputBookTicketBean();
		b.setFlagType("0");
		b.setFlightDate(Common.getDate(Common.getToday(), 7));
		b.setTakeoffCity("PEK");
		b.setReachCity("SHA");
		b.setFlightNo("CA1501");
		b.setFlightspace("Y");
		b.setPrice("1240");
		b.setTax("50");
		b.setFuel("140");
		b.setChildprice("0");
		b.setBabyprice("0");
		b.setTkprice("0");
		b.setDeptime("08:30");
		b.setArrtime("10:40");
		b.setMemberId(Constant.MEMBER_ID);
		PersonBean p = new PersonBean();
		p.setName("王小明");
		p.setCardType("1");
		p.setCardNo(ID);
		p.setSecureMoney("0.0");
		p.setFxje("20");
		b.setPblist(new ArrayList<PersonBean>(Arrays.asList(p)));
		OutOrderInfoSave o = new FlightDAO(RuntimeEnvironment.getApplication()).saveOrder(b);
		// A regcode other than "0" fails here with the server's message, so later steps never run
		// without an order number.
		assertEquals(o.getMessage(), "0", o.getRegcode());
		return o.getOrderno();
	}

	/** Moves a stored flight order's date back, as if it had been made that many months and days ago. */
	static void orderedAgo(String orderno, int months, int days) {
		// Reaches into the flight service's private orders list by reflection and rewrites the
		// orderdate node's text in place. The date is shifted back first by whole months, then by
		// days, with a fixed 09:00:00 time. So orderedAgo(no, 3, 1) means three months and one
		// more day before today. Orders that don't match are left alone.
		for (Object o : (List<?>) ReflectionHelpers.getField(StubServer.service("/xfirews/flightWebService"), "orders")) {
			if (orderno.equals(((Node) o).text("orderno"))) {
				ReflectionHelpers.setField(((Node) o).get("orderdate"), "text",
						Common.getDate(Common.getDate(Common.getToday(), -months, Calendar.MONTH), -days) + " 09:00:00");
			}
		}
	}

	@Test
	public void passengersAreAddedEditedDeletedAndChecked() {
		Welcome w = member();
		final InformationManagement im = open(tab(centre(w), 1, InfoManagementList.class), R.id.piml_lv, 0, InformationManagement.class);
		// The no-record view becoming visible shows the first load finished with an empty list, so
		// the additions below start from zero passengers.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return im.findViewById(R.id.pmi_ll_no_record).getVisibility() == View.VISIBLE;
			}
		});
		addGuest(im, "张三", ID);
		addGuest(im, "李四", ID2);
		ListView lv = (ListView) im.findViewById(R.id.pmi_lv_board);
		// Rows appear in the order the passengers were added, so the second passenger is row 1.
		assertEquals(Arrays.asList("李四", ID2), row(lv, 1));
		// Renames the second passenger, then deletes row 0 (the first passenger). This leaves one
		// renamed passenger, both on screen and in the stored list.
		InfoManagementBoardDetail edit = open(im, R.id.pmi_lv_board, 1, InfoManagementBoardDetail.class);
		type(edit, R.id.pmbd_et_name, "李思");
		finish(im, edit, R.id.pmbd_btn_save);
		finish(im, open(im, R.id.pmi_lv_board, 0, InfoManagementBoardDetail.class), R.id.pmbd_btn_delete);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(Arrays.asList("李思", ID2), row(lv, 0));
		assertEquals(Arrays.asList("李思 " + ID2), guests());

		// Tests validation. An empty name is reported even though the ID is filled. An ID
		// differing from ID2 only in its last character gets the format-error message. Neither
		// attempt stores a passenger.
		click(im, R.id.pmi_btn_board_new);
		InfoManagementBoardDetail bad = started(InfoManagementBoardDetail.class);
		type(bad, R.id.pmbd_et_idcard, ID);
		click(bad, R.id.pmbd_btn_save);
		assertEquals(bad.getString(R.string.ho_name_c) + bad.getString(R.string.cannot_empty), dialogMessage());
		type(bad, R.id.pmbd_et_name, "王五");
		type(bad, R.id.pmbd_et_idcard, "110108199003072418");
		click(bad, R.id.pmbd_btn_save);
		assertEquals(bad.getString(R.string.fo_card_no) + bad.getString(R.string.format_error), dialogMessage());
		assertEquals(1, guests().size());
	}

	@Test
	public void bankCardsAreAddedEditedAndDeletedAlsoFromMyCash() {
		Welcome w = member();
		final BankCardList list = open(tab(centre(w), 1, InfoManagementList.class), R.id.piml_lv, 1, BankCardList.class);
		// A click listener on the new-card button is taken as the sign that the list screen is
		// ready.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.pmbl_btn_new).hasOnClickListeners();
			}
		});
		String[] numbers = { "6222021234567894", "6228480011223341" };
		for (int n = 0; n < 2; n++) {
			click(list, R.id.pmbl_btn_new);
			BankCardDetail d = started(BankCardDetail.class);
			// Idling the main looper lets any work queued by the province selection run before
			// typing continues. After each save, the list is expected to hold n + 1 rows.
			spinner(d, R.id.pmbd_sp_province).setSelection(1);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			type(d, R.id.pmbd_et_card_no, numbers[n]);
			type(d, R.id.pmbd_et_accounter, "王小明");
			type(d, R.id.pmbd_et_idcard_no, ID);
			type(d, R.id.pmbd_et_site_name, "分行" + n);
			finish(list, d, R.id.pmbd_btn_save);
			rows(list, R.id.pmbl_lv, n + 1);
		}
		// Reopens the first card to check that the screen restores its saved bank and the province
		// at position 1, and remembers the city shown. It then renames the branch and marks the
		// card as the default.
		BankCardDetail first = open(list, R.id.pmbl_lv, 0, BankCardDetail.class);
		assertEquals("平安银行", spinner(first, R.id.pmbd_sp_bank).getSelectedItem());
		Object province = spinner(first, R.id.pmbd_sp_province).getSelectedItem(), city = spinner(first, R.id.pmbd_sp_city).getSelectedItem();
		assertEquals(spinner(first, R.id.pmbd_sp_province).getItemAtPosition(1), province);
		type(first, R.id.pmbd_et_site_name, "总行营业部");
		((CheckBox) first.findViewById(R.id.pmbd_cb_default)).setChecked(true);
		finish(list, first, R.id.pmbd_btn_save);
		// After that save, the first card reads state 1 and the second reads state 2. The stored
		// province and city match what the spinners showed.
		assertEquals(Arrays.asList(numbers[0] + " 总行营业部 1", numbers[1] + " 分行1 2"), cards());
		BankCardBean stored = new MemberManage(w).queryBank(Constant.MEMBER_ID).getBankCardList().get(0);
		assertEquals(Arrays.asList(province, city), Arrays.<Object> asList(stored.getProvince(), stored.getCity()));

		// Deleting row 1 removes the second card, leaving one row and one stored card.
		finish(list, open(list, R.id.pmbl_lv, 1, BankCardDetail.class), R.id.pmbd_btn_delete);
		rows(list, R.id.pmbl_lv, 1);
		assertEquals(Arrays.asList(numbers[0] + " 总行营业部 1"), cards());

		// Fills the member's name and email globals before MyCash opens. Applying there lists the
		// remaining card with its number masked to its first four and last four digits.
		Constant.NAME = "王小明";
		Constant.MEMBER_EMAIL = "xm@example.cn";
		MyCash cash = open(personalTab(w), R.id.ppil_lv, 1, MyCash.class);
		waitClickable(cash, R.id.ppmc_btn_apply_gc);
		click(cash, R.id.ppmc_btn_apply_gc);
		assertEquals("6222*********7894", row(rows(cash, R.id.ppmc_lv, 1), 0).get(1));
	}

	@Test
	public void favouriteRoutesAndHotelsAreListedDeletedAndBooked() {
		final Welcome w = member();
		// Adds a route favourite from a flight list and a hotel favourite from a hotel detail
		// page, each built directly with the extras those screens read. The wait polls the app's
		// favourite managers until each shows exactly one entry.
		click(Robolectric.buildActivity(FlightList.class, intent("startcityid", "PEK", "startcity", "北京", "arrivecityid", "SHA", "arrivecity",
				"上海", "startdate", Common.getDate(Common.getToday(), 7), "timeslot", "00:00~23:59", "airlinecompanyid", "ALL", "classgrade", "0"))
				.setup().get(), R.id.fl_iv_add);
		click(Robolectric.buildActivity(HotelOrderDetail.class, intent("hotelid", "10010001", "hotel", "京华长安大酒店", "cityId", "1001",
				"cityName", "北京")).setup().get(), R.id.hol_tv_add);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return new FavouriteFlightManage(w).queryFlightcityByMemberId(Constant.MEMBER_ID).getFlightFavouriteList().size() == 1
						&& new FavouriteHotelManage(w).queryHotelByMemberId(Constant.MEMBER_ID).getHotelList().size() == 1;
			}
		});
		// Idling and then resetting ShadowAlertDialog clears dialogs left by the adding screens,
		// so the dialog handling below starts from the ones this part shows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();

		click(w, R.id.m_iv_personalcenter);
		// The personal centre is built from the intent the home screen started, and its tab 2
		// holds the favourites.
		ActivityController<PersonalCenter> centre = Robolectric.buildActivity(PersonalCenter.class, nextIntent(PersonalCenter.class)).setup();
		FavoritesManagement fm = tab(centre.get(), 2, FavoritesManagement.class);
		FavoritesFlightList routes = open(fm, R.id.pfm_lv, 0, FavoritesFlightList.class);
		ListView lv = rows(routes, R.id.pffl_lv, 1);
		assertEquals("北京--上海", row(lv, 0).get(0));
		// The adapter's getView gives a fresh row, whose order button passes the route's names and
		// codes to FlightSearch. Edit mode then exposes the cancel button, and confirming removes
		// the favourite both on screen and on the server.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.pfhfli_btn_order).performClick();
		assertEquals(Arrays.asList("北京", "PEK", "上海", "SHA"), extras(nextIntent(FlightSearch.class), "startCityName", "startCityId",
				"arriveCityName", "arriveCityId"));
		click(routes, R.id.pffl_btn_edit);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.pfhfli_btn_cancel).performClick();
		confirm();
		assertEquals(0, lv.getAdapter().getCount());
		assertTrue(new FavouriteFlightManage(w).queryFlightcityByMemberId(Constant.MEMBER_ID).getFlightFavouriteList().isEmpty());

		// The hotel list follows the same path, passing the id, name, city id and city name to
		// HotelSearch.
		FavoritesHotelList hotels = open(fm, R.id.pfm_lv, 1, FavoritesHotelList.class);
		ListView hv = rows(hotels, R.id.pfhl_lv, 1);
		assertEquals("京华长安大酒店", row(hv, 0).get(0));
		hv.getAdapter().getView(0, null, hv).findViewById(R.id.pfhl_btn_order).performClick();
		assertEquals(Arrays.asList("10010001", "京华长安大酒店", "1001", "北京"), extras(nextIntent(HotelSearch.class), "hotelId", "hotelName",
				"cityId", "cityName"));
		click(hotels, R.id.pfhl_btn_edit);
		hv.getAdapter().getView(0, null, hv).findViewById(R.id.pfhl_btn_delete).performClick();
		confirm();
		assertEquals(0, hv.getAdapter().getCount());
		assertTrue(new FavouriteHotelManage(w).queryHotelByMemberId(Constant.MEMBER_ID).getHotelList().isEmpty());
		// Destroying the personal centre must leave no receiver for the favourites page-change
		// action.
		centre.destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(FavoritesManagement.PAGE_CHANGE)));
	}

	@Test
	public void flightOrdersOfTheLastThreeMonthsWithDetailAndPayForUnpaidOnes() {
		Welcome w = member();
		// Books four orders: one marked paid through the flight service's paid method, one left
		// unpaid, one dated exactly three months back and one dated three months and a day back.
		// Only three rows are expected, so the cut-off keeps an order exactly three months old and
		// drops one a day older. Row 1 is the unpaid order and row 2 the paid one.
		String paid = bookFlight(), unpaid = bookFlight(), old = bookFlight(), tooOld = bookFlight();
		ReflectionHelpers.callInstanceMethod(StubServer.service("/xfirews/flightWebService"), "paid", ClassParameter.from(String.class, paid));
		orderedAgo(old, 3, 0);
		orderedAgo(tooOld, 3, 1);
		click(w, R.id.m_iv_order);
		OrderDomesticFlightList list = tab(next(OrderManagement.class), 0, OrderDomesticFlightList.class);
		ListView lv = rows(list, R.id.podl_lv, 3);
		List<String> first = row(lv, 0);
		// Row columns 0, 1, 2 and 4 hold the route, total price, flight number and payment status.
		assertEquals(Arrays.asList("北京-上海", "￥1430", "CA1501", "未支付"), Arrays.asList(first.get(0), first.get(1), first.get(2), first.get(4)));
		assertEquals("未支付", row(lv, 1).get(4));
		assertEquals("已支付", row(lv, 2).get(4));

		// Waiting for the flight number shows the detail has loaded. A paid order's pay view gets
		// no listener.
		OrderDomesticDetail paidDetail = open(list, R.id.podl_lv, 2, OrderDomesticDetail.class);
		waitText(paidDetail, R.id.podd_tv_flight_no, "CA1501");
		assertEquals(Arrays.asList("已支付", "北京", "上海", "1人"), values(paidDetail, R.id.podd_tv_order_status, R.id.podd_tv_startcity,
				R.id.podd_tv_arrivecity, R.id.podd_tv_passenger));
		assertFalse(paidDetail.findViewById(R.id.podd_tv_pay).hasOnClickListeners());

		OrderDomesticDetail detail = open(list, R.id.podl_lv, 1, OrderDomesticDetail.class);
		// For the unpaid order, the pay button passes the order number and arrival city to
		// FlightOrderPay, which must not finish straight away when started with that intent.
		waitClickable(detail, R.id.podd_tv_pay);
		click(detail, R.id.podd_tv_pay);
		Intent pay = nextIntent(FlightOrderPay.class);
		assertEquals(Arrays.asList(unpaid, "SHA", "上海", "北京--上海"), extras(pay, "orderno", "arriveCityId", "arriveCityName", "route"));
		assertFalse(Robolectric.buildActivity(FlightOrderPay.class, pay).setup().get().isFinishing());
	}

	@Test
	public void hotelOrdersAreListedWithDetailAndTheServiceLine() {
		Welcome w = member();
		// Check-in is set to a Monday 7 to 13 days ahead. The modulo gives the days until the next
		// Monday, or 0 when today is Monday. From a Wednesday (DAY_OF_WEEK 4) it is (2 - 4 + 7) %
		// 7 = 5, so 12 days are added.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 7 + (Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		String in = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		HotelOrderSubmitRequest r = new HotelOrderSubmitRequest();
		r.setMemberId(Constant.MEMBER_ID);
		r.setHotelID("10010001");
		r.setRoomID("1");
		r.setRatePlanID("11");
		r.setCheckInDate(in);
		r.setCheckOutDate(Common.getDate(in, 1));
		r.setRoomNum("1");
		r.setGuestNames("王小明");
		r.setContacterMobile(mobile);
		r.setTotalPrice("1088");
		r.setArrivalLateTime(in + " 22:00:00");
		// The order is submitted through the app's hotel DAO rather than the booking screens, with
		// checkout the day after check-in.
		assertEquals("0", new HotelOrderDAO(w).doSubmit(r).getCode());

		click(w, R.id.m_iv_order);
		ActivityController<OrderManagement> orders = Robolectric.buildActivity(OrderManagement.class, nextIntent(OrderManagement.class)).setup();
		OrderHotelList list = tab(orders.get(), 1, OrderHotelList.class);
		assertTrue(row(rows(list, R.id.pohl_lv, 1), 0).contains("京华长安大酒店"));
		OrderHotelDetail d = open(list, R.id.pohl_lv, 0, OrderHotelDetail.class);
		// The detail shows the room type, the room count, the status "待确认" and the late-arrival
		// time taken from the 22:00:00 submitted above.
		assertEquals(Arrays.asList("京华长安大酒店", "豪华大床房", "1间", "王小明", in, "待确认", "22:00"), values(d, R.id.pohd_tv_hotel,
				R.id.pohd_tv_roomtype, R.id.pohd_tv_number, R.id.pohd_tv_live_person, R.id.pohd_tv_livein_date, R.id.pohd_tv_order_status,
				R.id.pohd_tv_latest_arrive));
		// The cancel button places a phone call to the service number instead of cancelling.
		// Destroying the order screen must leave no receiver for the hotel list's page-change
		// action.
		click(d, R.id.pohd_tv_cancel);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + d.getString(R.string.service_number), call.getDataString());
		orders.destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(OrderHotelList.PAGE_CHANGE)));
	}
}
