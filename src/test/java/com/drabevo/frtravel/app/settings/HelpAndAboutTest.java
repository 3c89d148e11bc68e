/*
 * Exercises the help centre, question feedback, promotion and about-us screens, starting each test
 * logged out. Lists are driven with real touch events through tap(), which lays the rows out
 * first. Later pages are loaded by calling the list's own scroll listener. Submitted questions are
 * checked against what the FAQ service on StubServer recorded. Outgoing call and share intents are
 * read from the shadow application.
 */
package com.drabevo.frtravel.app.settings;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static com.drabevo.frtravel.app.login.MembershipTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.aboutus.AboutusHistoryVersion;
import com.drabevo.frtravel.app.aboutus.AboutusMain;
import com.drabevo.frtravel.app.aboutus.AboutusTbfrIns;
import com.drabevo.frtravel.app.aboutus.AboutusTbgjIns;
import com.drabevo.frtravel.app.helpcenter.HelpCenterActivity;
import com.drabevo.frtravel.app.helpcenter.QuestionFeedback;
import com.drabevo.frtravel.app.promotion.PromotionInfo;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.LoginData;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.FaqService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

	@Before
	public void loggedOut() {
		new LoginData(RuntimeEnvironment.getApplication(), false).clearLoginData();
	}

	/** A finger tap on a list row (all rows laid out), as ListView receives it; returns the row. */
	private static View tap(ListView list, int position) {
		// Laying the list out 20000 pixels tall puts the rows used here on screen, so child index
		// matches adapter position. The up event 50 ms after the down, at mid-row height, counts
		// as a tap. Idling for a second lets ListView's posted click handling run.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		View row = list.getChildAt(position);
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return row;
	}

	private static int answerVisibility(View row) {
		return row.findViewById(R.id.ItemText).getVisibility();
	}

	@Test
	public void helpCentreListsAnsweredQuestionsTwentyAPage() {
		Welcome w = startApp();
		click(w, R.id.m_iv_helpcenter);
		final HelpCenterActivity hc = next(HelpCenterActivity.class);
		final ListView list = (ListView) hc.findViewById(R.id.hc_lv_helpCenter);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// The first page holds twenty questions plus one footer row at position 20. Tapping a
		// question toggles its answer open, then closed.
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(View.VISIBLE, answerVisibility(tap(list, 0)));
		assertEquals(View.GONE, answerVisibility(tap(list, 0)));
		tap(list, 20);

		// The scroll listener is taken from the private mOnScrollListener field and given the idle
		// state to load the next page. The footer disappearing marks the last page, and 24 rows
		// then mean the second page added four.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getFooterViewsCount() == 0;
			}
		});
		assertEquals(24, list.getCount());
		assertEquals("Q：客服电话是多少？", ((Map<?, ?>) list.getItemAtPosition(23)).get("ItemTitle"));
	}

	@Test
	public void askAQuestionStoresItOnTheServer() throws Exception {
		signIn();
		Welcome w = startApp();
		click(w, R.id.m_iv_problem);
		QuestionFeedback qf = next(QuestionFeedback.class);
		// Submitting with empty content reports the under-ten-characters message.
		click(qf, R.id.qf_btn_submit);
		assertEquals(qf.getString(R.string.qf_content_less_than_ten), dialogMessage());

		((Spinner) qf.findViewById(R.id.qf_sp_question_type)).setSelection(2);
		String question = "酒店可以延迟到下午两点退房吗？" + Constant.MOBILENO;
		type(qf, R.id.qf_et_content, question);
		type(qf, R.id.qf_et_name, "张三");
		type(qf, R.id.qf_et_email, "zhang@example.com");
		click(qf, R.id.qf_btn_submit);
		// Polls the latest toast until it reads the success message. The newest stored question
		// must carry the label at the same string-array index as the chosen type, the typed name,
		// the signed-in member's mobile number and an empty status.
		waitUntil(() -> qf.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> all = ((FaqService) StubServer.service("/xfirews/faq")).questions();
		Map<String, String> q = all.get(all.size() - 1);
		assertEquals(question, q.get("title"));
		assertEquals(qf.getResources().getStringArray(R.array.question_feedback_type)[2], q.get("label"));
		assertEquals("张三", q.get("askpeople"));
		assertEquals(Constant.MOBILENO, q.get("phone"));
		assertEquals("", q.get("status"));
	}

	@Test
	public void promotionPageShows() {
		Welcome w = startApp();
		click(w, R.id.m_iv_promotion);
		PromotionInfo p = next(PromotionInfo.class);
		// More than one text on the page is taken as the page having content.
		assertTrue(texts(p.getWindow().getDecorView()).size() > 1);
	}

	@Test
	public void aboutUsPages() {
		Welcome w = startApp();
		click(w, R.id.m_iv_aboutus);
		AboutusMain am = next(AboutusMain.class);

		// The version history lists the current version, and the update check reports that nothing
		// newer exists.
		click(am, R.id.au_rl_version);
		AboutusHistoryVersion hv = next(AboutusHistoryVersion.class);
		assertTrue(texts(hv.findViewById(R.id.auh_ll_history_version)).contains("飞人旅行 2.6.6版本"));
		click(hv, R.id.auh_btn_update);
		assertTrue(waitDialog().contains("已是最新版"));

		// pages and classes are paired by index. Both pages share the same share-button id, and
		// sharing wraps a text intent carrying the share content in a chooser.
		int[] pages = { R.id.au_rl_tbfr_desc, R.id.au_rl_tbgj_desc };
		Class<?>[] classes = { AboutusTbfrIns.class, AboutusTbgjIns.class };
		for (int k = 0; k < pages.length; k++) {
			click(am, pages[k]);
			android.app.Activity page = next(classes[k].asSubclass(android.app.Activity.class));
			click(page, R.id.auti_iv_share_to_blog);
			Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(page.getString(R.string.aboutus_share_content),
					((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		}

		// The microblog row opens a dialog rather than an activity.
		click(am, R.id.au_rl_our_microblog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(texts(d.getWindow().getDecorView()).size() > 1);

		// rows and numbers are paired by index, and each row starts a call to its own number.
		int[] rows = { R.id.au_rl_order_tel, R.id.au_rl_zq_tel, R.id.au_rl_zj_tel };
		int[] numbers = { R.string.fp_service_number, R.string.zq_tel, R.string.zj_tel };
		for (int k = 0; k < rows.length; k++) {
			click(am, rows[k]);
			Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + am.getString(numbers[k]), call.getDataString());
		}
	}
}
