/*
 * Robolectric tests drive a hotel booking from the rooms of 京华长安大酒店 through the order form to its
 * success or failure screen. The stored order is then read back through the member id found for
 * the contact mobile. book sets dates and picks a rate plan, priced waits for the stay price, and
 * submit fills and confirms the form. arrivals and choose work the latest-arrival dialog, whose
 * first choice and guarantee section depend on the hour and on the chosen time.
 */
package com.drabevo.frtravel.app.hotel;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.hotel.HotelRoomsTest.firstHotel;
import static com.drabevo.frtravel.app.hotel.HotelSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.uc.NineGridSelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.net.hotel.HotelOrderDAO;
import com.drabevo.frtravel.net.login.LoginManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {

	@Before
	public void beijing() {
		lastCity("1001", "北京");
	}

	/** From the start: 京华长安大酒店 for the nights in..out (days from today), 预订 on a plan, the stay price loaded. */
	static HotelOrder book(int in, int out, int room, int plan) {
		HotelOrderListView rv = hostedTab(firstHotel(), 0, HotelOrderListView.class);
		plans(rv, 2);
		click(rv, R.id.holr_livein);
		pickDate(rv, day(in));
		click(rv, R.id.holr_liveout);
		pickDate(rv, day(out));
		// New dates apply only after hol_btn_modify, and plans is called again so the room list
		// reflects them.
		click(rv, R.id.hol_btn_modify);
		plans(rv, 2);
		ListView rl = (ListView) rv.findViewById(R.id.holv_lv_room);
		// room and plan are adapter positions in the room list and in that room's product list.
		ListView products = (ListView) rl.getAdapter().getView(room, null, rl).findViewById(R.id.holi_lv_product);
		products.getAdapter().getView(plan, null, products).findViewById(R.id.holpi_btn_order).performClick();
		return priced(next(HotelOrder.class));
	}

	static HotelOrder priced(final HotelOrder o) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The private blnGotElongPrice flag is read by reflection, so the price fields are
				// filled before callers assert on them.
				return ReflectionHelpers.<Boolean>getField(o, "blnGotElongPrice");
			}
		});
		return o;
	}

	/** Fills the guest names, the contact and its mobile, submits, confirms; returns the refusal shown, or null. */
	static String submit(HotelOrder o, String mobile, String... guests) {
		// Guest fields are found by the ids 0, 1, … inside ho_ll_live_person, so guests[i] goes to
		// the view whose id is i.
		for (int i = 0; i < guests.length; i++) {
			((EditText) o.findViewById(R.id.ho_ll_live_person).findViewById(i)).setText(guests[i]);
		}
		type(o, R.id.ho_et_name, "张三");
		type(o, R.id.ho_et_tel, mobile);
		click(o, R.id.ho_btn_submit);
		String refusal = dialogText();
		// A confirmation question means the form passed its checks. The positive button submits
		// the order and null is returned.
		if ("确定要提交订单吗？".equals(refusal)) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			return null;
		}
		// Any other text is a refusal; the dialog is dismissed so the next submit reads a fresh
		// one.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return refusal;
	}

	@Test
	public void bookingChecksTheFormRegistersTheMobileStoresTheOrderAndShowsRefusals() {
		HotelOrder o = book(20, 23, 1, 0);
		// A second form for the same room and nights is opened before either submits, so its later
		// submit meets the stock left after the first booking.
		HotelOrder late = book(20, 23, 1, 0);
		assertEquals("行政套房", text(o, R.id.ho_tv_roomtype));
		// Three nights of 行政套房 at ￥2288 give 3 × 2288 = ￥6864.0 for one room.
		assertEquals("￥6864.0", text(o, R.id.ho_tv_all_price));
		click(o, R.id.ho_ll_roomcount);
		NineGridSelector g = next(NineGridSelector.class);
		GridView gv = (GridView) g.findViewById(R.id.ngs_gv);
		// Cell 1 of the nine-grid sets two rooms, doubling the total to ￥13728.0.
		gv.getAdapter().getView(1, null, gv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		answer(o, g);
		assertEquals("2间", text(o, R.id.ho_tv_roomcount));
		assertEquals("￥13728.0", text(o, R.id.ho_tv_all_price));
		// With two rooms a second guest name is required. A seven-digit mobile is refused next,
		// and the third submit passes.
		assertEquals("入住人2不能为空", submit(o, "13900000073", "张三"));
		assertEquals("联系人手机格式不正确", submit(o, "1390000", "张三", "李四"));
		assertNull(submit(o, "13900000073", "张三", "李四"));

		Intent ok = nextIntent(HotelOrderSubmitOK.class);
		HotelOrderSubmitOK shown = Robolectric.buildActivity(HotelOrderSubmitOK.class, ok).setup().get();
		// The success screen is checked only for the presence of each text, not their order.
		assertTrue(texts(shown.getWindow().getDecorView()).containsAll(Arrays.asList(ok.getStringExtra("orderno"), "京华长安大酒店", "行政套房",
				"2", day(20), day(23), "￥13728.0", "13728分", "￥900.0")));
		// The member id is read from the message of checkRegister for the contact mobile.
		String member = new LoginManager(RuntimeEnvironment.getApplication()).checkRegister("13900000073", "1").getMessage();
		com.drabevo.frtravel.model.hotel.HotelOrder stored = new HotelOrderDAO(RuntimeEnvironment.getApplication()).getOrderListByMemberId(member).getOrderList().get(0);
		assertEquals(ok.getStringExtra("orderno"), stored.getHotelOrderId());
		assertEquals("张三,李四", stored.getGuest_name());
		assertEquals("2", stored.getRoomNum());

		assertNull(submit(late, "13900000073", "王五"));
		Intent fail = nextIntent(HotelOrderSubmitFail.class);
		// The late form is refused by the stock check and gets the failure screen with this
		// message.
		assertEquals("所选日期该房型房量不足", fail.getStringExtra("message"));
		HotelOrderSubmitFail f = Robolectric.buildActivity(HotelOrderSubmitFail.class, fail).setup().get();
		click(f, R.id.hosf_btn_modify);
		// The modify button closes the failure screen.
		assertTrue(f.isFinishing());
	}

	@Test
	public void latestArrivalChoicesFollowTheHourAndTheGuaranteeRule() {
		HotelOrder o = book(1, 2, 0, 1);
		// For tomorrow, the default latest arrival is 17点, the choices start at 7, and no
		// guarantee is asked.
		assertEquals("17点", text(o, R.id.ho_tv_lastest_arrive));
		assertEquals(View.GONE, o.findViewById(R.id.ho_rl_guarantee_page).getVisibility());
		assertEquals("7", arrivals(o).getAdapter().getItem(0));
		choose(o, "20");
		assertEquals("20点", text(o, R.id.ho_tv_lastest_arrive));
		// Arriving at 20 shows the guarantee section, and 次日1 hides it again.
		assertEquals(View.VISIBLE, o.findViewById(R.id.ho_rl_guarantee_page).getVisibility());
		choose(o, "次日1");
		assertEquals(View.GONE, o.findViewById(R.id.ho_rl_guarantee_page).getVisibility());

		Intent tonight = new Intent(o.getIntent());
		tonight.putExtra("checkInDate", day(0));
		tonight.putExtra("checkOutDate", day(1));
		HotelOrder t = priced(Robolectric.buildActivity(HotelOrder.class, tonight).setup().get());
		int hour = Common.getCurrentTimePart("hh");
		// For tonight, the first choice is the next whole hour, raised to 7 before 7 o'clock and
		// written 次日0 at 23. For example, at 15 it is 16.
		String next = hour < 7 ? "7" : hour == 23 ? "次日0" : String.valueOf(hour + 1);
		assertEquals(next, arrivals(t).getAdapter().getItem(0));
		// The default stays 17点 until hour 17; after that it follows the first choice, e.g. 20点 at
		// 19.
		assertEquals((hour < 17 ? "17" : next) + "点", text(t, R.id.ho_tv_lastest_arrive));
	}

	@Test
	public void aNextDayArrivalIsSentForTheDayAfterCheckInAndAGuaranteeTakesAPassport() {
		HotelOrder o = book(5, 6, 0, 1);
		choose(o, "次日1");
		assertNull(submit(o, "13900000074", "张三"));
		nextIntent(HotelOrderSubmitOK.class);
		String member = new LoginManager(RuntimeEnvironment.getApplication()).checkRegister("13900000074", "1").getMessage();
		// A 次日1 arrival is stored as 01:00:00 on the day after check-in, day 6 for a day-5 stay.
		assertEquals(day(6) + " 01:00:00", new HotelOrderDAO(RuntimeEnvironment.getApplication()).getOrderListByMemberId(member)
				.getOrderList().get(0).getArriveLatestTime());

		HotelOrder g = book(7, 8, 0, 1);
		choose(g, "20");
		// A 20 arrival needs the guarantee, so the card number, check code and holder are filled
		// in.
		type(g, R.id.ho_et_cardno, "4111111111111111");
		type(g, R.id.ho_et_checkcode, "123");
		type(g, R.id.ho_et_card_holder, "张三");
		((Spinner) g.findViewById(R.id.ho_sp_certificate)).setSelection(1);
		type(g, R.id.ho_et_certificate_no, "E12345678");
		assertNull(submit(g, "13900000074", "张三"));
		nextIntent(HotelOrderSubmitOK.class);
	}

	static ListView arrivals(HotelOrder o) {
		click(o, R.id.ho_ll_lastest_arrive);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dla_lv);
	}

	static void choose(HotelOrder o, String hour) {
		ListView lv = arrivals(o);
		// A choice is found by its label in the adapter's private data array, e.g. 次日1, and
		// clicked at that position. An unknown label gives -1.
		int p = Arrays.asList(ReflectionHelpers.<String[]>getField(lv.getAdapter(), "data")).indexOf(hour);
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}
}
