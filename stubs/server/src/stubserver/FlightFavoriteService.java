// Stand-in booking server (replaces the app's unavailable server): /xfirews/flightFavorite, each member's favourite routes.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightFavoriteService implements Service {

	private final List<Map<String, String>> routes = new ArrayList<Map<String, String>>();
	private int lastId;

	public synchronized Object call(String method, Node request) throws Fault {
		Node in = request.get("in0");
		if (in == null || in.isNil()) {
			throw new Fault("in0 missing");
		}
		if ("addFlightcity".equals(method)) {
			if (!PersonalSeed.isMember(in.text("memberid"))) {
				return "会员不存在";
			}
			if (in.text("startcityid") == null || in.text("endcityid") == null || in.text("startcityid").equals(in.text("endcityid"))) {
				return "航线不正确";
			}
			for (Map<String, String> r : routes) {
				if (r.get("memberid").equals(in.text("memberid")) && r.get("startcityid").equals(in.text("startcityid"))
						&& r.get("endcityid").equals(in.text("endcityid"))) {
					return "该航线已收藏";
				}
			}
			Map<String, String> r = PersonalSeed.fields(in);
			r.put("sid", String.valueOf(++lastId));
			routes.add(r);
			return r.get("sid");
		}
		if ("delFlightcity".equals(method)) {
			for (Map<String, String> r : routes) {
				if (r.get("sid").equals(in.text())) {
					routes.remove(r);
					return "";
				}
			}
			return "收藏的航线不存在";
		}
		if ("queryFlightcityByMemberId".equals(method)) {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : routes) {
				if (r.get("memberid").equals(in.text())) {
					l.add(r);
				}
			}
			return PersonalSeed.list("flightcity", l, "endcity", "endcityid", "memberid", "sid", "startcity", "startcityid");
		}
		throw Fault.unknownMethod(method);
	}
}
