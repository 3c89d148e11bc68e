// Stand-in booking server (replaces the app's unavailable server): the member-account methods of /xfirews/member, reached through MemberService.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberAccountService implements Service {

	private static final String[] PROFILE = { "xm", "zjlx", "zjhm", "xb", "sj", "szsf", "szdq", "lxdz", "yzbm", "email" };
	private static final String[] CARD = { "bankCode", "branch", "city", "cvv1", "cvv2", "name", "province", "state", "type", "userCode",
			"userName", "validMonth", "validYear" };
	private static final String[] CARD_OUT = { "bankCode", "branch", "city", "cvv1", "cvv2", "id", "name", "province", "state", "type",
			"userCode", "userName", "validMonth", "validYear" };

	/** A member's cash: balance, ledger and withdrawals (newest first). */
	private static class Account {
		BigDecimal balance = BigDecimal.ZERO;
		final List<Map<String, String>> ledger = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> withdrawals = new ArrayList<Map<String, String>>();
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** Every member's cards, each with memberInfosId and id. */
	private final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
	private int lastId;

	public synchronized Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("updateMember".equals(method)) {
			Map<String, String> m = MemberService.member(in.text("hyid"));
			if (m == null) {
				return "会员不存在";
			}
			for (String f : PROFILE) {
				m.put(f, in.text(f) == null ? "" : in.text(f).trim());
			}
			return "success";
		}
		if ("updateBank".equals(method)) {
			return updateBank(in);
		}
		String member = in.text("queryWithdrawalOrder".equals(method) ? "memberId" : "memberInfosId");
		if (!PersonalSeed.isMember(member)) {
			return PersonalSeed.result("1", "会员不存在");
		}
		Account a = account(member);
		if ("queryBalanceRequest".equals(method)) {
			return PersonalSeed.result("0", null).add("balance", PersonalSeed.amount(a.balance));
		}
		if ("queryReturnMoney".equals(method)) {
			return PersonalSeed.result("0", null).add("list", PersonalSeed.list("returnMoney", a.ledger));
		}
		if ("queryWithdrawalOrder".equals(method)) {
			return PersonalSeed.result("0", null).add("queryWithdrawalOrderListInput", PersonalSeed.list("withdrawal", a.withdrawals));
		}
		if ("applicationWithdrawalOrder".equals(method)) {
			return withdraw(member, a, in);
		}
		if ("queryBank".equals(method)) {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : cards) {
				if (c.get("memberInfosId").equals(member)) {
					l.add(c);
				}
			}
			return PersonalSeed.result("0", null).add("list", PersonalSeed.list("bank", l, CARD_OUT));
		}
		if ("addBank".equals(method)) {
			String error = checkCard(in, member, null);
			if (error != null) {
				return PersonalSeed.result("1", error);
			}
			Map<String, String> c = new LinkedHashMap<String, String>();
			c.put("memberInfosId", member);
			c.put("id", String.valueOf(++lastId));
			store(c, in);
			cards.add(c);
			return PersonalSeed.result("0", null);
		}
		throw Fault.unknownMethod(method);
	}

	/** By card id; state "3" deletes the card. */
	private Node updateBank(Node in) {
		Map<String, String> c = null;
		for (Map<String, String> x : cards) {
			if (x.get("id").equals(in.text("id"))) {
				c = x;
			}
		}
		if (c == null) {
			return PersonalSeed.result("1", "银行卡不存在");
		}
		if ("3".equals(in.text("state"))) {
			cards.remove(c);
			return PersonalSeed.result("0", null);
		}
		String error = checkCard(in, c.get("memberInfosId"), c);
		if (error != null) {
			return PersonalSeed.result("1", error);
		}
		store(c, in);
		return PersonalSeed.result("0", null);
	}

	private String checkCard(Node in, String member, Map<String, String> self) {
		for (String f : new String[] { "bankCode", "name", "userName", "userCode", "province", "city", "branch" }) {
			if (in.text(f) == null || in.text(f).trim().length() == 0) {
				return "银行卡信息不完整";
			}
		}
		if (!"1".equals(in.text("type")) && !"2".equals(in.text("type")) || !"1".equals(in.text("state")) && !"2".equals(in.text("state"))) {
			return "银行卡类型或状态不正确";
		}
		for (Map<String, String> c : cards) {
			if (c != self && c.get("memberInfosId").equals(member) && c.get("bankCode").equals(in.text("bankCode").trim())) {
				return "该银行卡已存在";
			}
		}
		return null;
	}

	/** Stores the card's fields; a new default card (state 1) makes the member's other cards non-default. */
	private void store(Map<String, String> c, Node in) {
		for (String f : CARD) {
			c.put(f, in.text(f) == null ? null : in.text(f).trim());
		}
		if ("1".equals(c.get("state"))) {
			for (Map<String, String> x : cards) {
				if (x != c && x.get("memberInfosId").equals(c.get("memberInfosId"))) {
					x.put("state", "2");
				}
			}
		}
	}

	/** Records an application (state 1) to the member's card and lowers the balance by money, fee included. */
	private Node withdraw(String member, Account a, Node in) throws Fault {
		BigDecimal money = PersonalSeed.number(in.text("money"));
		Map<String, String> card = null;
		for (Map<String, String> c : cards) {
			if (c.get("id").equals(in.text("bankId")) && c.get("memberInfosId").equals(member)) {
				card = c;
			}
		}
		if (card == null) {
			return PersonalSeed.result("1", "银行卡不存在");
		}
		if (money.signum() <= 0 || money.compareTo(a.balance) > 0) {
			return PersonalSeed.result("1", "提现金额不正确或可用余额不足");
		}
		String now = PersonalSeed.now();
		a.balance = a.balance.subtract(money);
		Map<String, String> w = new LinkedHashMap<String, String>();
		w.put("bankCode", card.get("bankCode"));
		w.put("bankName", card.get("name"));
		w.put("charger", PersonalSeed.amount(PersonalSeed.number(in.text("charger"))));
		w.put("createTime", now);
		w.put("money", PersonalSeed.amount(money));
		w.put("moneySJ", PersonalSeed.amount(PersonalSeed.number(in.text("moneySJ"))));
		w.put("rate", PersonalSeed.amount(PersonalSeed.number(in.text("rate"))));
		w.put("remark", "".equals(in.text("remark")) ? null : in.text("remark"));
		w.put("state", "1");
		a.withdrawals.add(0, w);
		a.ledger.add(0, ledger(now, "4", "2", money.negate(), a.balance, null, "提现申请"));
		return PersonalSeed.result("0", null);
	}

	/** Seeded on first use: the ledger of the seed file, the balance its running sum. */
	private Account account(String member) throws Exception {
		Account a = accounts.get(member);
		if (a == null) {
			a = new Account();
			for (Map<String, String> r : PersonalSeed.records("cash")) {
				BigDecimal income = PersonalSeed.number(r.get("income"));
				a.balance = a.balance.add(income);
				a.ledger.add(ledger(r.get("updateTime"), r.get("businessType"), r.get("consumeType"), income, a.balance, r.get("orderId"),
						r.get("remark")));
			}
			Collections.reverse(a.ledger);
			accounts.put(member, a);
		}
		return a;
	}

	private static Map<String, String> ledger(String time, String businessType, String consumeType, BigDecimal income, BigDecimal balance,
			String orderId, String remark) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("balance", PersonalSeed.amount(balance));
		m.put("businessType", businessType);
		m.put("consumeType", consumeType);
		m.put("income", PersonalSeed.amount(income));
		m.put("orderId", orderId);
		m.put("remark", remark);
		m.put("updateTime", time);
		return m;
	}
}
