/*
 * Robolectric tests cover the three tabs of the hotel screen opened from the first Beijing result:
 * room plans with nightly prices and date changes, the info tab with its picture and favourites
 * button, and the map tab. The last test also covers MapActivity's handoff of a position.
 * firstHotel is the shared entry, which HotelOrderTest also uses. Each test sets the last city to
 * 北京 before it runs and blanks it afterwards.
 */
package com.drabevo.frtravel.app.hotel;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.hotel.HotelListTest.searchBeijing;
import static com.drabevo.frtravel.app.hotel.HotelSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.login.MemberManager;
import com.drabevo.frtravel.app.util.Common;
import com.mapabc.mapapi.MapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelRoomsTest {

	@Before
	public void beijing() {
		lastCity("1001", "北京");
	}

	@After
	public void logOut() {
		// Blanking the last city keeps the next test from inheriting 北京.
		lastCity("", "");
	}

	/** From the start: the first recommended hotel of Beijing (京华长安大酒店) for tonight, its rooms loaded. */
	static HotelOrderList firstHotel() {
		HotelListView v = hostedTab(searchBeijing(), 0, HotelListView.class);
		names(v, 10);
		// After the first ten names load, row 0 is opened, and the rooms tab's plans are waited on
		// before the screen is returned.
		HotelOrderList hotel = open(v, 0);
		plans(hostedTab(hotel, 0, HotelOrderListView.class), 2);
		return hotel;
	}

	@Test
	public void roomsShowPlansWithNightlyPricesAndReloadForNewDates() {
		HotelOrderListView rv = hostedTab(firstHotel(), 0, HotelOrderListView.class);
		assertEquals("京华长安大酒店", text(rv, R.id.hol_tv_hotelname));
		String w = Common.getDayOfWeek(day(0));
		String one = plans(rv, 2);
		// The first plan's nightly price depends on tonight's weekday: 1188 on 五 or 六, 1088
		// otherwise.
		assertTrue(one, one.startsWith("豪华大床房[标准价, ￥" + ("五".equals(w) || "六".equals(w) ? "1188" : "1088") + ", 返, ￥80, 有房, 预订]"));
		assertTrue(one, one.endsWith("行政套房[含双早, ￥2288, 返, ￥150, 有房, 预订]"));

		click(rv, R.id.holr_livein);
		pickDate(rv, day(1));
		// Picking day 1 as check-in moves check-out to day 2 by itself.
		assertEquals(day(2), text(rv, R.id.holr_liveout));
		click(rv, R.id.holr_liveout);
		pickDate(rv, day(4));
		click(rv, R.id.hol_btn_modify);
		assertTrue(plans(rv, 2).endsWith("行政套房[含双早, ￥2288, 返, ￥150, 有房, 预订]"));

		ListView rl = (ListView) rv.findViewById(R.id.holv_lv_room);
		ListView products = (ListView) rl.getAdapter().getView(1, null, rl).findViewById(R.id.holi_lv_product);
		// Tapping the market price of room 1's first plan adds a per-night grid to that plan's
		// row.
		products.getAdapter().getView(0, null, products).findViewById(R.id.holpi_tv_marketprice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The views are fetched again after the tap, so the assertion reads the updated row.
		products = (ListView) rl.getAdapter().getView(1, null, rl).findViewById(R.id.holi_lv_product);
		ViewGroup row = (ViewGroup) products.getAdapter().getView(0, null, products);
		// The grid is the row's last child.
		Adapter cells = ((GridView) row.getChildAt(row.getChildCount() - 1)).getAdapter();
		List<Object> grid = new ArrayList<Object>();
		for (int c = 0; c < cells.getCount(); c++) {
			grid.add(cells.getItem(c));
		}
		// Three nights from day 1 give three dates, each without its first five characters, then
		// three ￥2288 prices. Each half ends with an empty cell.
		assertEquals(Arrays.asList(day(1).substring(5), day(2).substring(5), day(3).substring(5), "", "￥2288", "￥2288", "￥2288", ""), grid);
	}

	@Test
	public void infoTabShowsDetailsAndPictureAndAddsToFavouritesAfterLogin() {
		final HotelOrderDetail info = hostedTab(firstHotel(), 1, HotelOrderDetail.class);
		// The details are checked only for the presence of each text.
		assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("地址：东城区长安街18号", "商圈：王府井",
				"        紧邻王府井步行街，步行可达天安门广场。", "距 北京站 3公里\n距 首都国际机场 28公里\n", "中餐厅,西餐厅,大堂吧", "万事达,威士,银联")));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) info.findViewById(R.id.hol_iv)).getDrawable() != null;
			}
		});
		click(info, R.id.hol_tv_add);
		// While logged out, the add button opens the member screen and tags the request with its
		// source.
		assertEquals("HotelOrderDetail", nextIntent(MemberManager.class).getStringExtra("source"));

		member("13900000072");
		HotelOrderDetail again = hostedTab(firstHotel(), 1, HotelOrderDetail.class);
		click(again, R.id.hol_tv_add);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// Once logged in, the first add confirms with a toast.
		assertEquals("已添加到常用酒店", ShadowToast.getTextOfLatestToast());
		click(again, R.id.hol_tv_add);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return dialogText() != null;
			}
		});
		// Adding the same hotel again is refused with a dialog.
		assertEquals("该酒店已在常用酒店中", dialogText());
	}

	@Test
	public void mapTabMarksTheHotelAndMapActivityHandsThePositionOn() {
		ShowLocationOnMap map = hostedTab(firstHotel(), 2, ShowLocationOnMap.class);
		MapView mv = (MapView) map.findViewById(R.id.myMapView);
		mv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		// Measuring and laying the map out at 480×600 places the marker.
		mv.layout(0, 0, 480, 600);
		ViewGroup marker = (ViewGroup) mv.getChildAt(0);
		assertEquals("京华长安大酒店", ((TextView) marker.findViewById(R.id.hmt_tv_title)).getText().toString());
		// The marker's bottom edge sits at 300, the vertical middle of the 600-pixel map.
		assertEquals(300, marker.getBottom());

		Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
		i.putExtra("lat", "39.9087");
		i.putExtra("lng", "116.4102");
		MapActivity m = Robolectric.buildActivity(MapActivity.class, i).setup().get();
		assertEquals("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=39.9087,116.4102",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// On its first start, MapActivity passes lat and lng on as a maps URL and finishes.
		assertTrue(m.isFinishing());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		m = Robolectric.buildActivity(MapActivity.class, i).setup().get();
		// With activity checking on, the maps intent has nothing to resolve to, so MapActivity
		// stays open and centres its WebView on the position instead.
		assertFalse(m.isFinishing());
		assertTrue(shadowOf((WebView) m.findViewById(R.id.webView)).getLastLoadedUrl().contains("center=39.9087,116.4102"));
	}
}
