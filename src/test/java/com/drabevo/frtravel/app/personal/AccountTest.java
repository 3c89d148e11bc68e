/*
 * Tests the member centre screens: profile editing, cash withdrawal, and the score, cash-back,
 * withdrawal and voucher lists with their detail screens. Each test registers a fresh member
 * through the Register screen. It then opens screens from the rows of the personal tab's list,
 * building each started activity from the intent it captured. Results are checked on screen and on
 * the stub server through MemberService and MemberManage. The waiting helpers poll for rows,
 * texts, click listeners and dialogs, because data reaches the screens only after a delay.
 */
package com.drabevo.frtravel.app.personal;

import static com.drabevo.frtravel.app.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.login.*;
import com.drabevo.frtravel.app.personalCenter.*;
import com.drabevo.frtravel.app.util.*;
import com.drabevo.frtravel.model.member.*;
import com.drabevo.frtravel.net.member.MemberManage;

import java.util.*;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.MemberService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The profile test saves this ID number and every bank card carries it; changing its last
	 * digit makes the profile screen reject it.
	 */
	static final String ID = "440304198506121230";
	/**
	 * The mobile registered by the latest member() call.
	 */
	static String mobile;
	/** The intent of the last screen opened by started(). */
	static Intent opened;

	/** Registers a new member through the app (会员中心 tile, then the login screen's register tab) and returns Welcome. */
	static Welcome member() {
		Welcome w = startApp();
		// While logged out, the personal centre tile goes to MemberManager; Register is then built
		// directly.
		new LoginData(w, false).clearLoginData();
		click(w, R.id.m_iv_personalcenter);
		nextIntent(MemberManager.class);
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		// The mobile is 138 followed by the last eight digits of nanoTime, so each call registers
		// a new member.
		String n = String.valueOf(System.nanoTime());
		mobile = "138" + n.substring(n.length() - 8);
		type(reg, R.id.r_et_mobile, mobile);
		type(reg, R.id.r_et_password, "123456");
		type(reg, R.id.r_et_confirm_password, "123456");
		click(reg, R.id.r_btn_register);
		waitUntil(finishing(reg));
		// The server must hold the mobile under key sj for the member id the app now has.
		assertEquals(mobile, MemberService.member(Constant.MEMBER_ID).get("sj"));
		return w;
	}

	static PersonalCenter centre(Welcome w) {
		click(w, R.id.m_iv_personalcenter);
		return next(PersonalCenter.class);
	}

	static PersonalInfoList personalTab(Welcome w) {
		return tab(centre(w), 0, PersonalInfoList.class);
	}

	/** Taps a row of the list and returns the screen it starts. */
	static <T extends Activity> T open(Activity a, int list, int index, Class<T> cls) {
		ListView lv = (ListView) a.findViewById(list);
		lv.performItemClick(lv.getAdapter().getView(index, null, lv), index, index);
		return started(cls);
	}

	static <T extends Activity> T started(Class<T> cls) {
		// Keeps the intent in opened so a caller can pass it to back along with the child's
		// result.
		opened = nextIntent(cls);
		return Robolectric.buildActivity(cls, opened).setup().get();
	}

	/** Hands the finished child's result to the screen that opened it. */
	static void back(Activity parent, Intent request, Activity child) {
		// receiveResult finds the request code by matching this intent against the parent's
		// activities started for a result.
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	/** Waits until the view has a click listener (the screens wire theirs once their data is in). */
	static void waitClickable(final Activity a, final int id) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(id).hasOnClickListeners();
			}
		});
	}

	static void waitText(final Activity a, final int id, final String t) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return t.equals(text(a, id));
			}
		});
	}

	/** Waits until the list holds n rows (any when n is -1). */
	static ListView rows(Activity a, int id, final int n) {
		final ListView lv = (ListView) a.findViewById(id);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A negative n waits for at least one row; otherwise the count must equal n
				// exactly.
				return lv.getAdapter() != null && (n < 0 ? lv.getAdapter().getCount() > 0 : lv.getAdapter().getCount() == n);
			}
		});
		return lv;
	}

	/** The texts of one row as the list shows it. */
	static List<String> row(ListView lv, int index) {
		return texts(lv.getAdapter().getView(index, null, lv));
	}

	static void tap(View v) {
		v.performClick();
		// Idles the main looper so whatever the tap posted runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> values(Activity a, int... ids) {
		String[] l = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			l[i] = text(a, ids[i]);
		}
		return Arrays.asList(l);
	}

	/** The dialog shown since the last call. */
	static AlertDialog dialog() {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Resetting after taking the dialog makes the next call wait for a newly shown dialog
		// rather than return this one again.
		ShadowAlertDialog.reset();
		return d;
	}

	static void confirm() {
		tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static String card(String holder, String no, String state) {
		BankCardBean b = new BankCardBean();
		b.setMemberId(Constant.MEMBER_ID);
		b.setAccountName(holder);
		b.setBankName("平安银行");
		b.setBranch("深圳分行");
		b.setCardNo(no);
		b.setCardType("1");
		b.setProvince("广东");
		b.setCity("深圳");
		b.setIdCard(ID);
		b.setState(state);
		// Adds the card for the current member straight through MemberManage and returns its
		// message, which is empty on success.
		return new MemberManage(RuntimeEnvironment.getApplication()).addBankCard(b);
	}

	@Test
	public void profileIsStoredSeenAfterLoggingInAnewAndChecked() {
		Welcome w = member();
		PersonalInfo pi = open(personalTab(w), R.id.ppil_lv, 0, PersonalInfo.class);
		assertEquals(mobile, text(pi, R.id.pi_tv_mobile_no));
		List<String> profile = Arrays.asList("王小明", ID, "xm@example.cn", "深圳市福田区深南大道1号", "518000");
		int[] fields = { R.id.pi_et_name, R.id.pi_et_idcard_no, R.id.pi_et_email, R.id.pi_et_address, R.id.pi_et_postcode };
		for (int i = 0; i < fields.length; i++) {
			type(pi, fields[i], profile.get(i));
		}
		// Saving sends the five fields, which the server holds under xm, zjhm, email, lxdz and
		// yzbm, in field order.
		click(pi, R.id.pi_btn_save);
		assertEquals(pi.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		Map<String, String> m = MemberService.member(Constant.MEMBER_ID);
		assertEquals(profile, Arrays.asList(m.get("xm"), m.get("zjhm"), m.get("email"), m.get("lxdz"), m.get("yzbm")));

		// A fresh login after clearing the in-memory state reloads the profile into the fields.
		new LoginData(w, false).clearLoginData();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.l_et_username, mobile);
		type(login, R.id.l_et_password, "123456");
		click(login, R.id.l_btn_login);
		waitUntil(finishing(login));
		PersonalInfo again = open(personalTab(w), R.id.ppil_lv, 0, PersonalInfo.class);
		assertEquals(profile, values(again, fields));

		type(again, R.id.pi_et_idcard_no, "440304198506121231");
		click(again, R.id.pi_btn_save);
		// The ID with its last digit changed fails the format check; next, a malformed email is
		// refused and the stored email stays the same.
		assertEquals(again.getString(R.string.fop_idcard_c) + again.getString(R.string.format_error), dialogMessage());
		type(again, R.id.pi_et_idcard_no, ID);
		type(again, R.id.pi_et_email, "xm.example.cn");
		click(again, R.id.pi_btn_save);
		assertEquals(again.getString(R.string.pi_email_c) + again.getString(R.string.format_error), dialogMessage());
		assertEquals("xm@example.cn", m.get("email"));

		type(again, R.id.pi_et_email, "wang@example.cn");
		// With the server stopped, the save must show a message other than save_success and the
		// cached email must stay; the finally block restarts the server.
		StubServer.stop();
		try {
			click(again, R.id.pi_btn_save);
			assertNotEquals(again.getString(R.string.save_success), dialogMessage());
			assertEquals("xm@example.cn", Constant.MEMBER_EMAIL);
		} finally {
			startServer();
		}
	}

	@Test
	public void myCashAsksForNameAndEmailThenWithdrawsWithinTheBalance() {
		Welcome w = member();
		// The card is in the member's name; the new member's balance reads 120元.
		assertEquals("", card("王小明", "6222021234567894", "1"));
		MyCash cash = open(personalTab(w), R.id.ppil_lv, 1, MyCash.class);
		waitClickable(cash, R.id.ppmc_btn_apply_gc);
		assertEquals("120元", text(cash, R.id.ppmc_tv_rest_amount));

		// With no name and email on file, applying opens MyCashImprovePersonalInfo first, and its
		// result goes back to MyCash with the saved request.
		click(cash, R.id.ppmc_btn_apply_gc);
		MyCashImprovePersonalInfo improve = started(MyCashImprovePersonalInfo.class);
		Intent request = opened;
		type(improve, R.id.ppmp_et_actual_name, "王小明");
		type(improve, R.id.ppmp_et_email, "xm@example.cn");
		click(improve, R.id.ppmp_btn_ok);
		waitUntil(finishing(improve));
		assertEquals("王小明", MemberService.member(Constant.MEMBER_ID).get("xm"));
		back(cash, request, improve);
		ListView cards = rows(cash, R.id.ppmc_lv, -1);
		assertEquals(View.VISIBLE, cash.findViewById(R.id.ppmc_ll_getcash).getVisibility());
		// The card number keeps only its first and last four digits.
		assertEquals(Arrays.asList("平安银行", "6222*********7894", "王小明"), row(cards, 0));

		// 121 exceeds the balance of 120, 2 does not exceed the fee, and 25 goes through after the
		// confirm dialog.
		type(cash, R.id.ppmc_et_input_amount, "121");
		click(cash, R.id.ppmc_btn_ok);
		assertEquals("当前可用余额不足，提现失败", dialogMessage());
		type(cash, R.id.ppmc_et_input_amount, "2");
		click(cash, R.id.ppmc_btn_ok);
		assertEquals("提现金额必须大于手续费，提现失败", dialogMessage());
		type(cash, R.id.ppmc_et_input_amount, "25");
		click(cash, R.id.ppmc_btn_ok);
		confirm();
		waitUntil(finishing(cash));
		assertEquals(cash.getString(R.string.pc_mc_gc_apply_success), ShadowToast.getTextOfLatestToast());
		MemberManage mm = new MemberManage(w);
		// The balance falls by 25 (120 - 25 = 95), and the record holds amount 25, fee 2, paid 23
		// (25 - 2) and status 1.
		assertEquals("95", mm.queryBalance(Constant.MEMBER_ID).getBalance());
		GetCashBean g = mm.queryGetCash(Constant.MEMBER_ID).getGetCashList().get(0);
		assertEquals(Arrays.asList("25", "2", "23", "1"), Arrays.asList(g.getMoney(), g.getCharger(), g.getMoneySJ(), g.getStatus()));
	}

	@Test
	public void withdrawalNeedsTheMembersOwnCardAndIsListedWithItsDetail() {
		Welcome w = member();
		// Setting the name and email in Constant skips the improve screen, so applying shows the
		// card list straight away.
		Constant.NAME = "王小明";
		Constant.MEMBER_EMAIL = "xm@example.cn";
		// The first card listed is in another holder's name.
		card("李四", "6228480011223341", "2");
		card("王小明", "6217005566778895", "1");
		MyCash cash = open(personalTab(w), R.id.ppil_lv, 1, MyCash.class);
		waitClickable(cash, R.id.ppmc_btn_apply_gc);
		click(cash, R.id.ppmc_btn_apply_gc);
		ListView cards = rows(cash, R.id.ppmc_lv, 2);
		// Idling lets the list lay out its children, which getChildAt reads.
		shadowOf(Looper.getMainLooper()).idle();
		tap(cards.getChildAt(0).findViewById(R.id.ppmli_rb));
		type(cash, R.id.ppmc_et_input_amount, "30");
		click(cash, R.id.ppmc_btn_ok);
		// The other holder's card is refused; the member's own card then goes through.
		assertEquals(cash.getString(R.string.pc_mc_name_equals_amountname), dialogMessage());
		tap(cards.getChildAt(1).findViewById(R.id.ppmli_rb));
		click(cash, R.id.ppmc_btn_ok);
		confirm();
		waitUntil(finishing(cash));

		// Row 4 opens the withdrawal records: today, ￥30, a masked card number and 审核; the detail
		// shows a zero fee, so ￥30 is paid.
		GetCashList list = open(personalTab(w), R.id.ppil_lv, 4, GetCashList.class);
		ListView lv = rows(list, R.id.ppgl_lv, 1);
		assertEquals(Arrays.asList(Common.getToday(), "￥30", "6217*8895", "审核"), row(lv, 0));
		GetCashDetail d = open(list, R.id.ppgl_lv, 0, GetCashDetail.class);
		assertEquals(Arrays.asList("平安银行", "￥30", "￥0", "￥30", "审核"), values(d, R.id.ppgd_tv_bank_name, R.id.ppgd_tv_amount,
				R.id.ppgd_tv_service_charge, R.id.ppgd_tv_actual_amount, R.id.ppgd_tv_status));
	}

	@Test
	public void scoreHistoryComesInPagesOfTenWithADetailPopUp() {
		ScoreList scores = open(personalTab(member()), R.id.ppil_lv, 2, ScoreList.class);
		// The first load shows 11 rows.
		ListView lv = rows(scores, R.id.ppsl_lv, 11);
		assertEquals(Arrays.asList("2012-05-03", "70", "1080"), row(lv, 0));
		// Selecting the last row and reporting the scroll as idle makes the screen load more,
		// bringing the list to 12 rows.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		rows(scores, R.id.ppsl_lv, 12);
		assertEquals(Arrays.asList("2011-11-05", "120", "120"), row(lv, 11));

		ScoreDetail d = open(scores, R.id.ppsl_lv, 1, ScoreDetail.class);
		assertEquals(Arrays.asList("2012-04-20", "机票", "F120420000310", "240", "1010", "2014-04-20"), values(d, R.id.ppsd_tv_date,
				R.id.ppsd_tv_order_type, R.id.ppsd_tv_order_no, R.id.ppsd_tv_score, R.id.ppsd_tv_avail_score, R.id.ppsd_tv_validity));
	}

	@Test
	public void backCashRecordsWithDetailAlsoFromMyCash() {
		PersonalInfoList tab = personalTab(member());
		BackCashList list = open(tab, R.id.ppil_lv, 3, BackCashList.class);
		// Four records, of which row 1's detail belongs to a flight order.
		ListView lv = rows(list, R.id.ppbl_lv, 4);
		assertEquals(Arrays.asList("2012-05-11", "商城", "￥-15", "￥120"), row(lv, 0));
		BackCashDetail d = open(list, R.id.ppbl_lv, 1, BackCashDetail.class);
		assertEquals(Arrays.asList("国内机票", "返现", "F120420000310", "￥60", "￥135", "机票返现"), values(d, R.id.ppbd_tv_business_type,
				R.id.ppbd_tv_consume_type, R.id.ppbd_tv_order_id, R.id.ppbd_tv_income, R.id.ppbd_tv_balance, R.id.ppbd_tv_comment));

		// MyCash's show-detail button opens the same BackCashList.
		MyCash cash = open(tab, R.id.ppil_lv, 1, MyCash.class);
		waitClickable(cash, R.id.ppmc_btn_show_detail);
		click(cash, R.id.ppmc_btn_show_detail);
		nextIntent(BackCashList.class);
	}

	@Test
	public void registrationPresentsAVoucherListedInTheSixthRowWithTheirDetail() {
		TicketList list = open(personalTab(member()), R.id.ppil_lv, 5, TicketList.class);
		ListView lv = rows(list, R.id.pptl_lv, 4);
		// Row 0 is valid for 90 days from today; row 1, not yet activated, shows no validity date.
		assertEquals(Arrays.asList("20元代金券", "未使用", Common.getDate(Common.getToday(), 90)), row(lv, 0));
		assertEquals(Arrays.asList("100元代金券", "未激活"), row(lv, 1));
		assertEquals(Arrays.asList("30元代金券", "未使用", "2013-04-20"), row(lv, 2));
		TicketDetail d = open(list, R.id.pptl_lv, 3, TicketDetail.class);
		assertEquals(Arrays.asList("50元代金券", "￥50", "已使用", "2012-01-10", "2012-02-17", "2012-07-08"), values(d, R.id.pptd_tv_name,
				R.id.pptd_tv_amount, R.id.pptd_tv_status, R.id.pptd_tv_activate_date, R.id.pptd_tv_use_date, R.id.pptd_tv_validity));
		// Only the FR prefix of the code is checked.
		assertTrue(text(d, R.id.pptd_tv_code).startsWith("FR"));
	}
}
