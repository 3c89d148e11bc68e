// Stand-in booking server (replaces the app's unavailable server): /xfirews/guest, each member's frequent passengers.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestService implements Service {

	private static final String[] FIELDS = { "clkid", "lkxm", "sj", "zjhm", "zjlx" };

	private final Map<String, List<Map<String, String>>> byMember = new HashMap<String, List<Map<String, String>>>();
	private int lastId;

	public synchronized Object call(String method, Node request) throws Fault {
		Node in = request.in0();
		if ("queryGuest".equals(method)) {
			if (!PersonalSeed.isMember(in.text())) {
				return PersonalSeed.result("2", "会员不存在").add("queryResultList", null);
			}
			List<Map<String, String>> l = guests(in.text());
			return PersonalSeed.result(l.isEmpty() ? "1" : "0", l.isEmpty() ? "暂无常用旅客" : null)
					.add("queryResultList", PersonalSeed.list("guest", l, FIELDS));
		}
		if ("addGuest".equals(method)) {
			String hyid = in.text("hyid");
			String error = !PersonalSeed.isMember(hyid) ? "会员不存在" : check(in, hyid, null);
			if (error != null) {
				return new Node("out").add("clkid", "").add("code", "1").add("msg", error);
			}
			Map<String, String> g = PersonalSeed.fields(in);
			g.put("clkid", String.valueOf(++lastId));
			guests(hyid).add(g);
			return new Node("out").add("clkid", g.get("clkid")).add("code", "0").add("msg", null);
		}
		Map<String, String> g = null;
		String owner = null;
		for (Map.Entry<String, List<Map<String, String>>> e : byMember.entrySet()) {
			for (Map<String, String> c : e.getValue()) {
				if (c.get("clkid").equals(in.text("clkid"))) {
					g = c;
					owner = e.getKey();
				}
			}
		}
		if ("updateGuest".equals(method)) {
			String error = g == null || !owner.equals(in.text("hyid")) ? "常用旅客不存在" : check(in, owner, g);
			if (error != null) {
				return PersonalSeed.result("1", error);
			}
			for (String f : FIELDS) {
				if (!"clkid".equals(f)) {
					g.put(f, in.text(f));
				}
			}
			return PersonalSeed.result("0", null);
		}
		if ("delGuest".equals(method)) {
			if (g == null) {
				return PersonalSeed.result("1", "常用旅客不存在");
			}
			byMember.get(owner).remove(g);
			return PersonalSeed.result("0", null);
		}
		throw Fault.unknownMethod(method);
	}

	private List<Map<String, String>> guests(String member) {
		List<Map<String, String>> l = byMember.get(member);
		if (l == null) {
			l = new ArrayList<Map<String, String>>();
			byMember.put(member, l);
		}
		return l;
	}

	/** The error of a guest's fields: name and certificate number needed, no second guest with the same certificate. */
	private String check(Node in, String member, Map<String, String> self) {
		if (blank(in.text("lkxm")) || blank(in.text("zjhm"))) {
			return "姓名和证件号码不能为空";
		}
		for (Map<String, String> c : guests(member)) {
			if (c != self && c.get("zjhm").equals(in.text("zjhm")) && String.valueOf(c.get("zjlx")).equals(in.text("zjlx"))) {
				return "该旅客已存在";
			}
		}
		return null;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
