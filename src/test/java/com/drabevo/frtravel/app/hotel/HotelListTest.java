/*
 * Robolectric tests cover the hotel result list reached from the common hotel search: paging of
 * the recommended tab, the price tab's sort and reversal, and the filter screen that narrows
 * results and queries again. Each test first sets the last-used city to 北京 (1001). searchBeijing
 * is the shared path from app start to the list, and HotelRoomsTest reuses it.
 */
package com.drabevo.frtravel.app.hotel;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.hotel.HotelSearchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.drabevo.frtravel.app.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HotelListTest {

	@Before
	public void beijing() {
		lastCity("1001", "北京");
	}

	/** From the start: the hotels of Beijing for tonight. */
	static HotelList searchBeijing() {
		HotelCommonSearch s = commonSearch();
		click(s, R.id.hcs_btn_search);
		return next(HotelList.class);
	}

	@Test
	public void recommendedTabPagesByTenWithALoadingFooter() {
		HotelList list = searchBeijing();
		final HotelListView v = hostedTab(list, 0, HotelListView.class);
		// The first page holds ten hotels while the count label says 11家, so one hotel is left for
		// the next page.
		assertEquals(10, names(v, 10).size());
		assertEquals("京华长安大酒店", names(v, 10).get(0));
		assertEquals("11家", text(list, R.id.hl_tv_resultcount));
		final ListView lv = (ListView) v.findViewById(R.id.hl_lv_hotel);
		assertEquals(1, lv.getFooterViewsCount());
		lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, 10);
		// Position 10 is the loading footer, and clicking it starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Row 0's thumbnail is taken before scrolling, so the wait can also check that its image
		// arrived.
		final ImageView thumb = (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.hli_iv);
		lv.setSelection(10);
		lv.layout(0, 0, 480, 8000);
		// Selecting row 10, laying the list out 8000 pixels tall and calling the list's private
		// scroll listener with SCROLL_STATE_IDLE triggers the next-page load without a real fling.
		ReflectionHelpers.<AbsListView.OnScrollListener>getField(lv, "mOnScrollListener").onScrollStateChanged(lv,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The second page is done when 11 names show, the footer is gone and the thumbnail
				// has a drawable.
				return names(v, 0).size() == 11 && lv.getFooterViewsCount() == 0 && thumb.getDrawable() != null;
			}
		});
		assertEquals("五道口青年酒店", names(v, 0).get(10));
		lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, 10);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void priceTabSortsAndTappingItAgainReverses() {
		HotelList list = searchBeijing();
		HotelListView v = hostedTab(list, 1, HotelListView.class);
		// Before the tab's indicator is clicked, the price tab starts with 东四胡同客栈.
		assertEquals("东四胡同客栈", names(v, 10).get(0));
		list.getTabHost().setCurrentTab(1);
		// Clicking the current tab's indicator again reverses the order, moving 东四胡同客栈 from first
		// to tenth.
		spec(list, 1).getIndicatorAsView().performClick();
		assertEquals("金融街丽景酒店", names(v, 10).get(0));
		assertEquals("东四胡同客栈", names(v, 10).get(9));
	}

	@Test
	public void filterNarrowsPriceStarAndDistrictAndQueriesAgain() {
		HotelList list = searchBeijing();
		HotelListView v = hostedTab(list, 0, HotelListView.class);
		names(v, 10);
		list.getTabHost().setCurrentTab(2);
		// Selecting tab 2 opens the filter as its own activity and leaves tab 0 current.
		assertEquals(0, list.getTabHost().getCurrentTab());
		HotelFilter f = next(HotelFilter.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((RadioGroup) f.findViewById(R.id.hf_rg_price)).getChildAt(3).performClick();
		((RadioGroup) f.findViewById(R.id.hf_rg_rank)).getChildAt(2).performClick();
		click(f, R.id.hcs_tv_admin_region);
		// The options are price button 3, rank button 2 and district item 4 from the list dialog.
		shadowOf(listDialog()).clickOnItem(4);
		click(f, R.id.hf_btn_ok);
		// Price option 3 is sent back as a lowestprice of 300.
		assertEquals(300, shadowOf(f).getResultIntent().getIntExtra("lowestprice", -1));
		answer(v, f);
		// With these choices the query returns a single hotel.
		assertEquals("[颐和园山水宾馆]", names(v, 1).toString());
	}

	@Test
	public void filterFromAQuickSearchWithNoHotelFetchesTheDistrictsAndQueriesAgain() {
		startApp();
		// The list is built directly with a Shanghai city id, a hotel id, dates and a minimum
		// price, skipping the search form.
		HotelList list = Robolectric.buildActivity(HotelList.class, new Intent(RuntimeEnvironment.getApplication(), HotelList.class)
				.putExtra("cityid", "1002").putExtra("hotelid", "10020002").putExtra("in", weekday(day(0))).putExtra("out", weekday(day(1)))
				.putExtra("lowestprice", 800)).setup().get();
		HotelListView v = hostedTab(list, 0, HotelListView.class);
		assertEquals("[]", names(v, 1).toString());
		// No hotel matches these extras, so an empty list and a notice are shown.
		assertEquals("没有找到符合条件的酒店", dialogText());
		list.getTabHost().setCurrentTab(2);
		HotelFilter f = next(HotelFilter.class);
		click(f, R.id.hcs_iv_admin_region);
		// The district list is still offered with no hotel loaded, and item 2 is 浦东新区.
		assertEquals("浦东新区", listDialog().getListView().getAdapter().getItem(2));
		shadowOf(listDialog()).clickOnItem(2);
		click(f, R.id.hf_btn_ok);
		answer(v, f);
		assertEquals("[陆家嘴商务酒店]", names(v, 1).toString());
	}
}
