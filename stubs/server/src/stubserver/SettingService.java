// Stand-in booking server (replaces the app's unavailable server): a member's stored default-search settings (add, update, delete, query by member).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SettingService implements Service {

	private final String kind;
	private final String element;
	private final String idField;
	private final String[] fields;
	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private int nextId = 1;

	/** kind names the methods (add/update/del + kind, query + kind + ByMemberId); element names the query's rows. */
	SettingService(String kind, String element, String idField, String... fields) {
		this.kind = kind;
		this.element = element;
		this.idField = idField;
		this.fields = fields;
	}

	public synchronized Object call(String method, Node request) throws Fault {
		if (("query" + kind + "ByMemberId").equals(method)) {
			Node out = new Node("out");
			for (Map<String, String> r : settings(request.text("in0"))) {
				Node n = out.addChild(element);
				for (Map.Entry<String, String> e : r.entrySet()) {
					n.add(e.getKey(), e.getValue().length() == 0 ? null : e.getValue());
				}
			}
			return out.children().isEmpty() ? "" : out;
		} else if (("del" + kind).equals(method)) {
			return records.remove(find(request.text("bid"), null)) ? "" : "设置不存在";
		}
		Node in = request.in0();
		if (("add" + kind).equals(method)) {
			if (text(in, "memberid").length() == 0) {
				return "";
			}
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put(idField, String.valueOf(nextId++));
			copy(in, r);
			records.add(r);
			return r.get(idField);
		} else if (("update" + kind).equals(method)) {
			Map<String, String> r = find(text(in, idField), text(in, "memberid"));
			if (r == null) {
				return "设置不存在";
			}
			copy(in, r);
			return "";
		}
		throw Fault.unknownMethod(method);
	}

	/** The member's settings, oldest first. */
	public synchronized List<Map<String, String>> settings(String memberId) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records) {
			if (r.get("memberid").equals(memberId)) {
				l.add(new LinkedHashMap<String, String>(r));
			}
		}
		return l;
	}

	private Map<String, String> find(String id, String memberId) {
		for (Map<String, String> r : records) {
			if (r.get(idField).equals(id) && (memberId == null || r.get("memberid").equals(memberId))) {
				return r;
			}
		}
		return null;
	}

	private void copy(Node in, Map<String, String> r) {
		for (String f : fields) {
			r.put(f, text(in, f));
		}
	}

	private static String text(Node in, String name) {
		String s = in.text(name);
		return s == null ? "" : s;
	}
}
