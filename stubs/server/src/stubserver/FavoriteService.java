// Stand-in booking server (replaces the app's unavailable server): each member's favourites of one kind (routes or hotels).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Answers add<kind>, del<kind> and query<kind>ByMemberId; a favourite is the same as another when all its keys match. */
abstract class FavoriteService implements Service {

	private final String kind, idField, item, what;
	private final String[] keys, fields;
	private final List<Map<String, String>> favourites = new ArrayList<Map<String, String>>();
	private int lastId;

	FavoriteService(String kind, String idField, String item, String what, String[] keys, String... fields) {
		this.kind = kind;
		this.idField = idField;
		this.item = item;
		this.what = what;
		this.keys = keys;
		this.fields = fields;
	}

	/** Whether the favourite's own fields can be stored. */
	abstract boolean valid(Node in);

	public synchronized Object call(String method, Node request) throws Fault {
		Node in = request.in0();
		if (("add" + kind).equals(method)) {
			if (!PersonalSeed.isMember(in.text("memberid"))) {
				return "会员不存在";
			}
			if (!valid(in)) {
				return what + "不正确";
			}
			for (Map<String, String> f : favourites) {
				if (f.get("memberid").equals(in.text("memberid")) && sameKeys(f, in)) {
					return "该" + what + "已收藏";
				}
			}
			Map<String, String> f = PersonalSeed.fields(in);
			f.put(idField, String.valueOf(++lastId));
			favourites.add(f);
			return f.get(idField);
		}
		if (("del" + kind).equals(method)) {
			for (Map<String, String> f : favourites) {
				if (f.get(idField).equals(in.text())) {
					favourites.remove(f);
					return "";
				}
			}
			return "收藏的" + what + "不存在";
		}
		if (("query" + kind + "ByMemberId").equals(method)) {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> f : favourites) {
				if (f.get("memberid").equals(in.text())) {
					l.add(f);
				}
			}
			return PersonalSeed.list(item, l, fields);
		}
		throw Fault.unknownMethod(method);
	}

	private boolean sameKeys(Map<String, String> f, Node in) {
		for (String k : keys) {
			if (!f.get(k).equals(in.text(k))) {
				return false;
			}
		}
		return true;
	}
}
