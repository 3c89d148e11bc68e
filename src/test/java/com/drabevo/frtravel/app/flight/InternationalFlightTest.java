/*
 * Robolectric tests drive the international flight screens from the home screen: the search form,
 * a city picker with region tabs and typed lookup, the result list with expandable rows and a
 * cabin grid, and then the flight detail, order and pay screens. The tests compose the static
 * helpers, and list builds on pickCity so a test can start from a loaded result list. Each test
 * starts logged out through the @Before step. Membership, favourite-route and order assertions
 * read back what the screens stored, not just what they display.
 */
package com.drabevo.frtravel.app.flight;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.login.MembershipTest.dialogMessage;
import static com.drabevo.frtravel.app.flight.DomesticFlightTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.internationFlight.InternationalFlightList;
import com.drabevo.frtravel.app.internationFlight.InternationalSearch;
import com.drabevo.frtravel.app.login.MembershipTest;
import com.drabevo.frtravel.app.uc.DateSelector;
import com.drabevo.frtravel.app.uc.GridviewInListview;
import com.drabevo.frtravel.app.uc.InternationalCitySelector;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.model.flight.OutQueryFlight;
import com.drabevo.frtravel.model.flight.OutQueryOrderInfo;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternationalFlightTest {

	/**
	 * Clearing the stored login before each test keeps a sign-in, such as the one in the
	 * route-saving test, from carrying into the next test.
	 */
	@Before
	public void loggedOut() {
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
	}

	/**
	 * Opens the picker from the field with the given id, taps the named city in the given list,
	 * and hands the picker's result back to from. The field must belong to from, since from
	 * receives the answer.
	 */
	static void pickCity(Activity from, int id, int listId, String name) {
		Activity ics = picker(from, id, InternationalCitySelector.class);
		tapCity(ics, listId, name);
		answer(from, ics);
	}

	/** The first city and the size of a region list of the picker. */
	static String region(Activity ics, int listId) {
		ListView lv = (ListView) ics.findViewById(listId);
		// Rows are maps keyed by cityname, so the result joins row 0's name and the adapter count
		// with a space, e.g. 北京 12 for the hot-city list.
		return ((Map<?, ?>) lv.getAdapter().getItem(0)).get("cityname") + " " + lv.getAdapter().getCount();
	}

	/** Loading, Welcome, the 国际机票 tile, a route from 北京 or 上海 (hot list) to a city of a region tab: the list. */
	static InternationalFlightList list(String from, int regionList, String to) {
		// The departure field already reads 北京, as the first test asserts, so only other
		// departures go through the hot-city list.
		InternationalSearch s = open(startApp(), R.id.m_iv_international, InternationalSearch.class);
		if (!"北京".equals(from)) {
			pickCity(s, R.id.is_ll_start_city, R.id.ics_lv_hotcity, from);
		}
		// regionList picks the region tab the destination comes from.
		pickCity(s, R.id.is_ll_arrive_city, regionList, to);
		click(s, R.id.is_btn_search);
		return settled(next(InternationalFlightList.class));
	}

	static void expand(View row) {
		row.findViewById(R.id.ili_rl_ec).performClick();
		// Idling the main looper runs the work the click posted, so the row's children are up to
		// date before the caller inspects them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Expands the first row of a list and taps a cell of its cabin grid. */
	static void chooseCabin(InternationalFlightList l, int cell) {
		ViewGroup row = (ViewGroup) row(l, R.id.il_lv, 0);
		expand(row);
		// The cabin grid is taken as the second-to-last child of the expanded row, so reordering
		// the row layout breaks this and the list test.
		GridView grid = (GridView) row.getChildAt(row.getChildCount() - 2);
		// The cell view is built from the adapter and clicked directly, so the grid need not be
		// laid out; cell is an adapter position.
		grid.getAdapter().getView(cell, null, grid).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchTakesAnInternationalCityFromItsRegionOrByTyping() {
		InternationalSearch s = open(startApp(), R.id.m_iv_international, InternationalSearch.class);
		// The search form's departure defaults to 北京.
		assertEquals("北京", text(s, R.id.is_tv_start_city));
		InternationalCitySelector ics = picker(s, R.id.is_ll_arrive_city, InternationalCitySelector.class);
		// The expected string pins each region list's first entry and size, so adding or removing
		// a city in any region changes it.
		assertEquals("北京 12|B 75|欧洲非洲 8|美洲 7", region(ics, R.id.ics_lv_hotcity) + "|" + region(ics, R.id.ics_lv_ao_city) + "|"
				+ region(ics, R.id.ics_lv_ea_city) + "|" + region(ics, R.id.ics_lv_am_city));
		tapCity(ics, R.id.ics_lv_ea_city, "欧洲非洲");
		// Tapping the region's own first row, 欧洲非洲, leaves the picker open; the tap on 伦敦 that
		// follows sets the result.
		assertFalse(ics.isFinishing());
		tapCity(ics, R.id.ics_lv_ea_city, "伦敦");
		Intent city = shadowOf(ics).getResultIntent();
		// The result carries the id, code and display name of the city as separate string extras.
		assertEquals("2201 LHR 伦敦", city.getStringExtra("cityid") + " " + city.getStringExtra("citycode") + " " + city.getStringExtra("cityname"));
		answer(s, ics);
		assertEquals("伦敦", text(s, R.id.is_tv_arrive_city));
		ics = picker(s, R.id.is_ll_arrive_city, InternationalCitySelector.class);
		// Typing the fragment dongj into the autocomplete field is enough to answer with 东京,
		// without tapping a suggestion.
		typeCity(ics, R.id.ics_actv_city, "dongj");
		answer(s, ics);
		assertEquals("东京", text(s, R.id.is_tv_arrive_city));

		pickCity(s, R.id.is_ll_arrive_city, R.id.ics_lv_ao_city, "悉尼");
		click(s, R.id.is_btn_search);
		// A route with no flights still opens the list, with a count of zero rather than an error.
		assertEquals("0条结果", text(settled(next(InternationalFlightList.class)), R.id.il_tv_result_count));
		pickCity(s, R.id.is_ll_arrive_city, R.id.ics_lv_hotcity, "北京");
		click(s, R.id.is_btn_search);
		settled(next(InternationalFlightList.class));
		// Picking 北京 as the destination while the departure is 北京 still opens the list, but a
		// dialog refuses the same city at both ends.
		assertEquals("出发城市和到达城市不能相同", dialogMessage());
	}

	@Test
	public void listShowsTheFlightsExpandsChangesDateFiltersAndSavesTheRoute() {
		// 上海 goes through the hot list because it is not the default departure.
		InternationalFlightList l = list("上海", R.id.ics_lv_am_city, "纽约");
		ViewGroup row = (ViewGroup) row(l, R.id.il_lv, 0);
		// The expected string follows the row's fields in order: airline, flight number, departure
		// time and airport, the stop's departure time, airport and arrival time, then arrival
		// time, airport, fare and tax.
		assertEquals("1条结果 东方航空 MU587 10:00 上海虹桥国际机场 14:10 东京 16:00 12:30 纽约肯尼迪国际机场 ￥6300 参考税￥1300",
				text(l, R.id.il_tv_result_count) + " " + text(row, R.id.ili_tv_name) + " " + text(row, R.id.ili_tv_start_time) + " "
						+ text(row, R.id.ili_tv_start_airport) + " " + text(row, R.id.ili_tv_stopby_start_time) + " "
						+ text(row, R.id.ili_tv_stopby_start_airport) + " " + text(row, R.id.ili_tv_stopby_arrive_time) + " "
						+ text(row, R.id.ili_tv_arrive_time) + " " + text(row, R.id.ili_tv_arrive_airport) + " " + text(row, R.id.ili_tv_price)
						+ " " + text(row, R.id.ili_tv_tax));
		int children = row.getChildCount();
		expand(row);
		expand(row);
		expand(row);
		// Three expand calls in a row leave exactly one extra child, so repeated taps do not stack
		// cabin grids.
		assertEquals(children + 1, row.getChildCount());
		GridView grid = (GridviewInListview) row.getChildAt(row.getChildCount() - 2);
		// Cell 0 is economy cabin S at the same ￥6300 as the row's fare.
		assertEquals("经济舱S ￥6300", text(grid.getAdapter().getView(0, null, grid), R.id.igi_tv_price));
		// The stop panel is visible because this flight stops in 东京.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ili_ll_stopby).getVisibility());

		click(l, R.id.il_tv_nextday);
		settled(l);
		String day3 = Common.getDate(Common.getToday(), 3);
		DateSelector ds = picker(l, R.id.il_tv_date_choose, DateSelector.class);
		tapDay(ds, day3);
		answer(l, ds);
		settled(l);
		// Next day is clicked first and then day 3 is picked. The list ends on day3, so a picked
		// date replaces the one the next-day step set.
		assertEquals(day3 + " 1条结果", text(l, R.id.il_tv_starttime) + " " + text(l, R.id.il_tv_result_count));
		FlightFilter f = picker(l, R.id.il_tv_filter, FlightFilter.class);
		check(f.getWindow().getDecorView(), R.id.ff_rg_airline_company, "中国国航");
		click(f, R.id.ff_btn_ok);
		answer(l, f);
		settled(l);
		// Filtering to 中国国航 drops the only flight, which is 东方航空, leaving 0条结果.
		assertEquals("0条结果", text(l, R.id.il_tv_result_count));

		// Signing in after the list is already shown still lets the add button save the route for
		// that member.
		String member = MembershipTest.signIn();
		click(l, R.id.il_tv_add);
		waitUntil(() -> str(R.string.fl_flight_add_success).equals(ShadowToast.getTextOfLatestToast()));
		Flightcity route = new FavouriteFlightManage(l).queryFlightcityByMemberId(member).getFlightFavouriteList().get(0);
		// The saved route stores the city codes SHA and JFK, not the names.
		assertEquals("SHA JFK", route.getStartcityid() + " " + route.getEndcityid());
	}

	@Test
	public void aRoundTripListsBothLegsAndBooksThemTogether() {
		InternationalSearch s = open(startApp(), R.id.m_iv_international, InternationalSearch.class);
		pickCity(s, R.id.is_ll_arrive_city, R.id.ics_lv_ao_city, "首尔");
		String day2 = Common.getDate(Common.getToday(), 2), day5 = Common.getDate(Common.getToday(), 5);
		pickDate(s, R.id.is_ll_start_time, day2);
		// The round-trip toggle is clicked between the two date picks, and the return date is
		// picked after it.
		click(s, R.id.is_tv_goreturn_way);
		pickDate(s, R.id.is_ll_back_time, day5);
		click(s, R.id.is_btn_search);
		// Choosing a cabin on the outbound list opens a second list for the return leg instead of
		// the detail screen.
		chooseCabin(settled(next(InternationalFlightList.class)), 0);
		InternationalFlightList back = settled(next(InternationalFlightList.class));
		// The return list shows the route reversed and the return day.
		assertEquals("首尔---北京 " + day5 + " 1条结果", text(back, R.id.il_tv_fromto) + " " + text(back, R.id.il_tv_starttime) + " "
				+ text(back, R.id.il_tv_result_count));
		chooseCabin(back, 0);
		FlightOrder o = open(next(FlightDetail.class), R.id.fd_tv_order, FlightOrder.class);
		passenger(o, 0, "张三", 1, "E12345678");
		submit(o, MembershipTest.newMobile());
		// After both legs are chosen, one order is stored, and the pay screen receives its number.
		OutQueryOrderInfo stored = storedOrder(nextIntent(FlightOrderPay.class).getStringExtra("orderno"));
		String legs = "";
		for (int k = 0; k < 2; k++) {
			OutQueryFlight leg = stored.getFlights().get(k);
			legs += leg.getFltno() + " " + leg.getCarbin() + " " + leg.getTakeoffCity() + " " + leg.getFlightDeptime() + " ";
		}
		// Both legs are stored in travel order: CA123 in K from PEK on day2, then CA124 in Y from
		// ICN on day5. Each departure is the date and time joined by a space.
		assertEquals("CA123 K PEK " + day2 + " 08:20 CA124 Y ICN " + day5 + " 12:40", legs.trim());
	}

	@Test
	public void aChosenCabinOpensTheDetailAndIsBooked() {
		chooseCabin(list("北京", R.id.ics_lv_ao_city, "东京"), 2);
		FlightDetail d = next(FlightDetail.class);
		// Grid cell 2 on this route gives cabin C, shown at a full fare of ￥10040 and a ticket
		// price of ￥9240 with the label 全价.
		assertEquals("中国国航 CA181 ￥10040 ￥9240 全价 东京成田国际机场", text(d, R.id.fd_tv_name) + " " + text(d, R.id.fd_tv_all_price) + " "
				+ text(d, R.id.fd_tv_ticekt_price) + " " + text(d, R.id.fd_tv_discount) + " " + text(d, R.id.fd_tv_airport_to));
		FlightOrder o = open(d, R.id.fd_tv_order, FlightOrder.class);
		passenger(o, 0, "张三", 1, "E12345678");
		submit(o, MembershipTest.newMobile());
		Intent pay = nextIntent(FlightOrderPay.class);
		// The stored leg keeps the flight number and the cabin C that was chosen in the grid.
		assertEquals("CA181 C", storedOrder(pay.getStringExtra("orderno")).getFlights().get(0).getFltno() + " "
				+ storedOrder(pay.getStringExtra("orderno")).getFlights().get(0).getCarbin());
	}
}
