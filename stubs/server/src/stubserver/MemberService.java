// Stand-in booking server (replaces the app's unavailable server): /xfirews/member, members with their passwords (register, log in, password change).
package stubserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemberService implements Service {

	private static final String[] FIELDS = { "lxdz", "szdq", "zjhm", "zjlx", "xb", "hyid", "sj", "xm", "yzbm", "szsf", "hyzcm", "hydj", "email" };

	private static volatile MemberService current;

	private final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Service account = new MemberAccountService();
	private int nextId = 10001;

	public MemberService() {
		current = this;
	}

	/** The live field map of a member of the running server (reply field names; "" when unset), or null if unknown. */
	public static Map<String, String> member(String memberId) {
		MemberService s = current;
		if (s == null) {
			return null;
		}
		synchronized (s) {
			return s.members.get(memberId);
		}
	}

	public Object call(String method, Node request) throws Exception {
		synchronized (this) {
			if ("loginMember".equals(method)) {
				return login(in0(request));
			} else if ("regMember".equals(method)) {
				return register(in0(request));
			} else if ("preCheckRegister".equals(method)) {
				Map<String, String> m = find(request.text("memberinfo"));
				return new Node("out").add("code", m == null ? "1" : "0").add("message", m == null ? null : m.get("hyid"))
						.add("hydj", m == null ? null : m.get("hydj"));
			} else if ("updateMenberPassword".equals(method)) {
				String id = request.text("hyid");
				if (!members.containsKey(id)) {
					return "会员不存在";
				}
				passwords.put(id, request.text("hass"));
				return "";
			}
		}
		return account.call(method, request);
	}

	private static Node in0(Node request) throws Fault {
		Node in = request.in0();
		return in;
	}

	private Node login(Node in) {
		Map<String, String> m = find(in.text("usernames"));
		boolean ok = m != null && passwords.get(m.get("hyid")).equals(in.text("password"));
		Node out = new Node("out").add("code", ok ? "0" : "1").add("msg", ok ? null : "用户名或密码错误");
		Node member = out.addChild("member");
		for (String f : FIELDS) {
			member.add(f, ok ? nil(m.get(f)) : null);
		}
		return out;
	}

	private Node register(Node in) {
		String mobile = text(in, "mobileMember");
		String name = text(in, "userNames").length() > 0 ? text(in, "userNames") : mobile;
		String refusal = mobile.length() == 0 ? "手机号不能为空" : find(mobile) != null ? "该手机号已注册"
				: find(name) != null ? "该用户名已注册" : text(in, "password").length() == 0 ? "密码不能为空" : null;
		Node out = new Node("out").add("code", refusal == null ? "0" : "1").add("msg", refusal);
		if (refusal != null) {
			return out.add("hyid", null).add("hydj", null);
		}
		Map<String, String> m = Collections.synchronizedMap(new LinkedHashMap<String, String>());
		for (String f : FIELDS) {
			m.put(f, "");
		}
		String id = String.valueOf(nextId++);
		m.put("hyid", id);
		m.put("sj", mobile);
		m.put("hyzcm", name);
		m.put("hydj", "1");
		m.put("email", text(in, "email"));
		members.put(id, m);
		passwords.put(id, text(in, "password"));
		return out.add("hyid", id).add("hydj", "1");
	}

	/** The member whose login name or mobile is this, or null. */
	private Map<String, String> find(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		for (Map<String, String> m : members.values()) {
			if (name.equals(m.get("hyzcm")) || name.equals(m.get("sj"))) {
				return m;
			}
		}
		return null;
	}

	private static String text(Node in, String name) {
		String s = in.text(name);
		return s == null ? "" : s.trim();
	}

	private static String nil(String s) {
		return s == null || s.length() == 0 ? null : s;
	}
}
