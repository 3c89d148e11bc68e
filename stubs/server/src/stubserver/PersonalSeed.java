// Stand-in booking server (replaces the app's unavailable server): the personal centre's seed records (data/personal-member.xml) and shared helpers.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalSeed {

	private PersonalSeed() {
	}

	/** The records of one section of the seed file, as field maps in file order (empty fields null). */
	static List<Map<String, String>> records(String section) throws Exception {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Node n : StubServer.data("personal-member.xml").all(section)) {
			Map<String, String> m = fields(n);
			for (Map.Entry<String, String> e : m.entrySet()) {
				e.setValue("".equals(e.getValue()) ? null : e.getValue());
			}
			l.add(m);
		}
		return l;
	}

	static Map<String, String> fields(Node n) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Node c : n.children()) {
			m.put(c.name, c.text());
		}
		return m;
	}

	static boolean isMember(String id) {
		return id != null && MemberService.member(id) != null;
	}

	/** A list element: one child named item per record, carrying the given fields (all of them when none are given). */
	static Node list(String item, List<Map<String, String>> records, String... fields) {
		Node list = new Node("list");
		for (Map<String, String> r : records) {
			Node c = list.addChild(item);
			for (String f : fields.length == 0 ? r.keySet().toArray(new String[0]) : fields) {
				c.add(f, r.get(f));
			}
		}
		return list;
	}

	/** code and msg, msg nil on success. */
	static Node result(String code, String msg) {
		return new Node("out").add("code", code).add("msg", msg);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String amount(BigDecimal d) {
		return d.stripTrailingZeros().toPlainString();
	}

	static BigDecimal number(String s) throws Fault {
		try {
			return new BigDecimal(s.trim());
		} catch (RuntimeException e) {
			throw new Fault("not a number: " + s);
		}
	}
}
