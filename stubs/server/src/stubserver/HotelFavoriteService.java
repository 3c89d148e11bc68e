// Stand-in booking server (replaces the app's unavailable server): /xfirews/hotelFavorite, each member's favourite hotels.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotelFavoriteService implements Service {

	private final List<Map<String, String>> hotels = new ArrayList<Map<String, String>>();
	private int lastId;

	public synchronized Object call(String method, Node request) throws Fault {
		Node in = request.get("in0");
		if (in == null || in.isNil()) {
			throw new Fault("in0 missing");
		}
		if ("addHotel".equals(method)) {
			if (!PersonalSeed.isMember(in.text("memberid"))) {
				return "会员不存在";
			}
			if (in.text("hotelid") == null || in.text("hotelid").length() == 0) {
				return "酒店不正确";
			}
			for (Map<String, String> h : hotels) {
				if (h.get("memberid").equals(in.text("memberid")) && h.get("hotelid").equals(in.text("hotelid"))) {
					return "该酒店已收藏";
				}
			}
			Map<String, String> h = PersonalSeed.fields(in);
			h.put("hid", String.valueOf(++lastId));
			hotels.add(h);
			return h.get("hid");
		}
		if ("delHotel".equals(method)) {
			for (Map<String, String> h : hotels) {
				if (h.get("hid").equals(in.text())) {
					hotels.remove(h);
					return "";
				}
			}
			return "收藏的酒店不存在";
		}
		if ("queryHotelByMemberId".equals(method)) {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> h : hotels) {
				if (h.get("memberid").equals(in.text())) {
					l.add(h);
				}
			}
			return PersonalSeed.list("hotel", l, "hid", "hotelid", "hotelname", "cityid", "cityname", "memberid");
		}
		throw Fault.unknownMethod(method);
	}
}
