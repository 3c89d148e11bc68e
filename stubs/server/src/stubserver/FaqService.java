// Stand-in booking server (replaces the app's unavailable server): /xfirews/faq, the help centre's questions (answered ones from data/settings-faq.xml, plus those members send).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaqService implements Service {

	private static final String[] FIELDS = { "qid", "title", "content", "label", "status", "askpeople", "asktime", "phone", "mail", "answerpeople", "answertime" };

	private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	public synchronized Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("addQuestion".equals(method)) {
			if (text(in, "title").length() == 0) {
				return "";
			}
			Map<String, String> q = record(in);
			q.put("qid", String.valueOf(1001 + sent.size()));
			sent.add(q);
			return q.get("qid");
		} else if ("queryQuestion".equals(method)) {
			String asker = in.get("askpeoper") != null ? text(in, "askpeoper") : text(in, "askpeople");
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> q : questions()) {
				if ((text(in, "status").length() == 0 || q.get("status").equals(text(in, "status")))
						&& q.get("title").contains(text(in, "title")) && (asker.length() == 0 || q.get("askpeople").equals(asker))) {
					found.add(q);
				}
			}
			int size = Math.max(1, number(text(in, "pageSize"), 20));
			int from = (Math.max(1, number(text(in, "currentPageIndex"), 1)) - 1) * size;
			Node out = new Node("out").add("count", found.size());
			Node result = out.addChild("result");
			for (Map<String, String> q : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
				result.addChild("question").add("title", nil(q.get("title"))).add("content", nil(q.get("content")));
			}
			return out;
		}
		throw Fault.unknownMethod(method);
	}

	/** Every question: those of the data file, then those sent, in order. */
	public synchronized List<Map<String, String>> questions() throws Exception {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Node n : StubServer.data("settings-faq.xml").all("question")) {
			l.add(record(n));
		}
		l.addAll(sent);
		return l;
	}

	private static Map<String, String> record(Node n) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String f : FIELDS) {
			q.put(f, text(n, f));
		}
		return q;
	}

	private static int number(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static String nil(String s) {
		return s.length() == 0 ? null : s;
	}

	private static String text(Node in, String name) {
		String s = in.text(name);
		return s == null ? "" : s;
	}
}
