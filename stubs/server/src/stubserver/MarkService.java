// Stand-in booking server (replaces the app's unavailable server): /xfirews/mark, each member's score history.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkService implements Service {

	/** Per member, newest first. */
	private final Map<String, List<Map<String, String>>> byMember = new HashMap<String, List<Map<String, String>>>();

	public synchronized Object call(String method, Node request) throws Exception {
		if (!"queryMemberHistoryCent".equals(method)) {
			throw Fault.unknownMethod(method);
		}
		Node in = request.in0();
		String member = in.text("hyid");
		if (!PersonalSeed.isMember(member)) {
			return new Node("out").add("code", "1").add("totalCount", "0").add("listResult", null).add("msg", "会员不存在");
		}
		int size = PersonalSeed.number(in.text("countNum")).intValue();
		int page = PersonalSeed.number(in.text("pageNum")).intValue();
		if (size < 1 || page < 1) {
			throw new Fault("countNum and pageNum start at 1");
		}
		List<Map<String, String>> all = scores(member);
		List<Map<String, String>> l = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
		return new Node("out").add("code", l.isEmpty() ? "3" : "0").add("totalCount", String.valueOf(all.size()))
				.add("listResult", PersonalSeed.list("cent", l, "centDate", "centSource", "orderType", "csjf", "jfyxq", "kyjf", "xfddh"))
				.add("msg", l.isEmpty() ? "暂无积分记录" : null);
	}

	/** Seeded on first use: validity two years after the date, available score the running sum. */
	private List<Map<String, String>> scores(String member) throws Exception {
		List<Map<String, String>> l = byMember.get(member);
		if (l == null) {
			l = PersonalSeed.records("score");
			BigDecimal sum = BigDecimal.ZERO;
			for (Map<String, String> s : l) {
				sum = sum.add(PersonalSeed.number(s.get("csjf")));
				s.put("kyjf", PersonalSeed.amount(sum));
				s.put("jfyxq", (Integer.parseInt(s.get("centDate").substring(0, 4)) + 2) + s.get("centDate").substring(4));
			}
			Collections.reverse(l);
			byMember.put(member, l);
		}
		return l;
	}
}
