// Stand-in booking server (replaces the app's unavailable server): /xfirews/voucher, each member's vouchers.
package stubserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherService implements Service {

	private final Map<String, List<Map<String, String>>> byMember = new HashMap<String, List<Map<String, String>>>();
	private int lastCode;

	public synchronized Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("voucherQuery".equals(method)) {
			if (!PersonalSeed.isMember(in.text("memberId"))) {
				return PersonalSeed.result("1", "会员不存在").add("voucherProduceOutputs", null);
			}
			List<Map<String, String>> l = vouchers(in.text("memberId"));
			return PersonalSeed.result(l.isEmpty() ? "2" : "0", l.isEmpty() ? "暂无代金券" : null).add("voucherProduceOutputs",
					PersonalSeed.list("voucher", l, "activationTime", "code", "sonsumeTime", "effectTimeSY", "money", "state"));
		}
		if ("voucherPresent".equals(method)) {
			String member = in.text("memberInfosId");
			if (!PersonalSeed.isMember(member)) {
				return PersonalSeed.result("1", "会员不存在");
			}
			Map<String, String> present = null;
			for (Map<String, String> p : PersonalSeed.records("present")) {
				if (p.get("moneyType").equals(in.text("moneyType"))) {
					present = p;
				}
			}
			if (present == null) {
				return PersonalSeed.result("1", "代金券类型不存在");
			}
			List<Map<String, String>> l = vouchers(member);
			for (Map<String, String> v : l) {
				if (in.text("sourceType") != null && in.text("sourceType").equals(v.get("sourceType"))) {
					return PersonalSeed.result("1", "已赠送过代金券");
				}
			}
			present.put("state", "2");
			present.put("activationTime", PersonalSeed.now());
			present.put("sonsumeTime", null);
			present.put("sourceType", in.text("sourceType"));
			present.put("code", code());
			l.add(0, present);
			return PersonalSeed.result("0", null);
		}
		throw Fault.unknownMethod(method);
	}

	/** Seeded on first use, newest first. */
	private List<Map<String, String>> vouchers(String member) throws Exception {
		List<Map<String, String>> l = byMember.get(member);
		if (l == null) {
			l = PersonalSeed.records("voucher");
			for (Map<String, String> v : l) {
				v.put("code", code());
			}
			Collections.reverse(l);
			byMember.put(member, l);
		}
		return l;
	}

	private String code() {
		return String.format("FR%08d", ++lastCode);
	}
}
